import java.awt.Point;
import java.awt.Rectangle;

/**
 * Perspective view through which VectorCanvas draws its 3D scene. The viewer looks at the origin
 * from the given distance: azimuth turns the viewer about z (at azimuth 0 the viewer stands on +y,
 * so +x points left on the canvas) and elevation raises the viewer from the xy plane (90 looks
 * straight down z). The origin lands at the centre of the projection area.
 */
public class Projection {
        private float distance;
        private float scaling;
        private float azimuth;
        private float elevation;
        private Rectangle area;

        public void setDistance(float distance) { this.distance = distance; }
        public void set2DScaling(float scaling) { this.scaling = scaling; }
        public void setAzimuthAngle(float azimuth) { this.azimuth = azimuth; }
        public float getAzimuthAngle() { return azimuth; }
        public void setElevationAngle(float elevation) { this.elevation = elevation; }
        public float getElevationAngle() { return elevation; }
        public void setProjectionArea(Rectangle area) { this.area = area; }

        /**
         * World point to canvas pixel. A point nearer the viewer is enlarged by
         * distance / (distance - depth).
         */
        public Point project(float x, float y, float z) {
                // The angles are kept in degrees.
                double a = Math.toRadians(azimuth);
                double e = Math.toRadians(elevation);
                // horizontal part of the point along the viewer's direction
                double toward = x*Math.sin(a) + y*Math.cos(a);
                double right = -x*Math.cos(a) + y*Math.sin(a);
                // Tilts by elevation: at 90, up becomes -toward and depth becomes z.
                double up = z*Math.cos(e) - toward*Math.sin(e);
                double depth = z*Math.sin(e) + toward*Math.cos(e);
                // With distance 70 and scaling 13, depth 0 gives 13 px per unit and depth 10 gives
                // 13*70/60, about 15.2. Depth must stay below distance for the point to lie in
                // front of the viewer.
                double f = scaling * distance / (distance - depth);
                // Canvas y grows downward, hence the minus on up.
                return new Point((int)Math.round(area.getCenterX() + f*right),
                                 (int)Math.round(area.getCenterY() - f*up));
        }

        /**
         * Length r in pixels at the origin's depth.
         */
        public long getLong(double r) { return Math.round(r * scaling); }
}
