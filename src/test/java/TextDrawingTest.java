/*
 * These tests check MaestroA.rounder on values that double arithmetic leaves just off the mark.
 * They then draw text onto small white images and measure the dark ink. This shows that MaestroG
 * and STR draw a script smaller and off the baseline and bring the text after it back to full size
 * on the baseline.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.junit.Test;

/** The label rounding and the sub- and superscript rules of the readout and instruction text. */
public class TextDrawingTest {
    @Test
    public void rounderRoundsToThePlaces() {
        // 250 * 0.001 - 0.2 is not exactly 0.05 in doubles, yet rounding to three places prints
        // 0.05. -0.00001 rounds through Math.round(-0.01) = 0 to 0.0, not -0.0.
        assertEquals("0.05", "" + MaestroA.rounder(250*0.001-0.2, 3));
        assertEquals(0.05, MaestroA.rounder(0.0499999, 3), 0);
        assertEquals(-0.13, MaestroA.rounder(-0.1251, 2), 0);
        assertEquals("0.0", "" + MaestroA.rounder(-0.00001, 3));
    }

    private static BufferedImage draw(Consumer<Graphics> painter) {
        BufferedImage img = new BufferedImage(300, 80, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 300, 80);
        g.setColor(Color.black);
        g.setFont(new Font("SansSerif", Font.PLAIN, 20));
        painter.accept(g);
        return img;
    }

    /** {first column, last column, top row, bottom row} of the ink right of column from. */
    private static int[] ink(BufferedImage img, int from) {
        // A blue byte under 128 on the white ground counts as ink. The box starts inverted so that
        // the first hit sets every edge, and box[0] stays -1 if no ink is found.
        int[] box = {-1, -1, 80, -1};
        for (int x = from; x < 300; x++)
            for (int y = 0; y < 80; y++)
                if ((img.getRGB(x, y) & 0xff) < 128) {
                    if (box[0] < 0) box[0] = x;
                    box[1] = x;
                    box[2] = Math.min(box[2], y);
                    box[3] = Math.max(box[3], y);
                }
        return box;
    }

    /** The script after the first part is smaller, shifted by its sign, and the line goes on. */
    private static void assertScript(BufferedImage one, BufferedImage two, BufferedImage three, int sign) {
        // script is measured right of base's last column in the two-part picture, and after is
        // measured right of the whole two-part line. sign 1 needs the script's top and bottom
        // lower than the base's; -1 needs them higher.
        int[] base = ink(one, 0);
        int[] script = ink(two, base[1] + 1);
        int[] after = ink(three, ink(two, 0)[1] + 1);
        assertTrue(script[0] > 0 && script[3] - script[2] < base[3] - base[2]);
        assertTrue(sign * (script[3] - base[3]) > 0 && sign * (script[2] - base[2]) > 0);
        assertTrue(after[0] > script[1]);
        assertEquals(base[2], after[2]);
        assertEquals(base[3], after[3]);
    }

    @Test
    public void subscriptIsSmallerAndLower() {
        // subsupspecial3 draws its fourth string at full size on the baseline, so it serves as the
        // text after the subscript.
        assertScript(draw(g -> MaestroG.subsupspecial2("HH", "", "", "", "", g, 20, 10, 50)),
                draw(g -> MaestroG.subsupspecial2("HH", "HH", "", "", "", g, 20, 10, 50)),
                draw(g -> MaestroG.subsupspecial3("HH", "HH", "", "HH", "", "", g, 20, 10, 50)), 1);
    }

    @Test
    public void superscriptMarkupIsRaisedAndHidden() {
        String sup = "HH*superscript*HH*end-superscript*";
        assertScript(draw(g -> STR.displayString("HH", g, 10, 50)),
                draw(g -> STR.displayString(sup, g, 10, 50)),
                draw(g -> STR.displayString(sup + "HH", g, 10, 50)), -1);
        // the markers draw nothing, and the font is left as it was found
        assertArrayEquals(ink(draw(g -> STR.displayString("HH", g, 10, 50)), 0),
                ink(draw(g -> STR.displayString("HH*superscript**end-superscript*", g, 10, 50)), 0));
        // assertSame checks that displayString puts back the very Font object it found.
        draw(g -> {
            Font f = g.getFont();
            STR.displayString(sup, g, 10, 50);
            assertSame(f, g.getFont());
        });
    }
}
