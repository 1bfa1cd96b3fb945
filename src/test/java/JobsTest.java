/*
 * Each test gets a new Vector from start and usually leaves the instruction screen with close. It
 * then drives sliders, buttons and mouse events through onEdt and checks the fields of the canvas
 * vc, the label texts and which components are showing. Readout values are compared after rounding
 * with MaestroA.rounder, and pictures come from painting vc or pp2 into an offscreen image. The
 * view angles are read and set through the static projector field, which view reaches by
 * reflection. settle runs after changes whose effect arrives through queued events, before
 * anything is painted or measured.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One test per job of the program, each through Vector as main builds it, driving its widgets on
 * the event thread. Quitting ends the JVM and is checked by use.
 */
public class JobsTest {
    /**
     * The frame under test, rebuilt before every test and disposed after it.
     */
    private Vector eli;

    @Before
    public void start() {
        eli = new Vector();
        eli.setSize(926+20, 619+41);
        eli.setVisible(true);
        eli.setLayout(null);
    }

    @After
    public void quit() throws Exception {
        // vai is interrupted first, and the dispose then runs on the event thread like every other
        // change to the widgets.
        eli.vai.interrupt();
        onEdt(() -> eli.dispose());
    }

    private static void onEdt(Runnable r) throws Exception {
        try {
            // invokeAndWait blocks until r has run, so a caller can check state straight after it
            // returns. A failure inside r, an assertion included, comes back wrapped in
            // InvocationTargetException.
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the original AssertionError or exception, so JUnit reports the
            // assertion that failed rather than the wrapper.
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }

    /** Lets the canvas's queued low-priority paint events run. */
    private static void settle() throws Exception {
        // Each empty invokeAndWait returns only after every event queued before it has run.
        // Fifteen rounds with a 20 ms sleep give about 300 ms for further paint events to be
        // posted and handled.
        for (int i = 0; i < 15; i++) {
            onEdt(() -> {});
            Thread.sleep(20);
        }
    }

    private BufferedImage canvas() throws Exception {
        // The canvas is painted straight into a 600 x 600 offscreen image on the event thread, so
        // the pixels do not depend on the window being on screen.
        BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        onEdt(() -> eli.vc.paint(img.getGraphics()));
        return img;
    }

    private static Projection view() throws Exception {
        // projector is static, so get takes null. The object returned is the live view, so setting
        // its angles changes what the next canvas() paints.
        java.lang.reflect.Field f = VectorCanvas.class.getDeclaredField("projector");
        f.setAccessible(true);
        return (Projection) f.get(null);
    }

    private Component[] column() {
        // These are the components the instruction screen must hide. After close all of them show
        // except the phi slider and its label.
        return new Component[] {eli.jslider_mydistance, eli.jlab_mydistance, eli.jslider_current,
            eli.jlab_current, eli.jslider_radius, eli.jlab_radius, eli.jslider_phi, eli.jlab_phi,
            eli.jLabels, eli.Field[0], eli.Field[1], eli.jInstructions, eli.pp, eli.vc};
    }

    private void close() throws Exception {
        // doClick fires the button's action listeners on the event thread, and settle then lets
        // whatever events the click queued run.
        onEdt(() -> eli.jclose.doClick());
        settle();
    }

    private void assertReadout(double h, double hMax, double r, double thetaDegrees) {
        // Rounding to six places, and theta to three after converting radians to degrees, lets the
        // expected values be compared with zero tolerance.
        assertEquals(h, MaestroA.rounder(eli.vc.H_magnitude, 6), 0);
        assertEquals(hMax, MaestroA.rounder(eli.vc.H_max, 6), 0);
        assertEquals(r, MaestroA.rounder(eli.vc.RVector, 6), 0);
        assertEquals(thetaDegrees, MaestroA.rounder(eli.vc.angle_thetaH*180/Math.PI, 3), 0);
    }

    @Test
    public void startOpensOnTheInstructionScreen() throws Exception {
        assertTrue(eli.pp2.isShowing() && eli.jclose.isShowing());
        assertEquals("Module 5.3", eli.jtitle1.getText());
        assertEquals("Magnetic Field of a Current Loop", eli.jtitle2a.getText()+" "+eli.jtitle2b.getText());
        assertTrue(eli.jtitle2a.isShowing() && eli.jtitle2b.isShowing());
        for (Component c : column()) assertFalse(c.isShowing());
        // the bullet lines and the credit block are drawn
        BufferedImage img = new BufferedImage(910, 556, BufferedImage.TYPE_INT_RGB);
        onEdt(() -> eli.pp2.paint(img.getGraphics()));
        // Rows 110 to 129 and 510 to 529 of the 910 x 556 picture must each hold some dark pixel.
        assertTrue(inkIn(img, 110, 130) && inkIn(img, 510, 530));
    }

    private static boolean inkIn(BufferedImage img, int y0, int y1) {
        // Ink is any pixel whose lowest (blue) byte is below 100, searched across every column of
        // rows y0 up to y1, exclusive.
        for (int y = y0; y < y1; y++)
            for (int x = 0; x < img.getWidth(); x++)
                if ((img.getRGB(x, y) & 0xff) < 100) return true;
        return false;
    }

    @Test
    public void closeShowsTheControlsAndThePhiSliderOnlyInTheDhView() throws Exception {
        close();
        assertFalse(eli.pp2.isShowing() || eli.jclose.isShowing());
        for (Component c : column())
            assertEquals(c != eli.jslider_phi && c != eli.jlab_phi, c.isShowing());
        // Each view switch is followed by the instructions and close again, all in one
        // event-thread task. The check therefore sees the column as close lays it out for that
        // view.
        onEdt(() -> { eli.Field[1].doClick(); eli.jInstructions.doClick(); eli.jclose.doClick(); });
        assertTrue(eli.jslider_phi.isShowing() && eli.jlab_phi.isShowing());
        onEdt(() -> { eli.Field[0].doClick(); eli.jInstructions.doClick(); eli.jclose.doClick(); });
        assertFalse(eli.jslider_phi.isShowing() || eli.jlab_phi.isShowing());
    }

    @Test
    public void instructionsCoverTheWholeColumnAndCanvas() throws Exception {
        close();
        onEdt(() -> { eli.Field[1].doClick(); eli.jInstructions.doClick(); });
        assertTrue(eli.pp2.isShowing() && eli.jclose.isShowing());
        // c.toString() names any component that is still visible when the assertion fails.
        for (Component c : column()) assertFalse(c.toString(), c.isShowing());
    }

    @Test
    public void zSliderMovesTheFieldPointAndTheReadoutAtOnce() throws Exception {
        close();
        // The checks run in the same event-thread task as setValue, with no settle, so the label
        // and readout must change inside the slider's own listener.
        onEdt(() -> {
            eli.jslider_mydistance.setValue(300);
            assertEquals("z-axis location = 0.1 [m]", eli.jlab_mydistance.getText());
            assertEquals(0.1, eli.vc.z_H, 1e-12);
            assertReadout(0.894427, 10.0, 0.111803, 63.435);
            eli.jslider_mydistance.setValue(200);
            assertEquals("z-axis location = 0.0 [m]", eli.jlab_mydistance.getText());
            assertReadout(10.0, 10.0, 0.05, 0.0);
            eli.jslider_mydistance.setValue(0);
            assertEquals("z-axis location = -0.2 [m]", eli.jlab_mydistance.getText());
            assertEquals(-0.2, eli.vc.z_H, 1e-12);
        });
    }

    @Test
    public void currentSliderScalesTheFieldAtOnce() throws Exception {
        close();
        onEdt(() -> {
            eli.jslider_current.setValue(200);
            assertEquals("Loop Current   I = 2.0 [A]", eli.jlab_current.getText());
            assertReadout(7.071068, 20.0, 0.070711, 45.0);
            eli.jslider_current.setValue(1);
            assertEquals("Loop Current   I = 0.01 [A]", eli.jlab_current.getText());
            assertReadout(0.035355, 0.1, 0.070711, 45.0);
        });
    }

    @Test
    public void radiusSliderResizesTheLoopAndTheReadoutAtOnce() throws Exception {
        close();
        onEdt(() -> {
            // z stays at 0.05 m. a = 0.1 gives R = sqrt(0.01 + 0.0025) = 0.111803, theta =
            // atan(0.5) = 26.565 and H_max = 1 / 0.2 = 5. a = 0.01 gives R = 0.05099, theta =
            // atan(5) = 78.69 and H_max = 50.
            eli.jslider_radius.setValue(100);
            assertEquals("Loop Radius  a = 0.1 [m]", eli.jlab_radius.getText());
            assertReadout(3.577709, 5.0, 0.111803, 26.565);
            eli.jslider_radius.setValue(10);
            assertEquals("Loop Radius  a = 0.01 [m]", eli.jlab_radius.getText());
            assertReadout(0.377146, 50.0, 0.05099, 78.69);
        });
    }

    @Test
    public void viewButtonsSwitchBetweenTotalFieldAndIntegrand() throws Exception {
        close();
        onEdt(() -> eli.Field[1].doClick());
        settle();
        assertFalse(eli.vc.total_H);
        assertTrue(eli.jslider_phi.isShowing());
        // The expected dH fits I / (4 pi R²) with R² = 0.005, giving 15.915494. dHx and dHz are
        // each that value over sqrt 2, 11.253954.
        assertEquals(15.915494, MaestroA.rounder(eli.vc.deltaH, 6), 0);
        assertEquals(11.253954, MaestroA.rounder(eli.vc.deltaHx, 6), 0);
        assertEquals(11.253954, MaestroA.rounder(eli.vc.deltaHz, 6), 0);
        onEdt(() -> eli.Field[0].doClick());
        settle();
        assertTrue(eli.vc.total_H);
        assertFalse(eli.jslider_phi.isShowing());
        assertReadout(3.535534, 10.0, 0.070711, 45.0);
        // at z = 0 the radial parts have zero length: no stray line to the canvas corner
        onEdt(() -> { eli.Field[1].doClick(); eli.jslider_mydistance.setValue(200); });
        settle();
        BufferedImage img = canvas();
        // Every pixel on the diagonal from (120, 120) to (179, 179) must keep a green byte above
        // 200.
        for (int d = 120; d < 180; d++) assertTrue((img.getRGB(d, d) >> 8 & 0xff) > 200);
    }

    @Test
    public void phiSliderTurnsTheElementAndFillsTheInsetSector() throws Exception {
        close();
        onEdt(() -> eli.Field[1].doClick());
        settle();
        // inside the inset circle, in its lower left quarter
        assertTrue((canvas().getRGB(43, 67) & 0xff) > 200);
        // A slider value of 900 reads 90.0 degrees and gives a phi_rate of 0.25, a quarter turn.
        // The probed inset pixel is light in blue at 0 and darker at 90.
        onEdt(() -> eli.jslider_phi.setValue(900));
        settle();
        assertEquals("Angle of integration \u03c6 = 90.0\u00ba", eli.jlab_phi.getText());
        assertEquals(0.25, eli.vc.phi_rate, 1e-12);
        assertTrue((canvas().getRGB(43, 67) & 0xff) < 200);
        // seen from straight above with x across, the dH and dH' labels lie on the line of dl at 180
        onEdt(() -> eli.jslider_phi.setValue(1800));
        view().setAzimuthAngle(0f);
        view().setElevationAngle(90f);
        BufferedImage with = canvas();
        // Painting with and then without labels separates label ink from lines of the same colour.
        onEdt(() -> eli.jLabels.doClick());
        BufferedImage without = canvas();
        int dH = lowestLabelRow(with, without, 0x0000ff);
        assertTrue(dH > 0);
        // Pure blue and pure magenta label ink must both be found, and their lowest rows must
        // agree within one pixel.
        assertEquals(dH, lowestLabelRow(with, without, 0xff00ff), 1);
    }

    /** The lowest row of the label ink of one colour: drawn with labels and not without. */
    private static int lowestLabelRow(BufferedImage with, BufferedImage without, int rgb) {
        // Rows are scanned top to bottom and the last match is kept, so the result is the largest
        // y; -1 means no such pixel.
        int row = -1;
        for (int y = 0; y < 600; y++)
            for (int x = 0; x < 600; x++)
                if ((with.getRGB(x, y) & 0xffffff) == rgb && with.getRGB(x, y) != without.getRGB(x, y)) row = y;
        return row;
    }

    @Test
    public void labelsCheckboxShowsAndHidesTheCanvasLabels() throws Exception {
        close();
        BufferedImage with = canvas();
        onEdt(() -> eli.jLabels.doClick());
        settle();
        assertFalse(eli.vc.ShowLabels || eli.jLabels.isSelected());
        BufferedImage without = canvas();
        int differ = 0;
        for (int y = 0; y < 600; y++)
            for (int x = 0; x < 600; x++)
                if (with.getRGB(x, y) != without.getRGB(x, y)) differ++;
        assertTrue(differ > 100);
        // The second click is checked without settle, since onEdt has already waited for the
        // click.
        onEdt(() -> eli.jLabels.doClick());
        assertTrue(eli.vc.ShowLabels);
    }

    @Test
    public void draggingTurnsTheViewWithinItsRanges() throws Exception {
        close();
        Projection view = view();
        // From azimuth 30, a 60 pixel drag to the right gives 66, so one pixel across is 0.6
        // degrees.
        mouse(MouseEvent.MOUSE_PRESSED, 300, 300);
        mouse(MouseEvent.MOUSE_DRAGGED, 360, 300);
        assertEquals(66.0f, view.getAzimuthAngle(), 0);
        mouse(MouseEvent.MOUSE_DRAGGED, -50, 300);
        assertEquals(210.0f, view.getAzimuthAngle(), 0);
        // Elevation moves 0.3 degrees per pixel, so 300 pixels down gives 20 + 90 = 110. The
        // following drags stop at 180 and 0, the ends of its range.
        mouse(MouseEvent.MOUSE_DRAGGED, 0, 600);
        assertEquals(110.0f, view.getElevationAngle(), 0);
        mouse(MouseEvent.MOUSE_PRESSED, 0, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 0, 600);
        assertEquals(180.0f, view.getElevationAngle(), 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 0, 0);
        mouse(MouseEvent.MOUSE_PRESSED, 0, 600);
        mouse(MouseEvent.MOUSE_DRAGGED, 0, 0);
        assertEquals(0.0f, view.getElevationAngle(), 0);
        // a slow drag turns as far as a fast one
        mouse(MouseEvent.MOUSE_PRESSED, 300, 0);
        // Thirty one-pixel steps from elevation 0 add up to 9.0 at 0.3 each. One pixel sideways
        // then adds 0.6 to the azimuth of 210.
        for (int y = 1; y <= 30; y++) mouse(MouseEvent.MOUSE_DRAGGED, 300, y);
        assertEquals(9.0f, view.getElevationAngle(), 0.01);
        mouse(MouseEvent.MOUSE_DRAGGED, 301, 30);
        assertEquals(210.6f, view.getAzimuthAngle(), 0.01);
    }

    private void mouse(int id, int x, int y) throws Exception {
        // Only drag events carry BUTTON1_DOWN_MASK. Each event is dispatched straight to vc on the
        // event thread, so its mouse listeners run before mouse returns.
        onEdt(() -> eli.vc.dispatchEvent(new MouseEvent(eli.vc, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false)));
    }
}
