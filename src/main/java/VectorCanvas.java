/*
 * Draws an interactive 3D picture of a circular current loop of radius a in the xy plane and of
 * the field H at a point on its z axis, at height distance above the loop. Each paint recomputes
 * the field quantities from the public fields, draws the scene into an off-screen image and copies
 * that image to the screen. Mouse drags change the azimuth and elevation of a shared Projection,
 * which maps model coordinates to screen points, and then request a repaint. The total_H flag
 * switches between one arrow for the total H and a view of two opposite current elements with
 * their contributions dH and dH'. The 3D helpers project their end points first and then stroke
 * lines in screen space.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * A Canvas that paints the loop scene, rotates the view on mouse drags and repaints itself when
 * run. Most fields are public so that outside code can set the loop geometry, the current, the
 * element angle and the display flags before asking for a repaint.
 */
public final class VectorCanvas extends Canvas implements Runnable,
                MouseListener, MouseMotionListener {
        /**
         * True draws only the total H arrow on the axis. False draws the element dl, its opposite
         * element dl', their contributions dH and dH', and the top-view inset.
         */
        public  boolean total_H = true;
        /**
         * The field is static, so every instance draws through the projection that the most
         * recently constructed canvas set up.
         */
        private static Projection projector;

        public int xref;
        public int yref;

        public int  latitude = 90;
        public int  longitude= 45;

        /**
         * Height of the observation point above the loop plane, in model units. drawStuff copies
         * it into z_H on every repaint, so a change shows on the next paint.
         */
        public double distance = 0.05;
        public double exponent = 1.0;
        public double tops = 1.0;
        public boolean ShowLabels = true;

        /**
         * Converts model lengths to drawing units. For example, radius_loop 0.05 times 200 gives a
         * loop radius of 10 in projected space.
         */
        public double scale_factor=200.0;

        /**
         * Drawing length of the arrows at full scale. The total H arrow reaches this length at the
         * loop centre, and the dH arrow always has this length.
         */
        public double scale_H = 10.0;

        /**
         * Loop radius a, in the same model units as distance.
         */
        public double radius_loop = 0.05;

        /**
         * Height of the field point. The constructor and drawStuff both overwrite this start value
         * with distance.
         */
        public double z_H = radius_loop;
        /**
         * Loop current I. It scales H_magnitude and H_max by the same factor, so the ratio between
         * them, and with it the drawn arrow lengths, does not depend on it.
         */
        public double Current = 1.0;
        public double RVector;
        public double deltaH;
        public double deltaHx;
        public double deltaHz;
        public double angle_thetaH;
        public double k_magnitude;
        public double kx;
        public double ky;
        public double kz;
        public double kintx;
        public double kinty;
        public double kintz;
        public double Eintx;
        public double Einty;
        public double Eintz;
        public double Hintx;
        public double Hinty;
        public double Hintz;
        public double knewx;
        public double knewy;
        public double knewz;
        public double Enewx;
        public double Enewy;
        public double Enewz;
        public double Hnewx;
        public double Hnewy;
        public double Hnewz;
        public double kx_norm;
        public double ky_norm;
        public double kz_norm;
        public double k_ref;
        public double Ex_norm;
        public double Ey_norm;
        public double Ez_norm;
        public double E_ref;
        public double Hx_norm;
        public double Hy_norm;
        public double Hz_norm;
        public double H_ref;
        public double Efactor;
        public double Hfactor;

        public double labfact;
        public double labfactk;
        public double kxy_magnitude ;
        double psi_angle;

        public  double theta_rate;
        public  double phi_rate;
        public  double phi_rateE;

        public  double E_intermediate;
        public  double E_magnitude;
        public  double H_magnitude;
        public  double H_max;
        public  double dH_max;
        public  double Ex;
        public  double Ey;
        public  double Ez;
        public  double Hx;
        public  double Hy;
        public  double Hz;

        public  double medium_impedance;
        public  double angular_distance;
        public  double epsilon_r;
        public  double mu_r;

        /**
         * Together with mu0, this gives light_velocity = 1/sqrt(8.841941286e-12 ×
         * 1.25663706144e-06) = 1/sqrt(1.111e-17), which is about 3.0e8.
         */
        public static final  double epsilon0=8.841941286e-12;
        public static final  double mu0=1.25663706144e-06;
        public  double light_velocity=Math.sqrt(1.0/(epsilon0*mu0));

        public boolean IsPatchOn = false;
        public  Color color_line = Color.gray;
        public  Color color_line1 = Color.black;
        public  Color color_line2 = Color.gray;
        public  Color color_line3 = Color.red;
        public  Color Color_kvec = Color.black;
        public  Color Color_Evec = Color.red;
        public  Color Color_Hvec = Color.blue;

        /**
         * Off-screen image and its Graphics, created on the first paint and reused by every later
         * paint.
         */
        private Image im;
        private Graphics buf;
        /**
         * Alignment codes for outString. The value 0 means top for vertical and left for
         * horizontal, and 1 means centre for both.
         */
        private static final int TOP = 0;
        private static final int CENTER = 1;
        private boolean dragged;
        /**
         * Last mouse position seen by the press, click or drag handlers. mouseDragged measures
         * each rotation step from this point.
         */
        public int click_x;
        public int click_y;

        /**
         * VectorCanvas constructor.
         */
        VectorCanvas() {
                // Sets up the shared projection with a fixed viewing distance, 2D scale and start
                // view of azimuth 30 and elevation 20 degrees. It then precomputes the field
                // values from the defaults. drawStuff recomputes all of these on the first paint,
                // so the values set here only matter before that paint.
                super();

                projector = new Projection();
                projector.setDistance(70.0f);
                projector.set2DScaling(13.0f);
                projector.setAzimuthAngle(30.0f);
                projector.setElevationAngle(20.0f);

                // Relative permittivity and permeability start at 1, so medium_impedance begins at
                // the free-space value sqrt(mu0/epsilon0).
                epsilon_r=1.0;
                mu_r=1.0;

                // With both defaults at 0.05, z_H equals radius_loop, which makes angle_thetaH 45
                // degrees.
                z_H=distance;
                phi_rate=0.0;

                // On-axis field I·a²/(2(a²+z²)^{3/2}). For I = 1, a = 0.05 and z = 0.05: a²+z² =
                // 0.005, its 3/2 power is 3.536e-4, and H = 0.0025/7.07e-4 = 3.54.
                H_magnitude=(Current*radius_loop*radius_loop)/(2.0*Math.pow((radius_loop*radius_loop+z_H*z_H),(3.0/2.0)));
                // Value of the same formula at z = 0, which is I/(2a) = 10 for the defaults. It is
                // the largest value the on-axis formula takes, so H_magnitude/H_max stays at 1 or
                // below.
                H_max=Current/(2.0*radius_loop);
                dH_max=Current/(4.0*Math.PI*radius_loop*radius_loop);

                RVector=Math.sqrt(radius_loop*radius_loop+z_H*z_H);
                // This version carries an extra factor a and a 3/2 power, while drawStuff uses
                // I/(4π(a²+z²)). The value drawStuff computes replaces this one before anything is
                // drawn.
                deltaH=(Current*radius_loop)/(4*Math.PI*Math.pow((radius_loop*radius_loop+z_H*z_H),(3.0/2.0)));
                angle_thetaH = Math.acos(radius_loop/Math.sqrt(radius_loop*radius_loop+z_H*z_H));
                deltaHx = deltaH * Math.sin(angle_thetaH);
                deltaHz = deltaH * Math.cos(angle_thetaH);

                // The repaint is only queued. The listeners registered next are in place before
                // any user input can arrive.
                repaint();

                addMouseListener( this);
                addMouseMotionListener( this);
        }

        public void destroyImage(){

        }

        public void mouseMoved(MouseEvent event){}
        public void mouseEntered(MouseEvent event){}
        public void mouseExited(MouseEvent event){}
        /**
         * Records the press point so that the first drag event measures its movement from where
         * the drag began.
         */
        public void mousePressed(MouseEvent event){
                click_x=event.getX();
                click_y=event.getY();
        }
        public void mouseReleased(MouseEvent event){}
        public void mouseClicked(MouseEvent event) {
                click_x=event.getX();
                click_y=event.getY();
        }


        /**
         * Rotates the view by the mouse movement since the last event. A full canvas width of
         * horizontal travel equals 360 degrees of azimuth, and a full height of vertical travel
         * equals 180 degrees of elevation.
         */
        public void mouseDragged(MouseEvent event) {
                int w= this.getSize().width;
                int h= this.getSize().height;

                int x=event.getX();
                int y=event.getY();

                // Clamps the pointer to the canvas so that a drag outside the window cannot add
                // more than the canvas extent.
                if(x<0) x=0;
                if(y<0) y=0;
                if(x>w) x=w;
                if(y>h) y=h;

                float azim = projector.getAzimuthAngle();
                // Example: on a 400-pixel-wide canvas, a 100-pixel move to the right adds
                // 100×360/400 = 90 degrees.
                azim += ((x-click_x)* 360f) / this.getSize().width;

                // Wraps the azimuth into the range 0 to 360 inclusive. For example, 300 + 90 = 390
                // loses 360 once and becomes 30, and −20 becomes 340.
                for(;;)
                {
                        if (azim >360) {azim -=360;}
                        else if(azim < 0){ azim +=360; }
                        else {break;}
                }
                projector.setAzimuthAngle(azim);


                float elev = projector.getElevationAngle();
                // Example: on a 300-pixel-high canvas, a 30-pixel move down adds 18 degrees. The
                // result is then clamped to 0 to 180 degrees, not wrapped.
                elev += ((y-click_y)* 180f) / this.getSize().height;
                if (elev > 180)
                  elev = 180;
                else if (elev < 0)
                  elev = 0;

                projector.setElevationAngle(elev);

                this.repaint();

                // Stores the clamped point, so that the next drag event adds only its own
                // increment instead of the total since the press.
                click_x=x;
                click_y=y;
        }


        /**
         * Redraws the whole frame onto g: it sets the projection area, fills the background and
         * then draws the scene.
         */
        public void drawpanel(Graphics g){
                // The projection area is set again on every draw, so the projected picture follows
                // the current canvas size.
                projector.setProjectionArea(new Rectangle(0,0,this.getSize().width,this.getSize().height));
                // The opaque fill covers the whole area, so nothing from the previous frame
                // remains in the reused buffer.
                g.setColor(new Color(250,250,255));
                g.fillRect(0,0,this.getSize().width,this.getSize().height);

                drawStuff(g, true);
        }


        /**
         * Double buffering: the scene goes into the off-screen image first, and only the finished
         * image reaches the screen, in one drawImage call.
         */
        public void paint(Graphics g) {
                // The image is created on the first paint at the canvas size of that moment, and
                // later paints draw into the same buffer.
                if( im == null){
                        im = createImage( getSize().width, getSize().height);
                        buf = im.getGraphics();
                        drawpanel( buf);
                }else{
                        drawpanel( buf);
                }
                g.drawImage( im, 0,0,null);
        }

        /**
         * Skips the default update, which clears the background first. Because drawpanel paints
         * every pixel, calling paint directly avoids a blank flash between frames.
         */
        public void update(Graphics g) {paint(g);}

        /**
         * Runnable entry point: paints one frame through a Graphics obtained from the component,
         * then disposes that Graphics because this method created it.
         */
        public void run() {

                Graphics g = getGraphics();
                paint(g);
                g.dispose();
        }


        /**
         * Draws the complete scene in a fixed order: the loop's first translucent half, the axes,
         * the H arrows, the R line and the marker at the field point, then the loop's second half,
         * the current arrows, the radius a and, when total_H is false, the top-view inset. Later
         * items cover earlier ones, so changing this order changes what appears in front.
         */
        private final void drawStuff(Graphics g, boolean drawAxes) {

                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);

                // Default arrow-head size passed to draw3DVector. Divided by the angle argument
                // 20, it gives a head length of 1 drawing unit.
                float outString_size = 17.0f;
                int thin =1;
                int medium=2;
                int thick=3;
                int thicker=4;
                int thickest=5;

                int[] xx = new int[5];
                int[] yy = new int[5];

                // The second argument is the opacity, and it is reset to 1.0 after each
                // translucent part.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));

                // With epsilon_r and mu_r both 1, this is sqrt(1.2566e-6/8.842e-12), about 377.
                medium_impedance=Math.sqrt(mu_r*mu0/(epsilon_r*epsilon0));

                // Three drawing radii for the loop. The 1.01 version places the current arrows
                // just outside the ring, and the 0.98 version ends the radius and R lines just
                // inside it. With the defaults these are 10, 10.1 and 9.8.
                double Loop_Radius= radius_loop*scale_factor;
                double Loop_Radius1= radius_loop*scale_factor*1.01;
                double Loop_Radius3= radius_loop*scale_factor*0.98;


                // All of the following field values are rebuilt from the public inputs on every
                // paint, so outside code only needs to change distance, radius_loop or Current and
                // repaint.
                this.z_H = this.distance;
                H_magnitude=(Current*radius_loop*radius_loop)/(2.0*Math.pow((radius_loop*radius_loop+z_H*z_H),(3.0/2.0)));
                H_max=Current/(2.0*radius_loop);
                dH_max=Current/(4.0*Math.PI*radius_loop*radius_loop);

                RVector = Math.sqrt(radius_loop*radius_loop+z_H*z_H);
                // Size of one element's contribution, I/(4π(a²+z²)). With the defaults this is
                // 1/(4π·0.005), which is about 15.9.
                deltaH=Current/(4.0*Math.PI*(radius_loop*radius_loop+z_H*z_H));
                // Angle at the loop between the plane and the line to the field point, with cos θ
                // = a/R. With a = z it is 45 degrees. It rises toward 90 degrees as z grows and
                // falls toward 0 as z shrinks.
                angle_thetaH=Math.acos(radius_loop/Math.sqrt(radius_loop*radius_loop+z_H*z_H));
                // Splits dH into a horizontal part, deltaH·sin θ, and an axial part, deltaH·cos θ.
                // At 45 degrees both are about 11.25.
                deltaHx = deltaH * Math.sin(angle_thetaH);
                deltaHz = deltaH * Math.cos(angle_thetaH);

                // half length of the current arrow, shrinking for larger loops
                double theta = Math.PI / 180.0 *10.0 /(radius_loop/0.1);

                // phi_rate is a fraction of one turn. For example, 0.25 gives π/2, which places dl
                // on the +y side of the loop.
                double angle_fi = 2.0 * phi_rate * Math.PI;

                // height used for the R line, limited to 6
                double z_contr;
                // Only the R line, its label and the dashed line to dl' use this clamped height.
                // The H arrows and the yellow marker still use z_H, so for z_H above 6 the R line
                // stops below the field point.
                if (z_H<6.0)
                  z_contr=z_H;
                else
                  z_contr=6.0;


                // Pale blue band for the loop. It is drawn as 30-pixel dots at 10 percent opacity,
                // so overlapping dots build up a soft ring.
                Color cs = new Color(200, 200, 255);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.1f));
                // Draws one half of the loop before the axes and arrows and the other half after
                // them. Which half comes first swaps at 90 degrees of elevation, so the half drawn
                // later, on top of the arrows, changes when the view passes that angle.
                if (projector.getElevationAngle() < 90.0)
                  draw3DCircleThickZ2(g, 0.0, 0.0, 0.0, Loop_Radius, 30, cs);
                else
                  draw3DCircleThickZ1(g, 0.0, 0.0, 0.0, Loop_Radius, 30, cs);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));

                double axis_length = 20.0;
                draw3DVector(g,outString_size, 20, 0.0,0.0,0.0, axis_length,0.0,0.0, thin, Color.gray);
                draw3DVector(g,outString_size, 20, 0.0,0.0,0.0, 0.0,axis_length,0.0, thin, Color.gray);
                draw3DVector(g,outString_size, 20, 0.0,0.0,0.0, 0.0,0.0,axis_length, thin, Color.gray);
                // The negative z axis is dashed and has a head size of 0, which gives a
                // zero-length arrow head.
                draw3DVectorDash(g,0.0f,20, 0.0,0.0,0.0, 0.0,0.0,-axis_length, thin,5, Color.gray);

                // Each axis label is placed at the projected tip of its axis. The z label is moved
                // outward by 3 percent in screen x and is vertically centred.
                Point point = projector.project((float)axis_length, 0.0f, 0.0f);
                xx[0] = point.x;
                yy[0] = point.y;
                outString(g, xx[0], yy[0], "x", 0,0, Color.gray);

                Point point1 = projector.project(0.0f, (float)axis_length, 0.0f);
                xx[0] = point1.x;
                yy[0] = point1.y;
                outString(g, xx[0], yy[0], "y", 0, 0, Color.gray);

                Point point2 = projector.project(0.0f, 0.0f, (float)axis_length);
                xx[0] = point2.x;
                yy[0] = point2.y;
                outString(g, (int)(1.03*xx[0]), yy[0], "z", 0, 1, Color.gray);


                // The square root compresses the fall of H with height. With the defaults the
                // ratio is 3.54/10 = 0.354, so the arrow is 10·sqrt(0.354), about 5.9 long. At z =
                // 0 it would be the full scale_H.
                double H_arrow= scale_H * Math.sqrt(H_magnitude/H_max);

                // Overrides the dH_max value set above with deltaH itself, so the dH arrow is
                // normalised to its own size. Its drawn length is always scale_H, and only its
                // direction depends on θ.
                dH_max=deltaH;
                // Example: with θ = 45 degrees this is 10·cos 45°, about 7.07 drawing units.
                double deltaHz1= scale_H * (deltaHz/ dH_max);

                // Turns the horizontal part toward the element's azimuth. At phi_rate 0 all of it
                // lies on x, at 7.07, and the y part is 0.
                double deltaHx1= deltaHx * Math.cos(angle_fi);
                double deltaHy1= deltaHx * Math.sin(angle_fi);

                deltaHx1= scale_H * (deltaHx1 / dH_max);
                deltaHy1= scale_H * (deltaHy1 / dH_max);

                // total_H chooses the view: true shows only the total H on the axis; false shows
                // one element dl, its partner dl' and their fields dH and dH'.
                if (total_H==true)
                {

                   // Total H arrow pointing up the axis from the field point, with a head size of
                   // 25/20 = 1.25.
                   draw3DVector(g,25.0f,20, 0.0,0.0,z_H*scale_factor,  0.0,0.0,z_H*scale_factor+H_arrow, thicker , Color_Hvec);

                   Point point3 = projector.project(0.0f, 0.0f, (float)(z_H*scale_factor+H_arrow/2.0));
                   xx[0] = point3.x;
                   yy[0] = point3.y;

                   if (ShowLabels==true)
                     outString(g, xx[0], yy[0], "  H", 0, 1, Color.blue);
                }
                else
                {
                   // Dashed gray lines forming the component construction: horizontal lines at the
                   // top height out to ±(deltaHx1, deltaHy1), and vertical lines rising from the
                   // two horizontal tips.
                   draw3DVectorDash(g, 0.0f, 20, 0.0,0.0, z_H*scale_factor+deltaHz1, -deltaHx1, -deltaHy1,  z_H*scale_factor+deltaHz1,  1,3, Color.gray);
                   draw3DVectorDash(g, 0.0f, 20, 0.0,0.0, z_H*scale_factor+deltaHz1, deltaHx1, deltaHy1,  z_H*scale_factor+deltaHz1,  1,3, Color.gray);
                   draw3DVectorDash(g, 0.0f, 20, -deltaHx1, -deltaHy1, z_H*scale_factor, -deltaHx1, -deltaHy1,  z_H*scale_factor+deltaHz1,  1,3, Color.gray);
                   draw3DVectorDash(g, 0.0f, 20, deltaHx1, deltaHy1, z_H*scale_factor, deltaHx1, deltaHy1,  z_H*scale_factor+deltaHz1,  1,3, Color.gray);

                   // The axial parts of dH' and dH have the same length. They are offset to x =
                   // −0.1 and x = +0.1 so that the magenta dashed arrow and the blue solid arrow
                   // stay visible side by side.
                   draw3DVectorDash(g, 15.0f, 20, -0.1,0.0,z_H*scale_factor,  -0.1,0.0,z_H*scale_factor+deltaHz1,  medium, 3, Color.magenta);

                   draw3DVector(g,15.0f,20, 0.1,0.0,z_H*scale_factor,  0.1,0.0,z_H*scale_factor+deltaHz1,  medium, Color_Hvec);

                   // The θ label only appears above 20 degrees. With a = 0.05 that means z above
                   // about 0.018, because cos 20° = 0.94 requires R above 0.0532.
                   if ((angle_thetaH*180)/Math.PI > 20.0)
                   {
                     Point point3 = projector.project((float)(1.5*Math.cos(angle_fi)), (float)(1.5*Math.sin(angle_fi)), (float) (z_H*scale_factor+deltaHz1/2.0));
                     xx[0] = point3.x;
                     yy[0] = point3.y;

                     if (ShowLabels==true)
                       outString(g, xx[0], yy[0], "\u03b8", 1, 1, Color.orange.darker());
                   }

                   // dH as a slanted blue arrow, followed by its horizontal part alone. dH' below
                   // has the opposite horizontal part and the same axial part.
                   draw3DVector(g,15.0f,20, 0.0,0.0,z_H*scale_factor,  deltaHx1,deltaHy1,z_H*scale_factor+deltaHz1,  medium, Color_Hvec);
                   draw3DVector(g,15.0f,20, 0.0,0.0,z_H*scale_factor,  deltaHx1,deltaHy1,z_H*scale_factor, medium, Color_Hvec);

                   // The dH label sits 1.2 times the tip offset out, plus 1.5 along the element
                   // direction, so it clears the arrow head.
                   Point point3 = projector.project((float)(1.2*deltaHx1+1.5*Math.cos(angle_fi)), (float)(1.2*deltaHy1+1.5*Math.sin(angle_fi)), (float) (z_H*scale_factor+deltaHz1));
                   xx[0] = point3.x;
                   yy[0] = point3.y;

                   if (ShowLabels==true)
                     outString(g, xx[0], yy[0], "dH", 1, 1, Color_Hvec);

                   // dH' mirrors dH through the axis. It is drawn dashed in magenta so that it
                   // reads as the partner contribution.
                   draw3DVectorDash(g,15.0f,20, 0.0,0.0,z_H*scale_factor, -deltaHx1,-deltaHy1,z_H*scale_factor+deltaHz1,  1,3, Color.magenta);

                   Point point4 = projector.project((float)(-1.3*deltaHx1-1.5*Math.cos(angle_fi)), (float)(-1.3*deltaHy1-1.5*Math.sin(angle_fi)), (float) (z_H*scale_factor+deltaHz1));
                   xx[0] = point4.x;
                   yy[0] = point4.y;

                   if (ShowLabels==true)
                     outString(g, xx[0], yy[0], "dH'", 1, 1, Color.magenta);

                   // Horizontal part of dH'. It points opposite to the blue horizontal arrow drawn
                   // at the same height.
                   draw3DVectorDash(g,15.0f,20, 0.0,0.0,z_H*scale_factor, -deltaHx1,-deltaHy1,z_H*scale_factor, 1,3, Color.magenta);

                }

                // R line from the loop at the element's azimuth to the axis at the clamped height.
                // It uses the 0.98 radius so that it starts just inside the ring.
                draw3DVector(g, 15.0f,20,  Loop_Radius3*Math.cos(angle_fi),Loop_Radius3*Math.sin(angle_fi), 0.0, 0.0,0.0,z_contr*scale_factor, thin, Color.gray);

                // Puts the R label at the line's midpoint, shifted 3 units in x.
                Point point3 = projector.project((float)(Loop_Radius3*Math.cos(angle_fi)/2.0+3.0), (float)(Loop_Radius3*Math.sin(angle_fi)/2.0), (float) (z_contr*scale_factor/2.0));
                xx[0] = point3.x;
                yy[0] = point3.y;

                if (ShowLabels==true)
                  outString(g, xx[0], yy[0], "R", 0, 1, Color.black);

                // Second, dashed R line to the opposite element dl'.
                if (total_H==false)
                {
                  draw3DLine(g,  0.0,0.0,z_contr*scale_factor, -Loop_Radius3*Math.cos(angle_fi),-Loop_Radius3*Math.sin(angle_fi),0.0, thin, Color.gray);
                }

                // Marks the field point with a thick yellow ring of radius 2 pixels inside a thin
                // black ring of radius 4. Both keep a fixed pixel size at any zoom.
                draw3DCircleThick(g, 0.0,0.0,z_H*scale_factor, 2.0, 0.0,0.0,0.0, thicker, Color.yellow);
                draw3DCircleThick(g, 0.0,0.0,z_H*scale_factor, 4.0, 0.0,0.0,0.0, thin, Color.black);

                // Second half of the loop band. It is drawn after the arrows so that it lies over
                // them.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.1f));

                if (projector.getElevationAngle() < 90.0)
                  draw3DCircleThickZ1(g, 0.0, 0.0, 0.0, Loop_Radius, 30, cs);
                else
                  draw3DCircleThickZ2(g, 0.0, 0.0, 0.0, Loop_Radius, 30, cs);

                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));


                //tangetial movement of electrons

                double Infinita = 1.1;
                double theta1 = projector.getAzimuthAngle() * Math.PI / 180.0; //rad

                draw3DVector(g,25.0f,20, Infinita*Loop_Radius1*Math.cos(Math.PI/2.0-theta-theta1), Infinita*Loop_Radius1*Math.sin(Math.PI/2.0-theta-theta1), -3.0,
                             Infinita*Loop_Radius1*Math.cos(Math.PI/2.0+theta-theta1), Infinita*Loop_Radius1*Math.sin(Math.PI/2.0+theta-theta1), -3.0, thick, Color.red);

                Point point4 = projector.project((float)(Infinita*Loop_Radius1*Math.cos(Math.PI/2.0-theta1)), (float)(Infinita*Loop_Radius1*Math.sin(Math.PI/2.0-theta1)), -4.0f);
                xx[0] = point4.x;
                yy[0] = point4.y;

                if (ShowLabels==true)
                  outString(g, xx[0], yy[0], "I", 1, 1, Color.red);

                if (total_H==false)
                {
                  // dl arrow centred on the element azimuth and spanning θ, 0.5 units below the
                  // loop. The dl' arrow uses the negated coordinates, which is a half-turn
                  // rotation, so both arrows point the same way around the loop.
                  draw3DVector(g,25.0f,20, Loop_Radius1*Math.cos(angle_fi-theta/2.0),Loop_Radius1*Math.sin(angle_fi-theta/2.0),-0.5,
                               Loop_Radius1*Math.cos(angle_fi+theta/2.0),Loop_Radius1*Math.sin(angle_fi+theta/2.0),-0.5, thick, Color.red);
                  draw3DVector(g,25.0f,20, -Loop_Radius1*Math.cos(angle_fi-theta/2.0),-Loop_Radius1*Math.sin(angle_fi-theta/2.0),-0.5,
                               -Loop_Radius1*Math.cos(angle_fi+theta/2.0),-Loop_Radius1*Math.sin(angle_fi+theta/2.0),-0.5, thick, Color.red);

                  Point point5 = projector.project((float)(Loop_Radius1*Math.cos(angle_fi)), (float)(Loop_Radius1*Math.sin(angle_fi)), -2.0f);
                  xx[0] = point5.x;
                  yy[0] = point5.y;

                  if (ShowLabels==true)
                    outString(g, xx[0], yy[0], "dl", 1, 1, Color.red);

                  Point point6 = projector.project((float)(-Loop_Radius1*Math.cos(angle_fi)), (float)(-Loop_Radius1*Math.sin(angle_fi)), -2.0f);
                  xx[0] = point6.x;
                  yy[0] = point6.y;

                  if (ShowLabels==true)
                    outString(g, xx[0], yy[0], "dl'", 1, 1, Color.red);
                }

                // Dark green radius a from the centre toward the element. Its label sits at half
                // length, just below the plane.
                draw3DVector(g,15.0f,20, 0.0,0.0,0.0, Loop_Radius3*Math.cos(angle_fi),Loop_Radius3*Math.sin(angle_fi),0.0, thin, Color.green.darker());

                Point point5 = projector.project((float)(Loop_Radius3*Math.cos(angle_fi)/2.0), (float)(Loop_Radius3*Math.sin(angle_fi)/2.0), -0.5f);
                xx[0] = point5.x;
                yy[0] = point5.y;

                if (ShowLabels==true)
                  outString(g, xx[0], yy[0], "a", 0, 1, Color.green.darker());

                // Places the θ label two thirds of the way out along a and slightly above the
                // plane, under the same 20-degree rule as the other θ label.
                Point point6 = projector.project((float)(2.0*Loop_Radius3*Math.cos(angle_fi)/3.0), (float)(2.0*Loop_Radius3*Math.sin(angle_fi)/3.0), 1.5f);
                xx[0] = point6.x;
                yy[0] = point6.y;

                if ((angle_thetaH*180)/Math.PI > 20.0 && ShowLabels==true)
                  outString(g, xx[0], yy[0], "\u03b8", 0, 1, Color.orange.darker());

                if (total_H==false)
                {
                  // Dashed radius to the opposite element, drawn only in the two-element view.
                  draw3DLine(g, 0.0,0.0,0.0, -Loop_Radius3*Math.cos(angle_fi),-Loop_Radius3*Math.sin(angle_fi),0.0, thin, Color.green.darker());
                }

                if (total_H==false)
                {
                  // top view inset showing the azimuth angle of the current element
                  double x_c = 55.0;
                  // The inset uses screen pixels, not projected space. It is centred at (55, 55)
                  // with a radius of 30, so it stays in the top-left corner whatever the view.
                  double y_c = 55.0;
                  double r_c = 30.0;
                  // Two axis lines of 1.4 radii each. Each has a two-stroke head, 6 pixels back
                  // and 3 pixels to the side, at the left end of the horizontal line and the
                  // bottom end of the vertical line.
                  drawLineThick(g, x_c+r_c*1.4, y_c, x_c-r_c*1.4, y_c, thin, Color.lightGray);
                  drawLineThick(g, x_c-r_c*1.4, y_c, x_c-r_c*1.4+6.0, y_c-3.0, thin, Color.lightGray);
                  drawLineThick(g, x_c-r_c*1.4, y_c, x_c-r_c*1.4+6.0, y_c+3.0, thin, Color.lightGray);
                  drawLineThick(g, x_c, y_c+r_c*1.4, x_c, y_c-r_c*1.4, thin, Color.lightGray);
                  drawLineThick(g, x_c, y_c+r_c*1.4, x_c-3.0, y_c+r_c*1.4-6.0, thin, Color.lightGray);
                  drawLineThick(g, x_c, y_c+r_c*1.4, x_c+3.0, y_c+r_c*1.4-6.0, thin, Color.lightGray);
                  // Arc2D measures angles counterclockwise on screen, so the arc starts at the
                  // left (180 degrees) and sweeps downward. For example, phi_rate 0.25 fills the
                  // quarter from the left to the bottom.
                  FillArcTransp(g, x_c, y_c, r_c, 180.0, phi_rate*360.0, Color.yellow, 0.5);
                  // The endpoint (x_c − r·cos φ, y_c + r·sin φ) follows the arc's edge. It points
                  // left at φ = 0 and straight down at φ = 90 degrees.
                  drawLineThick(g, x_c, y_c, x_c-r_c*Math.cos(angle_fi), y_c+r_c*Math.sin(angle_fi), thin, Color.black);
                  drawCircleThick(g, x_c, y_c, r_c, medium, Color.gray);
                  g.setColor(Color.black);
                  // Axis and angle labels are drawn through MaestroG.subsupspecial3 with the main
                  // text in the first argument, a font size and a pixel position.
                  MaestroG.subsupspecial3("x", "", "", "", "", "", g, 12, (int)(x_c-r_c)-12, (int)y_c-5);
                  MaestroG.subsupspecial3("y", "", "", "", "", "", g, 12, (int)x_c+7, (int)(y_c+r_c)+15);
                  g.setColor(Color.red.darker());
                  MaestroG.subsupspecial3("\u03d5", "", "", "", "", "", g, 20, (int)(x_c/2.0)-2, (int)(y_c+r_c)+16);
                }
        }


        /**
         * Fills a pie slice of radius r around (x, y) at opacity k_intensity. The angles are in
         * degrees, with dangle as the sweep. Opacity is reset to 1 afterwards so that later
         * drawing is opaque.
         */
        private void FillArcTransp(Graphics g, double x, double y, double r, double angle1, double dangle, Color color,double k_intensity) {
              Graphics2D g2 = (Graphics2D) g;
              g2.setPaint(color);
              g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(float)k_intensity));
              g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
              g2.fill(new Arc2D.Double(x-r, y-r, r*2, r*2, angle1, dangle, Arc2D.PIE));
              g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
        }


        /**
         * Draws s with a fixed bold italic 22-point serif font. vj moves the baseline so that y
         * marks the top (0) or the middle (1) of the text, and hj places x at the left (0), centre
         * (1) or right (2) end. Other hj values draw nothing, and other vj values leave y at the
         * baseline.
         */
        private final void outString(Graphics g, int x, int y, String s,
                                     int hj, int vj, Color color) {
                Font f = new Font("Serif", Font.ITALIC+Font.BOLD, 22);
                g.setFont(f);
                g.setColor(color);

                switch(vj){
                        case TOP:
                                // For example, with an ascent of 20 the baseline moves 20 pixels
                                // down for top alignment and 10 pixels down for centre alignment.
                                y += g.getFontMetrics(g.getFont()).getAscent();
                                break;
                        case CENTER:
                                y += g.getFontMetrics(g.getFont()).getAscent()/2;
                                break;
                }

                switch(hj){
                        case TOP:
                                g.drawString(s, x, y);
                                break;
                        case CENTER:
                                g.drawString(s, x -
                                             g.getFontMetrics(g.getFont()).stringWidth(s)/2, y);
                                break;
                        case 2:
                                g.drawString(s, x -
                                             g.getFontMetrics(g.getFont()).stringWidth(s), y);
                                break;
                }
        }

        /**
         * Draws a 3D arrow from (xs,ys,zs) to (x0,y0,z0) with a solid shaft and a two-barbed head.
         * The head is built in model space and then projected, so it shrinks and turns with the
         * view. The head length is outString_size/angle, for example 15/20 = 0.75.
         */
        private void draw3DVector(Graphics g,float outString_size,int angle, double xs,double ys,double zs, double x0,double y0,double z0, int t, Color color) {
                // length of the arrow head
                double delta1 = outString_size / angle;

                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);

                Point point = projector.project((float)xs, (float)ys, (float)zs);
                double xx = point.x;
                double yy = point.y;
                Point point1 = projector.project((float)x0, (float)y0, (float)z0);
                drawLineThick(g,xx,yy,point1.x,point1.y,t,color);

                // Each barb leans 15 degrees from the shaft.
                double arrow_angle = 15.0 /180.0 * Math.PI;
                // A zero-length vector has no direction, so it gets no head.
                double lenght = Math.sqrt(Math.pow(x0-xs,2.0)+Math.pow(y0-ys,2.0)+Math.pow(z0-zs,2.0));
                if (lenght == 0) return;

                // cz and sz are the x and y direction cosines. angle_z is the polar angle of the
                // shaft measured from +z.
                double cz =  (x0-xs) / lenght;
                double sz =  (y0-ys) / lenght;
                double angle_z = Math.acos( (z0-zs) / lenght );

                // The barb ends lie at polar angles angle_z+15° and angle_z−15°, stepping back
                // delta1 from the tip: z drops by delta1·cos of that angle, and the horizontal
                // offset is delta1·sin of it. Both barbs therefore lie in the vertical plane
                // through the shaft.
                double angle_z1 = Math.PI/2.0 - angle_z - arrow_angle;
                double angle_z2 = angle_z - arrow_angle;

                double z0a = z0 - delta1 * Math.sin(angle_z1);
                double rxy1 = delta1 * Math.cos(angle_z1);
                double z0b = z0 - delta1 * Math.cos(angle_z2);
                double rxy2 = delta1 * Math.sin(angle_z2);

                double x1a;
                double y1a;
                double x1b;
                double y1b;

                // Dividing cz and sz by sin(angle_z) gives the unit horizontal direction of the
                // shaft. For a shaft along the z axis, sin is 0, so the else branch spreads the
                // barbs along the fixed (1, −1) diagonal instead.
                if (angle_z > 0 && angle_z < Math.PI){
                x1a = x0 - rxy1 * cz / Math.sin(angle_z);
                y1a = y0 - rxy1 * sz / Math.sin(angle_z);

                x1b = x0 - rxy2 * cz / Math.sin(angle_z);
                y1b = y0 - rxy2 * sz / Math.sin(angle_z);
                }
                else {
                // Example: for an upward vector, angle_z = 0 and rxy1 = delta1·sin 15°, so one
                // barb moves by (+0.26, −0.26)·delta1 and the other by the opposite offset, since
                // rxy2 is negative.
                x1a = x0 + rxy1;
                y1a = y0 - rxy1;

                x1b = x0 + rxy2;
                y1b = y0 - rxy2;}

                Point point2 = projector.project((float)x0, (float)y0, (float)z0);
                double xa = point2.x;
                double ya = point2.y;
                Point point3 = projector.project((float)x1a, (float)y1a, (float)z0a);
                // Barbs are one pixel thicker than the shaft so that the head stands out.
                drawLineThick(g,xa,ya,point3.x,point3.y,t+1,color);

                Point point4 = projector.project((float)x0, (float)y0, (float)z0);
                double xb = point4.x;
                double yb = point4.y;
                Point point5 = projector.project((float)x1b, (float)y1b, (float)z0b);
                drawLineThick(g,xb,yb,point5.x,point5.y,t+1,color);
        }

        /**
         * Same arrow as draw3DVector, but the shaft is dashed with dash1-pixel dashes and gaps.
         * The head stays solid.
         */
        private void draw3DVectorDash(Graphics g,float outString_size,int angle, double xs,double ys,double zs, double x0,double y0,double z0, int t,int dash1, Color color) {
                // length of the arrow head
                double delta1 = outString_size / angle;

                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);

                Point point = projector.project((float)xs, (float)ys, (float)zs);
                double xx = point.x;
                double yy = point.y;
                Point point1 = projector.project((float)x0, (float)y0, (float)z0);
                drawDashLineThick(g,xx,yy,point1.x,point1.y,t,dash1, color);

                double arrow_angle = 15.0 /180.0 * Math.PI;
                double lenght = Math.sqrt(Math.pow(x0-xs,2.0)+Math.pow(y0-ys,2.0)+Math.pow(z0-zs,2.0));
                if (lenght == 0) return;

                double cz =  (x0-xs) / lenght;
                double sz =  (y0-ys) / lenght;
                double angle_z = Math.acos( (z0-zs) / lenght );

                double angle_z1 = Math.PI/2.0 - angle_z - arrow_angle;
                double angle_z2 = angle_z - arrow_angle;

                double z0a = z0 - delta1 * Math.sin(angle_z1);
                double rxy1 = delta1 * Math.cos(angle_z1);
                double z0b = z0 - delta1 * Math.cos(angle_z2);
                double rxy2 = delta1 * Math.sin(angle_z2);

                double x1a;
                double y1a;
                double x1b;
                double y1b;

                if (angle_z > 0 && angle_z < Math.PI){
                x1a = x0 - rxy1 * cz / Math.sin(angle_z);
                y1a = y0 - rxy1 * sz / Math.sin(angle_z);

                x1b = x0 - rxy2 * cz / Math.sin(angle_z);
                y1b = y0 - rxy2 * sz / Math.sin(angle_z);
                }
                else {
                x1a = x0 + rxy1;
                y1a = y0 - rxy1;

                x1b = x0 + rxy2;
                y1b = y0 - rxy2;}

                Point point2 = projector.project((float)x0, (float)y0, (float)z0);
                double xa = point2.x;
                double ya = point2.y;
                Point point3 = projector.project((float)x1a, (float)y1a, (float)z0a);
                drawLineThick(g,xa,ya,point3.x,point3.y,t+1,color);

                Point point4 = projector.project((float)x0, (float)y0, (float)z0);
                double xb = point4.x;
                double yb = point4.y;
                Point point5 = projector.project((float)x1b, (float)y1b, (float)z0b);
                drawLineThick(g,xb,yb,point5.x,point5.y,t+1,color);
        }


    /**
     * Joins two projected points with a dashed line with 5-pixel dashes and gaps, without a head.
     */
    private void draw3DLine(Graphics g, double xs,double ys,double zs, double x0,double y0,double z0, int t, Color color) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(color);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
        Point point = projector.project((float)xs, (float)ys, (float)zs);
        double xx = point.x;
        double yy = point.y;
        Point point1 = projector.project((float)x0, (float)y0, (float)z0);
        drawDashLineThick(g,xx,yy,point1.x,point1.y,t,5,color);
    }

    /**
     * Draws the box spanned by eight corners. Corners 1 to 4 form one face and 5 to 8 the opposite
     * face, and each corner k is joined to corner k+4.
     */
    private void draw3DParallelepipedon(Graphics g, double c1x,double c1y,double c1z, double c2x,double c2y,double c2z, double c3x,double c3y,double c3z, double c4x,double c4y,double c4z, double c5x,double c5y,double c5z, double c6x,double c6y,double c6z, double c7x,double c7y,double c7z, double c8x,double c8y,double c8z, int t, Color color0, Color color1, Color color2,Color color3) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(color0);
        g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);

        Point point = projector.project((float)c1x, (float)c1y, (float)c1z);
        double c1 = point.x;
        double c2 = point.y;

        Point point1 = projector.project((float)c2x, (float)c2y, (float)c2z);
        double c3 = point1.x;
        double c4 = point1.y;

        Point point2 = projector.project((float)c3x, (float)c3y, (float)c3z);
        double c5 = point2.x;
        double c6 = point2.y;

        Point point3 = projector.project((float)c4x, (float)c4y, (float)c4z);
        double c7 = point3.x;
        double c8 = point3.y;

        Point point4 = projector.project((float)c5x, (float)c5y, (float)c5z);
        double c9 = point4.x;
        double c10 = point4.y;

        Point point5 = projector.project((float)c6x, (float)c6y, (float)c6z);
        double c11 = point5.x;
        double c12 = point5.y;

        Point point6 = projector.project((float)c7x, (float)c7y, (float)c7z);
        double c13 = point6.x;
        double c14 = point6.y;

        Point point7 = projector.project((float)c8x, (float)c8y, (float)c8z);
        double c15 = point7.x;
        double c16 = point7.y;

        // Edges are stroked in color0 before the translucent faces are filled, so the fills lie
        // over the edges.
        drawLineThick(g,c1,c2,c3,c4,t,color0);
        drawLineThick(g,c1,c2,c5,c6,t,color0);
        drawLineThick(g,c3,c4,c7,c8,t,color0);
        drawLineThick(g,c5,c6,c7,c8,t,color0);

        drawLineThick(g,c9,c10,c11,c12,t,color0);
        drawLineThick(g,c9,c10,c13,c14,t,color0);
        drawLineThick(g,c11,c12,c15,c16,t,color0);
        drawLineThick(g,c13,c14,c15,c16,t,color0);

        drawLineThick(g,c1,c2,c9,c10,t,color0);
        drawLineThick(g,c5,c6,c13,c14,t,color0);
        drawLineThick(g,c3,c4,c11,c12,t,color0);
        drawLineThick(g,c7,c8,c15,c16,t,color0);

        int[] xpoly = {0, 0, 0,  0};
        int[] ypoly = {0, 0, 0,  0};

        // Three faces are filled at 30 percent opacity: corners 3-4-8-7 in color1, 1-5-7-3 in
        // color2 and 5-6-8-7 in color3. Projected corners are truncated to whole pixels for the
        // fills.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.3f));

        xpoly[0] = (int)c5;
        ypoly[0] = (int)c6;

        xpoly[1] = (int)c7;
        ypoly[1] = (int)c8;

        xpoly[2] = (int)c15;
        ypoly[2] = (int)c16;

        xpoly[3] = (int)c13;
        ypoly[3] = (int)c14;

        g2.setPaint(color1);
        GeneralPath gp = new GeneralPath();
        gp.moveTo(xpoly[0], ypoly[0]);
        gp.lineTo(xpoly[1],ypoly[1]);
        gp.lineTo(xpoly[2], ypoly[2]);
        gp.lineTo(xpoly[3], ypoly[3]);

        gp.closePath();
        g2.fill(gp);


        xpoly[0] = (int)c1;
        ypoly[0] = (int)c2;

        xpoly[1] = (int)c9;
        ypoly[1] = (int)c10;

        xpoly[2] = (int)c13;
        ypoly[2] = (int)c14;

        xpoly[3] = (int)c5;
        ypoly[3] = (int)c6;


        g2.setPaint(color2);
        GeneralPath gp1 = new GeneralPath();
        gp1.moveTo(xpoly[0], ypoly[0]);
        gp1.lineTo(xpoly[1],ypoly[1]);
        gp1.lineTo(xpoly[2], ypoly[2]);
        gp1.lineTo(xpoly[3], ypoly[3]);

        gp1.closePath();
        g2.fill(gp1);

        xpoly[0] = (int)c9;
        ypoly[0] = (int)c10;

        xpoly[1] = (int)c11;
        ypoly[1] = (int)c12;

        xpoly[2] = (int)c15;
        ypoly[2] = (int)c16;

        xpoly[3] = (int)c13;
        ypoly[3] = (int)c14;


        g2.setPaint(color3);
        GeneralPath gp2 = new GeneralPath();
        gp2.moveTo(xpoly[0], ypoly[0]);
        gp2.lineTo(xpoly[1],ypoly[1]);
        gp2.lineTo(xpoly[2], ypoly[2]);
        gp2.lineTo(xpoly[3], ypoly[3]);

        gp2.closePath();
        g2.fill(gp2);

        // Restores full opacity so that drawing after this call is not translucent.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
    }

    /**
     * Fills a screen-space quadrilateral at opacity k_intensity from triangles 1-2-3 and 2-3-4.
     * The two triangles meet along 2-3, so the corners must be given with 1 and 4 opposite each
     * other. Coordinates are truncated to integers, and antialiasing is switched off on g and
     * stays off.
     */
    private void FillPatch(Graphics g, double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, float k_intensity, Color color) {
              // fills the quadrilateral as two triangles
              Graphics2D g2 = (Graphics2D) g;
              g2.setPaint(color);
              g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_OFF);

              int[] xpoly = {0, 0, 0,  0};
              int[] ypoly = {0, 0, 0,  0};

              g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,k_intensity));

              xpoly[0] = (int)x1;
              ypoly[0] = (int)y1;
              xpoly[1] = (int)x2;
              ypoly[1] = (int)y2;
              xpoly[2] = (int)x3;
              ypoly[2] = (int)y3;

              GeneralPath g1 = new GeneralPath();
              g1.moveTo(xpoly[0], ypoly[0]);
              g1.lineTo(xpoly[1], ypoly[1]);
              g1.lineTo(xpoly[2], ypoly[2]);
              g1.closePath();
              g2.fill(g1);

              xpoly[0] = (int)x2;
              ypoly[0] = (int)y2;
              xpoly[1] = (int)x3;
              ypoly[1] = (int)y3;
              xpoly[2] = (int)x4;
              ypoly[2] = (int)y4;

              GeneralPath g2a = new GeneralPath();
              g2a.moveTo(xpoly[0], ypoly[0]);
              g2a.lineTo(xpoly[1], ypoly[1]);
              g2a.lineTo(xpoly[2], ypoly[2]);
              g2a.closePath();
              g2.fill(g2a);

              g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
    }

    /**
     * Strokes the outline of a triangle given by three 3D corners, each projected to the screen
     * first.
     */
    private void drawTriangle(Graphics g, double x1,double y1,double z1, double x2,double y2,double z2, double x3,double y3,double z3, int t, Color color) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(color);
        g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);

        Point point = projector.project((float)x1, (float)y1, (float)z1);
        double c1 = point.x;
        double c2 = point.y;

        Point point1 = projector.project((float)x2, (float)y2, (float)z2);
        double c3 = point1.x;
        double c4 = point1.y;

        Point point2 = projector.project((float)x3, (float)y3, (float)z3);
        double c5 = point2.x;
        double c6 = point2.y;

        drawLineThick(g,c1,c2,c3,c4,t,color);
        drawLineThick(g,c1,c2,c5,c6,t,color);
        drawLineThick(g,c3,c4,c5,c6,t,color);
    }

    /**
     * Draws a screen-space line with equal dash and gap lengths of dash1 pixels, using butt caps
     * and a miter limit of 10.
     */
    private void drawDashLineThick(Graphics g, double x1,double y1, double x2,double y2,  int t,int dash1, Color color) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(color);
        g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        float dash[] = {dash1,dash1};
        g2.setStroke(new BasicStroke(t, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,dash,0.0f));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
        Line2D line = new Line2D.Double(x1, y1, x2, y2);
        g2.draw(line);
        // Leaves a solid round stroke of width t on the context after drawing.
        g2.setStroke(new BasicStroke(1.0f));
        g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
    }

    /**
     * Solid round-capped line in screen coordinates. The stroke is reset to 1 pixel afterwards.
     * With equal end points the round caps draw a dot of diameter t, which the circle helpers rely
     * on.
     */
    private void drawLineThick(Graphics g, double x1,double y1, double x2,double y2, int t, Color color) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(color);
        g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
        g2.draw(new Line2D.Double(x1, y1, x2, y2));
        g2.setStroke(new BasicStroke(1.0f));
    }

    /**
     * Same as drawLineThick but with antialiasing off, and antialiasing stays off on the context
     * after the call.
     */
    private void drawLineThick2(Graphics g, double x1,double y1, double x2,double y2, int t, Color color) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(color);
        g2.setStroke(new BasicStroke(t,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_OFF);
        g2.draw(new Line2D.Double(x1, y1, x2, y2));
        g2.setStroke(new BasicStroke(1.0f));
    }

    /**
     * Approximates a horizontal circle at a 3D centre as a screen ellipse whose height is scaled
     * by sin(elevation). At 90 degrees it is a full circle, at 30 degrees its height is half its
     * width, and at 0 it is a flat line.
     */
    private void drawCircleHorizontalThick(Graphics g, double x, double y, double z, double r, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
                Point point = projector.project((float)x, (float)y, (float)z);
                double x1 = point.x;
                double y1 = point.y;

                // The radius is converted to screen pixels by projector.getLong.
                double r1 = projector.getLong(r);
                float dash1[] = {5.0f,5.0f};
                g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,dash1,0.0f));
                g2.setPaint(Color.lightGray);
                // Dashed light gray outline first, then the same ellipse in color at width t and
                // 10 percent opacity on top.
                g2.draw(new Ellipse2D.Double(x1-r1, y1-r1*Math.sin(Math.PI/180.0*projector.getElevationAngle()), 2*r1, 2*r1*Math.sin(Math.PI/180.0*projector.getElevationAngle())));

                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                g2.setPaint(color);

                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.1f));
                g2.draw(new Ellipse2D.Double(x1-r1, y1-r1*Math.sin(Math.PI/180.0*projector.getElevationAngle()), 2*r1, 2*r1*Math.sin(Math.PI/180.0*projector.getElevationAngle())));

                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
                g2.setStroke(new BasicStroke(1));
    }


    /**
     * Outline of a circle in screen coordinates. The stroke is reset to 1 pixel afterwards.
     */
    private void drawCircleThick(Graphics g, double x, double y, double r, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

                g2.draw(new Ellipse2D.Double(x-r, y-r, 2*r, 2*r));
                g2.setStroke(new BasicStroke(1));
    }

    /**
     * Fills a screen-space disc. The stroke set here does not affect the fill.
     */
    private void fillCircleThick(Graphics g, double x, double y, double r, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                g2.fill(new Ellipse2D.Double(x-r, y-r, 2*r, 2*r));
                g2.setStroke(new BasicStroke(1));
    }

    /**
     * Circle outline around a projected 3D centre. Its radius r is in pixels, so it keeps the same
     * size at any depth. Arguments i, j and k do not change the result.
     */
    private void draw3DCircleThick(Graphics g, double x, double y, double z, double r, double i, double j, double k, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

                Point point = projector.project((float)x, (float)y, (float)z);
                double x1 = point.x;
                double y1 = point.y;

                // radius is taken in screen pixels
                g2.draw(new Ellipse2D.Double(x1-r, y1-r, 2*r, 2*r));

                g2.setStroke(new BasicStroke(1));
    }

    /**
     * Draws dots on half a circle of radius r in the yz plane at the given x. Each dot is a
     * zero-length round-capped line of diameter t.
     */
    private void draw3DCircleThickX1(Graphics g, double x, double y, double z, double r, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

                Point point = projector.project((float)x, (float)y, (float)z);
                double x1 = point.x;
                double y1 = point.y;

               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);

               int j=60;
               if (r<5) j=15;
               else  if ((j>=5)&&(j<8)) j=22;
               else if ((r>=8)&&(r<15)) j=30;
               else j=45;

               // half circle in the yz plane, drawn as dots
               for (int i=1;i<j+1;i++)   {
               // Step i puts the dot at angle i·π/j from +z toward +y. Angle 0 is skipped and
               // angle π is included.
               double x3 = x ;
               double y3 = y + r*Math.sin((i-1)*Math.PI/j);
               double z3 = z + r*Math.cos((i-1)*Math.PI/j);

               double x31 = x ;
               double y31 = y + r*Math.sin((i)*Math.PI/j);
               double z31 = z + r*Math.cos((i)*Math.PI/j);

               Point point1 = projector.project((float)x31, (float)y31, (float)z31);
               x31 = point1.x;
               y31 = point1.y;

               Point point2 = projector.project((float)x3, (float)y3, (float)z3);
               x3 = point2.x;
               y3 = point2.y;

               drawLineThick(g,x31,y31,x31,y31,t,color);
               }
               g2.setStroke(new BasicStroke(1));
               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Dots on the other half of the yz circle. Because i starts at 0, the angles run from π to 2π
     * inclusive.
     */
    private void draw3DCircleThickX2(Graphics g, double x, double y, double z, double r, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

                Point point = projector.project((float)x, (float)y, (float)z);
                double x1 = point.x;
                double y1 = point.y;

               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);

               int j=30;
               if (r<5) j=15;
               else  if ((j>=5)&&(j<8)) j=22;
               else if ((r>=8)&&(r<15)) j=30;
               else j=45;

               // other half circle in the yz plane, drawn as dots
               for (int i=0;i<j+1;i++)   {
               double x3 = x ;
               double y3 = y + r*Math.sin((i-1)*Math.PI/j+Math.PI);
               double z3 = z + r*Math.cos((i-1)*Math.PI/j+Math.PI);

               double x31 = x ;
               double y31 = y + r*Math.sin((i)*Math.PI/j+Math.PI);
               double z31 = z + r*Math.cos((i)*Math.PI/j+Math.PI);

               Point point1 = projector.project((float)x31, (float)y31, (float)z31);
               x31 = point1.x;
               y31 = point1.y;

               Point point2 = projector.project((float)x3, (float)y3, (float)z3);
               x3 = point2.x;
               y3 = point2.y;

               drawLineThick(g,x31,y31,x31,y31,t,color);
               }
               g2.setStroke(new BasicStroke(1));
               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Dots on half of a horizontal circle at height z. The half starts at angle −azimuth, so where
     * the circle is split follows the view's rotation.
     */
    private void draw3DCircleThickZ1(Graphics g, double x, double y, double z, double r, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

                Point point = projector.project((float)x, (float)y, (float)z);
                double x1 = point.x;
                double y1 = point.y;

               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);

               // half circle in the xy plane, turned with the view azimuth, drawn as dots
               int j=120*(int)r/10;
               // j = 120·(int)r/10 with integer arithmetic. For r = 10 this gives 120 dots. Any r
               // below 1 gives 0, and no dots are drawn.
               double a = projector.getAzimuthAngle()*Math.PI/180.0;
               // Dot angles run from just past −a to π−a. draw3DCircleThickZ2 covers π−a to 2π−a,
               // so the two calls together make a full ring.
               for (int i=1;i<j+1;i++)   {
               double x3 = x + r*Math.cos((i-1)*Math.PI/j-a);
               double y3 = y + r*Math.sin((i-1)*Math.PI/j-a);
               double z3 = z ;

               double x31 = x + r*Math.cos((i)*Math.PI/j-a);
               double y31 = y + r*Math.sin((i)*Math.PI/j-a);
               double z31 = z ;

               Point point1 = projector.project((float)x31, (float)y31, (float)z31);
               x31 = point1.x;
               y31 = point1.y;

               Point point2 = projector.project((float)x3, (float)y3, (float)z3);
               x3 = point2.x;
               y3 = point2.y;

               // Only the end point of each step is drawn, as one dot of diameter t. With the band
               // width of 30 used by drawStuff, neighbouring dots overlap into a solid band.
               drawLineThick(g,x31,y31,x31,y31,t,color);
               }
               g2.setStroke(new BasicStroke(1));
               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
    }


    /**
     * Dots on the half of the horizontal circle opposite draw3DCircleThickZ1, shifted by π, with
     * the same dot count rule.
     */
    private void draw3DCircleThickZ2(Graphics g, double x, double y, double z, double r, int t, Color color) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(color);
                g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

                Point point = projector.project((float)x, (float)y, (float)z);
                double x1 = point.x;
                double y1 = point.y;

               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);

               // other half circle in the xy plane, turned with the view azimuth, drawn as dots
               double a = projector.getAzimuthAngle()*Math.PI/180.0;
               int j=120*(int)r/10;

               for (int i=1;i<j+1;i++)   {
               double x3 = x + r*Math.cos((i-1)*Math.PI/j+Math.PI-a);
               double y3 = y + r*Math.sin((i-1)*Math.PI/j+Math.PI-a);
               double z3 = z ;

               double x31 = x + r*Math.cos((i)*Math.PI/j+Math.PI-a);
               double y31 = y + r*Math.sin((i)*Math.PI/j+Math.PI-a);
               double z31 = z ;

               Point point1 = projector.project((float)x31, (float)y31, (float)z31);
               x31 = point1.x;
               y31 = point1.y;

               Point point2 = projector.project((float)x3, (float)y3, (float)z3);
               x3 = point2.x;
               y3 = point2.y;

               drawLineThick(g,x31,y31,x31,y31,t,color);
               }
               g2.setStroke(new BasicStroke(1));
               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
    }


      /**
       * Draws 12 radial arrows in the yz plane at the given x. Each starts at radius 1.4 and ends
       * at radius r, at angles i·π/12 from +z for i = 0 to 11, which covers 0 to 165 degrees.
       */
      private void drawEfield1(Graphics g, double x, double y, double z, double r, int t, Color color) {
               Graphics2D g2 = (Graphics2D) g;
               g2.setPaint(color);
               g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

               Point point = projector.project((float)x, (float)y, (float)z);
               double x1 = point.x;
               double y1 = point.y;

               int n=12;

               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);

               for (int i=0;i<n;i++)   {

               double x3 = x ;
               double y3 = y + 1.4*Math.sin(i*Math.PI/n);
               double z3 = z + 1.4*Math.cos(i*Math.PI/n);

               double x31 = x ;
               double y31 = y + r*Math.sin(i*Math.PI/n);
               double z31 = z + r*Math.cos(i*Math.PI/n);

               Point point1 = projector.project((float)x31, (float)y31, (float)z31);
               double x2 = point1.x;
               double y2 = point1.y;

               draw3DVector(g,15.0f,20, x3,y3,z3, x31,y31,z31,t,color);
               }

               g2.setStroke(new BasicStroke(1));
               g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
    }


      /**
       * Same radial arrows as drawEfield1 on the opposite half, at angles from 180 to 345 degrees.
       */
      private void drawEfield2(Graphics g, double x, double y, double z, double r, int t, Color color) {
              Graphics2D g2 = (Graphics2D) g;
              g2.setPaint(color);
              g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

              Point point = projector.project((float)x, (float)y, (float)z);
              double x1 = point.x;
              double y1 = point.y;

              int n=12;

              g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                              RenderingHints.VALUE_ANTIALIAS_ON);

              for (int i=0;i<n;i++)   {

              double x3 = x ;
              double y3 = y + 1.4*Math.sin(i*Math.PI/n+Math.PI);
              double z3 = z + 1.4*Math.cos(i*Math.PI/n+Math.PI);

              double x31 = x ;
              double y31 = y + r*Math.sin(i*Math.PI/n+Math.PI);
              double z31 = z + r*Math.cos(i*Math.PI/n+Math.PI);

              Point point1 = projector.project((float)x31, (float)y31, (float)z31);
              double x2 = point1.x;
              double y2 = point1.y;

              draw3DVector(g,15.0f,20, x3,y3,z3, x31,y31,z31,t,color);
              }

              g2.setStroke(new BasicStroke(1));
              g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                      RenderingHints.VALUE_ANTIALIAS_OFF);
     }

    /**
     * Draws 12 arrows parallel to +x, each 10 units long from x−5 to x+5. They start on a radius-6
     * circle around the centre at angles from 180 to 345 degrees, and each arrow keeps its start y
     * and z.
     */
    private void drawEfield4(Graphics g, double x, double y, double z, double r, int t, Color color) {
           Graphics2D g2 = (Graphics2D) g;
           g2.setPaint(color);
           g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

           Point point = projector.project((float)x, (float)y, (float)z);
           double x1 = point.x;
           double y1 = point.y;

           int n=12;

           g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

           for (int i=0;i<n;i++)   {

           double x3 = x - 5.0;
           double y3 = y + 6.0*Math.sin(i*Math.PI/n+Math.PI);
           double z3 = z + 6.0*Math.cos(i*Math.PI/n+Math.PI);

           double x31 = x + 5.0;
           double y31 = y + r*Math.sin(i*Math.PI/n+Math.PI);
           double z31 = z + r*Math.cos(i*Math.PI/n+Math.PI);

           Point point1 = projector.project((float)x31, (float)y31, (float)z31);
           double x2 = point1.x;
           double y2 = point1.y;

           draw3DVector(g,15.0f,20, x3,y3,z3, x31,y3,z3,t,color);
           }

           g2.setStroke(new BasicStroke(1));
           g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
    }


   /**
    * Draws 12 arrows parallel to +x from x−5 to x+5, placed on a radius-r circle at angles from 0
    * to 165 degrees in the yz plane.
    */
   private void drawEfield3(Graphics g, double x, double y, double z, double r, int t, Color color) {
          Graphics2D g2 = (Graphics2D) g;
          g2.setPaint(color);
          g2.setStroke(new BasicStroke(t,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));

          Point point = projector.project((float)x, (float)y, (float)z);
          double x1 = point.x;
          double y1 = point.y;

          int n=12;

          g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);

          for (int i=0;i<n;i++)   {

          double x3 = x - 5.0;
          double y3 = y + r*Math.sin(i*Math.PI/n);
          double z3 = z + r*Math.cos(i*Math.PI/n);

          double x31 = x + 5.0;
          double y31 = y + r*Math.sin(i*Math.PI/n);
          double z31 = z + r*Math.cos(i*Math.PI/n);

          Point point1 = projector.project((float)x31, (float)y31, (float)z31);
          double x2 = point1.x;
          double y2 = point1.y;

          draw3DVector(g,15.0f,20, x3,y3,z3, x31,y3,z3,t,color);
          }

          g2.setStroke(new BasicStroke(1));
          g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                   RenderingHints.VALUE_ANTIALIAS_OFF);
   }


}
