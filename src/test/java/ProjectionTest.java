import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

/** The view rules that VectorCanvas's drawing relies on, at the canvas's start values. */
public class ProjectionTest {
    private static Projection view(float azimuth, float elevation) {
        Projection p = new Projection();
        p.setDistance(70.0f);
        // These give 13 px per unit at depth 0, so the axes of length 20 reach roughly 260 px from
        // the centre, inside the 300 px half-width.
        p.set2DScaling(13.0f);
        p.setAzimuthAngle(azimuth);
        p.setElevationAngle(elevation);
        p.setProjectionArea(new Rectangle(0, 0, 600, 600));
        return p;
    }

    private static double fromCentre(Point p) {
        return p.distance(300, 300);
    }

    @Test
    public void viewRules() {
        Projection start = view(30.0f, 20.0f);
        assertEquals(new Point(300, 300), start.project(0, 0, 0));
        // +z points up the canvas below elevation 90
        Point z = start.project(0, 0, 10);
        assertEquals(300, z.x);
        assertTrue(z.y < 300);
        // the loop point at angle pi/2 - azimuth is nearest the viewer, hence drawn larger
        double a = Math.toRadians(90 - 30);
        // Here toward is ±10 and right is 0, so the near point sits 3.42 units below the centre
        // and the far point 3.42 above; f is about 15.0 and 11.5, which gives about 51 and 39 px.
        Point near = start.project((float)(10*Math.cos(a)), (float)(10*Math.sin(a)), 0);
        Point far = start.project((float)(-10*Math.cos(a)), (float)(-10*Math.sin(a)), 0);
        assertTrue(fromCentre(near) > fromCentre(far) + 5);
        // at azimuth 0 the viewer stands on +y: +x points left
        Point x = view(0.0f, 20.0f).project(10, 0, 0);
        assertTrue(x.x < 300);
        assertEquals(300, view(0.0f, 20.0f).project(0, 10, 0).x);
        // the top view looks down z: x left and y down, as in the dH view's inset
        Projection top = view(0.0f, 90.0f);
        // At elevation 90, depth is z and up is -toward, so the z axis collapses onto the centre.
        assertEquals(new Point(300, 300), top.project(0, 0, 10));
        Point tx = top.project(10, 0, 0);
        Point ty = top.project(0, 10, 0);
        assertTrue(tx.x < 300 && tx.y == 300 && ty.x == 300 && ty.y > 300);
        // the axes of length 20 stay inside the 600 x 600 canvas
        for (Point p : new Point[] {start.project(20, 0, 0), start.project(0, 20, 0),
                start.project(0, 0, 20), start.project(0, 0, -20)})
            assertTrue(p.toString(), p.x > 0 && p.x < 600 && p.y > 0 && p.y < 600);
    }
}
