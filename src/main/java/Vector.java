/*
 * Runs a Swing window that shows the axial magnetic field of a circular current loop, drawn by a
 * VectorCanvas and described in text beneath it. guiInit places every component at fixed pixel
 * positions. Its slider and button listeners write scaled values into fields of vc (distance,
 * radius_loop, Current, phi_rate, phi_rateE, total_H, ShowLabels). They then call vc.run() or
 * vc.repaint() and repaint the readout pp, which reads its numbers back from vc. A background
 * thread posts updateTime to the event thread on a fixed period. The window opens on an
 * instruction screen (pp2); the Instructions and Close buttons switch between that screen and the
 * controls by flipping component visibility.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.RenderingHints;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Line2D;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to its own window events so that closing the window ends the process, which also stops
 * the timer thread started in the constructor.
 */
public class Vector extends javax.swing.JFrame implements WindowListener{
    /**
     * The canvas whose public fields hold the loop parameters and the computed field values;
     * listeners write into it and pp reads from it.
     */
    VectorCanvas vc;
    /**
     * Text readout placed under the control column; it is repainted after every parameter change
     * so that its numbers follow vc.
     */
    PaintPanel pp;
    /**
     * Instruction screen drawn over the whole frame while the instructions are shown.
     */
    PaintPanel2 pp2;
    public int anno_mio;
    public javax.swing.JSlider jslider_mydistance;
    public javax.swing.JSlider jslider_mydistance2;
    public javax.swing.JSlider jslider_epsilon_r;
    public javax.swing.JSlider jslider_radius;
    public javax.swing.JSlider jslider_phi;
    public javax.swing.JSlider jslider_current;
    public javax.swing.JSlider jslider_Ephase;
    public javax.swing.JSlider jslider_Ephi;
    public javax.swing.JLabel jlab_mydistance;
    public javax.swing.JLabel jlab_epsilon;
    public javax.swing.JLabel jlab_epsilon2;
    public javax.swing.JLabel jlab_epsilon3;
    public javax.swing.JLabel jlab_radius;
    public javax.swing.JLabel jlab_phi;
    public javax.swing.JLabel jlab_current;
    public javax.swing.JLabel jlab_rotate;
    public javax.swing.JLabel jlambda;
    public javax.swing.JLabel jlambda2;
    public javax.swing.JLabel jtitle1;
    public javax.swing.JLabel jtitle2;
    public javax.swing.JLabel jtitle2a;
    public javax.swing.JLabel jtitle2b;
    public javax.swing.JButton jInstructions;
    public javax.swing.JButton jclose;
    public javax.swing.JCheckBox jLabels;
    /**
     * Two mutually exclusive view choices, joined in field_power: index 0 selects the total H view
     * and index 1 the dH integrand view.
     */
    public javax.swing.JRadioButton[] Field=new javax.swing.JRadioButton[2];
    public javax.swing.ButtonGroup field_power= new javax.swing.ButtonGroup();
    public double direction=1.0;
    /**
     * Gates updateTime: while this is false each timer tick returns at once and changes nothing.
     */
    public boolean running=false;
    public boolean goforth=true;
    public javax.swing.JPanel jtitle=new javax.swing.JPanel();
    public javax.swing.JPanel jcontrols=new javax.swing.JPanel();
    public javax.swing.JPanel jline1=new javax.swing.JPanel();
    public javax.swing.JPanel jline2=new javax.swing.JPanel();
    public javax.swing.JPanel jline3=new javax.swing.JPanel();
    public javax.swing.JPanel jline4=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep1=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep2=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep3=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep4=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep5=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep6=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep7=new javax.swing.JPanel();
    public javax.swing.JPanel jtitlep8=new javax.swing.JPanel();
    
    public javax.swing.JPanel jback1=new javax.swing.JPanel();
    public javax.swing.JPanel jback2=new javax.swing.JPanel();
    public javax.swing.JPanel jback3=new javax.swing.JPanel();
    
    public javax.swing.JPanel jInstructionspanel=new javax.swing.JPanel();
    public javax.swing.JPanel jInst2=new javax.swing.JPanel();
    public javax.swing.JPanel jInst3=new javax.swing.JPanel();
    public javax.swing.JPanel jInst4=new javax.swing.JPanel();
    public javax.swing.JPanel jInst5=new javax.swing.JPanel();
    public javax.swing.JPanel jInst6=new javax.swing.JPanel();
    public javax.swing.JPanel jcontrols2=new javax.swing.JPanel();
    
    
    /**
     * Milliseconds the timer thread sleeps between ticks; it is read again on every loop pass, so
     * a new value applies from the next tick.
     */
    public int sleep_factor=200;
    /**
     * Nside is the pixel side of the square canvas, set to 600 in guiInit.
     */
    public int Nside,Nside1,Nside2;
    public Panel p_one;
    /**
     * Timer thread created and started in the constructor; its loop only ends if the thread is
     * interrupted.
     */
    Thread vai;
    public boolean forward=true;
    public boolean LicenseExpired;
    public int this_month;
    public int today_week;
    public int this_year;
    public int this_hour;
    public int this_minute;
    public int today_month;
    public int today_year;
    public int this_zone;
    public int saving_time;
    /**
     * Set in the constructor to whichever is later: anno or the calendar year read at
     * construction.
     */
    public int annonuovo=2006;
    public int anno=2006;
    /**
     * Copy of vc.distance, refreshed by the z-location listeners and updateTime and then handed to
     * pp.setmydistance.
     */
    public double distance=1.5;
    /**
     * Created with the object, so the calendar fields read in the constructor describe the moment
     * of construction, not the moment they are used.
     */
    GregorianCalendar Greg=new GregorianCalendar();

    public static void main(String[] args) {
    	// The pads are added to the 926 x 619 content area so that the frame's borders and title
    	// bar do not cut into the absolutely positioned components.
    	int widthPad=20;
        int heightPad=41;
        Vector eli = new Vector();
        eli.setSize(926+widthPad, 619+heightPad);
        eli.setVisible(true);
        eli.setLayout(null);
    }
    
    public Vector() {
        // Calendar values come from Greg as created at construction; months count from zero and
        // days of the week start at Sunday = 1.
        this_month = Greg.get(Calendar.MONTH); // jan=0
        today_week = Greg.get(Calendar.DAY_OF_WEEK); // sunday=1
        this_year = Greg.get(Calendar.YEAR); // this is 4-digit year
        this_hour = Greg.get(Calendar.HOUR_OF_DAY); // 24 hour
        this_minute = Greg.get(Calendar.MINUTE); // 0-59
        today_month = Greg.get(Calendar.DAY_OF_MONTH);
        today_year = Greg.get(Calendar.DAY_OF_YEAR); // 1-366
        this_zone = Greg.get(Calendar.ZONE_OFFSET); // in milliseconds
        saving_time = Greg.get(Calendar.DST_OFFSET); // in milliseconds
        // anno keeps its initializer value here, so this comparison picks the later of that
        // constant and this_year.
        if (anno > this_year) {
            annonuovo = anno;
        }
        else {
            annonuovo = this_year;
        }
        // guiInit must finish before the timer starts, because updateTime dereferences vc, pp and
        // jslider_mydistance. invokeAndWait blocks until the event thread has built the GUI. It
        // throws if called from the event thread itself, so the constructor must run off that
        // thread, as main does.
        try {SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                guiInit();        
                pp.repaint();
                }}
            );
        } catch (Exception e) {}
        // Sleep, then queue updateTime with invokeLater, so every Swing component is touched only
        // on the event thread and never from this background loop.
        Runnable timerTask = new Runnable() {
        public void run() {
                try {
                while(true) {
                    Thread.sleep(sleep_factor);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                        updateTime();
                        }
                    });
                }
                }
                catch (InterruptedException ie) {
                }
             }
            };//end run/Runnable
        // This is not a daemon thread and it loops forever, so it keeps the JVM alive until
        // windowClosing calls System.exit.
        vai = new Thread(timerTask);
        vai.start();
        addWindowListener(this);
        // enables closing with the window's close button;
        // see windowClosing method
    } // end Vector()
    
    /**
     * Text readout under the canvas showing vc's field values. It shows the total-field lines when
     * vc.total_H is true and the dH integrand lines otherwise.
     */
    class PaintPanel extends JPanel {
        /**
         * Stored by setmydistance; paintComponent takes its numbers from vc, not from this copy.
         */
        private double mydistance=1.5;
        
        PaintPanel() {
        super();
        setOpaque(true);
        }
        public void setmydistance(double dis) {
            mydistance = dis;
        }
            
        /**
         * Draws four or five lines at x = 20, chosen by vc.total_H, each value passed through
         * MaestroA.rounder before display. Lines step 26 px down from y = 20. The total view
         * begins half a step lower and adds a half step before R: its baselines fall at 33, 59, 98
         * and, for θ, 124. The dH view uses 20, 46, 72, 98 and 124. θ is stored in radians and
         * multiplied by 180/π, so π/4 is shown as 45°.
         */
        protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int jX = 10;
        int jY1 = 20;
        int yinc1 = 26;
        int jY2 = jY1;
        // The total view shows H at z, H at the centre and the R, θ geometry; the dH view shows
        // the integrand and its r and z parts per unit length dl.
        if(vc.total_H){
        	// H Field
        g.setColor(Color.black);
        jY2 = jY2 + yinc1/2;
        MaestroG.subsupspecial2(" H", "", " (0, 0, z) = " + 
                MaestroA.rounder(vc.H_magnitude,6), "", " [ A/m ]", 
                g, 14,jX+10, jY2);
        jY2 = jY2 + yinc1;
        MaestroG.subsupspecial4(" H", "max"," = ", "H"," (0, 0, 0) = " + 
                MaestroA.rounder(vc.H_max,6), "", " [ A/m ]", 
                g, 14,jX+10, jY2);
        jY2 = jY2 + yinc1+yinc1/2;
        MaestroG.subsupspecial2(" R", "", " = " + 
                MaestroA.rounder(vc.RVector,6) + "", "", " [ m ]", 
                g, 14,jX+10, jY2);
        MaestroG.subsupspecial2(" \u03b8", "", " = " + 
                MaestroA.rounder((vc.angle_thetaH *180/Math.PI),3) + "", "", "\u00b0", 
                g, 14,jX+10, jY2+yinc1);
        }
        else{
        // dH field
        MaestroG.subsupspecial3(" dH", "", " (0, 0, z) = " + 
                MaestroA.rounder(vc.deltaH,6), " dl", "", " [ A/m ]", 
                g, 14,jX+10, jY2);
        jY2 = jY2 + yinc1;
        MaestroG.subsupspecial3(" dH", "r", " (0, 0, z) = " + 
                 MaestroA.rounder(vc.deltaHx,6), " dl", "", " [ A/m ]", 
                 g, 14,jX+10, jY2);
        jY2 = jY2 + yinc1;
        MaestroG.subsupspecial3(" dH", "z", " (0, 0, z) = " + 
                MaestroA.rounder(vc.deltaHz,6), " dl", "", " [ A/m ]", 
                g, 14,jX+10, jY2);
        jY2 = jY2 + yinc1;
        MaestroG.subsupspecial2(" R", "", " = " + 
                MaestroA.rounder(vc.RVector,6) + "", "", " [ m ]", 
                g, 14,jX+10, jY2);
        MaestroG.subsupspecial2(" \u03b8", "", " = " + 
                MaestroA.rounder((vc.angle_thetaH *180/Math.PI),3) + "", "", "\u00b0", 
                g, 14,jX+10, jY2+yinc1);

        }

        }
            
        /**
         * Replaces the border with a red line border of the given thickness in pixels.
         */
        public void changeBorderSize(int thickness) {
        setBorder(BorderFactory.createLineBorder(Color.RED, thickness));
        }
        /**
         * Draws one antialiased line of width pix with round caps and joins. It then sets the
         * stroke back to 1 px so later drawing on the same Graphics is not thick, but the paint
         * color and the antialias hint stay changed.
         */
        public void drawLineThick(Graphics g,double x1,double y1,double x2,double y2,
                int pix, Color color){
        // pix is number of pixels
        Graphics2D g2d;
        g2d=(Graphics2D) g;
        g2d.setPaint(color);
        g2d.setStroke(new BasicStroke(pix,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.draw(new Line2D.Double(x1,y1,x2,y2));
        g2d.setStroke(new BasicStroke(1));
    }
    
    
    /**
     * Draws a dashed line of width pix with dashes and gaps both tt pixels long: pix = 2, tt = 5
     * gives 2 px wide dashes 5 px on and 5 px off. The round-cap stroke set first is replaced by
     * the dashed butt-cap stroke before drawing. On return the Graphics holds a solid round-cap
     * stroke pix wide.
     */
    private void drawDashLineThick(Graphics g,double x1,double y1,double x2,
    double y2, int pix, int tt, Color color){
    // pix is number of pixels
         Graphics2D g2d;
         g2d=(Graphics2D) g;
         g2d.setPaint(color);
         g2d.setStroke(new BasicStroke(pix,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
         // tt is the dash length
         float dash1[] = {tt,tt};
         g2d.setStroke(new BasicStroke(pix, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f));
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2d.draw(new Line2D.Double(x1,y1,x2,y2));
         g2d.setStroke(new BasicStroke(1));
         g2d.setStroke(new BasicStroke(pix,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
    }
    
    
   
    }// end class PaintPanel extends JPanel

// Paint intro and instruction panel
class PaintPanel2 extends JPanel {
        /**
         * Stored by setmydistance; paintComponent here draws only fixed text.
         */
        private double mydistance;
        
        PaintPanel2() {
        super();
        setOpaque(true);
        }
        public void setmydistance(double dis) {
            mydistance = dis;
        }
            
        protected void paintComponent(Graphics gi) {
        super.paintComponent(gi);
        Graphics2D g2d;
      
        ((Graphics2D)gi).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gi.setColor(Color.black);
        gi.setFont(new Font("SansSerif", Font.BOLD, 18));
        gi.drawString("Instructions",15,25);	
        gi.setColor(Color.red);
        gi.setFont(new Font("SansSerif", Font.BOLD, 17));
        gi.drawString("Input",25,100);	
        gi.setColor(Color.black);
        gi.setFont(new Font("SansSerif", Font.PLAIN, 16));
        // Body lines go through STR.displayString rather than drawString, with the color and font
        // set just before each group.
        STR.displayString("\u2022 Current flowing in the loop",gi,25,125);
        STR.displayString("\u2022 Radius of the loop",gi,25,150);
        STR.displayString("\u2022 Coordinate z selected along the axis of the loop",gi,25,175);
        gi.setColor(Color.red);
        gi.setFont(new Font("SansSerif", Font.BOLD, 17));
        gi.drawString("Displayed Information",25,230);	
        gi.setColor(Color.black);
        gi.setFont(new Font("SansSerif", Font.PLAIN, 16));
        STR.displayString("\u2022 Magnetic field along the axis of the loop",gi,25,255);
        STR.displayString("\u2022 Diagram of the differential magnetic component integrand",gi,25,280);
        gi.setColor(Color.blue.darker());
        STR.displayString("This application provides an interactive 3D representation of the magnetic field along the axis of a circular",gi,25,330);
        STR.displayString("current loop, and it illustrates the elementary magnetic components dH integrated along the loop to obtain",gi,25,355);
        STR.displayString("the total magnetic field.",gi,25,380);
        STR.displayString("The radial components of dH cancel out for points along the axis, leaving only a magnetic field component ",gi,25,417);
        STR.displayString("perpendicular to the current loop.",gi,25,442);

       
        g2d=(Graphics2D) gi;                
        drawCopyRight(gi);

g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }
    
    /**
     * Draws three credit lines and an L-shaped rule anchored 70 px above the panel's bottom edge,
     * so the block follows the panel height. With pp2 at 556 px tall, jz0 is 486: text baselines
     * fall at 506, 526 and 546. The horizontal rule runs at y = 491, and the vertical rule drops
     * from 491 to 566.
     */
    public void drawCopyRight(Graphics g0)  {
    	// copyright
    	FontMetrics fontMetrics;
        int ixx=20;
        int jz0=this.getSize().height-70;
        int x0=0;
        g0.setColor(Color.black);
        g0.setColor(Color.black);
        g0.setFont(new Font("SansSerif", Font.PLAIN, 14));
        // The metrics are taken after setFont, so widths are measured in the 14 pt SansSerif font
        // actually used for the lines.
        fontMetrics=g0.getFontMetrics();
        g0.drawString("Applet Design: Jordan Vale",x0+10,jz0+ixx);
        STR.displayString("Interactive Java*superscript*TM*end-superscript* platform:  www.loopfield.example",g0,x0+10,jz0+2*ixx);
        // The width is measured on the second line in plain form, without the superscript markers
        // that displayString interprets. Ten pixels are added here and ten more where the rules
        // are drawn.
        int StringPixelsLength = 
        	fontMetrics.stringWidth("Interactive JavaTM platform:  www.loopfield.example");
        StringPixelsLength=StringPixelsLength+10;
        g0.drawString("All Rights Reserved",x0+10,jz0+3*ixx);	
        g0.drawLine(x0,jz0+5,x0+StringPixelsLength+10,jz0+5);
        g0.drawLine(x0+StringPixelsLength+10,jz0+5,x0+StringPixelsLength+10,jz0+4*ixx);
    }	// end 
        public void changeBorderSize(int thickness) {
        setBorder(BorderFactory.createLineBorder(Color.RED, thickness));
        }
        public void drawLineThick(Graphics g,double x1,double y1,double x2,double y2,int pix, Color color){
        Graphics2D g2d;
        g2d=(Graphics2D) g;
        g2d.setPaint(color);
        g2d.setStroke(new BasicStroke(pix,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.draw(new Line2D.Double(x1,y1,x2,y2));
        g2d.setStroke(new BasicStroke(1));
    }
    
    
    private void drawDashLineThick(Graphics g,double x1,double y1,double x2,
    double y2, int pix, int tt, Color color){
         Graphics2D g2d;
         g2d=(Graphics2D) g;
         g2d.setPaint(color);
         g2d.setStroke(new BasicStroke(pix,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
         // pix is number of pixels
         // tt is the dash length
         float dash1[] = {tt,tt};
         g2d.setStroke(new BasicStroke(pix, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f));
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2d.draw(new Line2D.Double(x1,y1,x2,y2));
         g2d.setStroke(new BasicStroke(1));
         g2d.setStroke(new BasicStroke(pix,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
    }
   
    
} // end class PaintPanel2 extends JPanel

 
/**
 * Disposing releases the window; System.exit is still needed because the non-daemon timer thread
 * would otherwise keep the JVM running.
 */
public void windowClosing(WindowEvent e) {
        this.dispose();
        System.exit(0);
    }

/**
 * The remaining WindowListener callbacks need no action; only closing does anything in this frame.
 */
public void windowOpened(java.awt.event.WindowEvent e) {
        
        }
        public void windowIconified(java.awt.event.WindowEvent e) {
        
        }
        public void windowClosed(java.awt.event.WindowEvent e) {
            
        }
        public void windowDeiconified(java.awt.event.WindowEvent e) {
        
        }
        public void windowActivated(java.awt.event.WindowEvent e) {
        
        }
        public void windowDeactivated(java.awt.event.WindowEvent e) {
       
        }
         
   
    
/**
 * Runs on the event thread once per timer tick. It pushes vc.distance onto the z slider, repaints
 * the canvas and passes the distance to the readout.
 */
void updateTime() {
    if (!running) return;

    // setValue fires the slider's ChangeListener when the value changes, and that listener
    // rewrites vc.distance from the slider value. The next lines therefore read the distance as
    // the listener left it.
    jslider_mydistance.setValue((int)(vc.distance));
    vc.repaint();
    distance=vc.distance;
    pp.setmydistance(distance);
    pp.repaint();
    
}// end updateTime
 	
/**
 * Builds the whole window with a null layout and absolute bounds, then wires every listener. Add
 * order sets stacking: a component added earlier is painted above one added later. The canvas is
 * added before its black frame p_one, and the large background panels are added last so they lie
 * beneath everything.
 */
private void guiInit() {
    setLayout(null);
    vc=new VectorCanvas();
    add(vc);
    getSize();
    pp=new PaintPanel();   
    // The readout sits under the control column, 299 x 140 px, at the bottom left.
    pp.setBounds(12,425,299,140);	
    pp.setBackground(Color.white);
    add(pp);
    jclose=new javax.swing.JButton(" Close ");
    jclose.setBounds(600,560,80,25);
    add(jclose);
    jclose.setVisible(false);
    pp2=new PaintPanel2();
    // Covers nearly the whole 926 x 619 content area, so it hides the controls while the
    // instructions are shown.
    pp2.setBounds(10,55,910,556);	
    pp2.setBackground(new Color(255,255,245));
    add(pp2);
    pp2.setVisible(false);
    Nside=600;
    Nside1=770;
    Nside2=520;
    // Canvas at (320, 11), 600 px square; p_one below is one pixel larger on each side (319, 10,
    // 602 x 602), so a 1 px black edge shows around it.
    vc.setBounds(320,11,Nside,Nside);
    p_one=new java.awt.Panel();
    p_one.setBackground(java.awt.Color.black);
    add(p_one);
    p_one.setBounds(319, 10, Nside+2, Nside+2);
    jtitle1=new javax.swing.JLabel("Module 5.3");
    jtitle1.setFont(new java.awt.Font("Helvetica", Font.PLAIN, 14));
    jtitle1.setBounds(25, 20, 80,15);
    jtitle1.setForeground(Color.black);
    add(jtitle1);
    jtitle2=new javax.swing.JLabel("Current Loop");
    jtitle2.setFont(new java.awt.Font("Helvetica", Font.BOLD, 16));
    jtitle2.setBounds(140, 20, 250,25);
    jtitle2.setForeground(Color.red.darker());
    jtitle2a=new javax.swing.JLabel("Magnetic Field of a");
    jtitle2a.setFont(new java.awt.Font("Helvetica", Font.BOLD, 13));
    jtitle2a.setBounds(140, 14, 250,15);
    jtitle2a.setForeground(Color.red.darker());
    add(jtitle2a);
    jtitle2b=new javax.swing.JLabel("Current Loop");
    jtitle2b.setFont(new java.awt.Font("Helvetica", Font.BOLD, 13));
    jtitle2b.setBounds(140, 27, 250,20);
    jtitle2b.setForeground(Color.red.darker());
    add(jtitle2b);
    // Slider steps are thousandths of a metre offset by 0.2: the listener maps v to v*0.001 - 0.2.
    // So 0 → -0.2, 200 → 0.0, 400 → 0.2, and the initial 250 → 0.05, which matches the label text
    // set below.
    jslider_mydistance=new javax.swing.JSlider(0,400,250);//sets also the max value
    jslider_mydistance.setBounds(30,80,270,50);
    add(jslider_mydistance);
    jslider_mydistance.setMajorTickSpacing(100);
    jslider_mydistance.setMinorTickSpacing(20);
    jslider_mydistance.setPaintTicks(true);
    jslider_mydistance.setPaintLabels(true);
    jslider_mydistance.setBackground(Color.white);
    // The label table puts metre values at the slider's integer positions; keys must be slider
    // values, not metres.
    java.util.Hashtable labelTable1 = new java.util.Hashtable();
    labelTable1.put(new Integer( 0 ), new javax.swing.JLabel("-0.2") );
    labelTable1.put(new Integer( 100 ), new javax.swing.JLabel("-0.1") );
    labelTable1.put(new Integer( 200 ), new javax.swing.JLabel("0.0") );
    labelTable1.put(new Integer( 300 ), new javax.swing.JLabel("0.1") );
    labelTable1.put(new Integer( 400), new javax.swing.JLabel("0.2") );
    jslider_mydistance.setLabelTable( labelTable1 );
    
    // Fine-adjust slider centred on 999; its listener adds 0.001 per step away from that centre.
    jslider_mydistance2=new javax.swing.JSlider(0,1998,999);//sets also the max value
    jslider_mydistance2.setBounds(30,130,270,20);
    jslider_mydistance2.setMajorTickSpacing(500);
    jslider_mydistance2.setMinorTickSpacing(100);
    jslider_mydistance2.setPaintTicks(false);
    jslider_mydistance2.setPaintLabels(false);
    jslider_mydistance2.setBackground(Color.white);
    jline1.setBounds(20,135,285,1);
    jline1.setOpaque(true);	
    jline1.setBackground(Color.gray);
    add(jline1);
    // Current in hundredths of an ampere: the listener sets vc.Current to v*0.01, so the initial
    // 100 gives 1.0 A. Position 1 gives 0.01 A, shown by the table as 0.0, and 1000 gives 10.0.
    jslider_current=new javax.swing.JSlider(1,1001,100);//sets also the max value
    jslider_current.setBounds(30,160,270,50);
    add(jslider_current);
    jslider_current.setMinorTickSpacing(100);
    jslider_current.setPaintTicks(true);
    jslider_current.setPaintLabels(true);
    jslider_current.setBackground(Color.white);
    java.util.Hashtable labelTable0 = new java.util.Hashtable();
    labelTable0.put(new Integer( 1 ), new javax.swing.JLabel("0.0") );
    labelTable0.put(new Integer( 500 ), new javax.swing.JLabel("5.0") );
    labelTable0.put(new Integer( 1000 ), new javax.swing.JLabel("10.0") );
    jslider_current.setLabelTable( labelTable0 );
    jslider_epsilon_r=new javax.swing.JSlider(1000,10000,1100);//sets also the max value
    jslider_epsilon_r.setBounds(30,140,270,20);
    jslider_epsilon_r.setMajorTickSpacing(50);
    jslider_epsilon_r.setMinorTickSpacing(10);
    jslider_epsilon_r.setPaintTicks(false);
    jslider_epsilon_r.setPaintLabels(false);
    jslider_epsilon_r.setBackground(Color.white);
    // Radius in millimetres: the listener sets vc.radius_loop to v*0.001, so 10..100 covers 0.01
    // to 0.1 m, starting at 0.05.
    jslider_radius=new javax.swing.JSlider(10,100,50);//sets also the max value
    jslider_radius.setBounds(30,240,270,50);
    add(jslider_radius);
    jslider_radius.setMajorTickSpacing(50);
    jslider_radius.setMinorTickSpacing(10);
    jslider_radius.setPaintTicks(true);
    jslider_radius.setPaintLabels(true);
    jslider_radius.setBackground(Color.white);
    java.util.Hashtable labelTable3 = new java.util.Hashtable();
    labelTable3.put(new Integer( 10 ), new javax.swing.JLabel("0.01") );
    labelTable3.put(new Integer( 50 ), new javax.swing.JLabel("0.05") );
    labelTable3.put(new Integer( 100 ), new javax.swing.JLabel("0.1") );
    jslider_radius.setLabelTable( labelTable3 );
    // Angle in tenths of a degree. The listener converts it to a fraction of a full turn,
    // v*0.001/3.6: 1800 → 0.5, shown as 0.5*360 = 180°.
    jslider_phi=new javax.swing.JSlider(0,3600,0);
    jslider_phi.setBounds(30,320,270,50);
    add(jslider_phi);
    jslider_phi.setMajorTickSpacing(1800);
    jslider_phi.setMinorTickSpacing(450);
    jslider_phi.setPaintTicks(true);
    jslider_phi.setPaintLabels(true);
    jslider_phi.setBackground(Color.white);
    java.util.Hashtable labelTable4 = new java.util.Hashtable();
    labelTable4.put(new Integer( 0 ), new javax.swing.JLabel("0.0") );
    labelTable4.put(new Integer( 1800 ), new javax.swing.JLabel("180") );
    labelTable4.put(new Integer( 3600 ), new javax.swing.JLabel("360") );
    jslider_phi.setLabelTable( labelTable4 );
    // Uses the same tenths-of-a-degree mapping as the φ slider, but feeds vc.phi_rateE and the ψ
    // label.
    jslider_Ephi=new javax.swing.JSlider(0,3600,0);
    jslider_Ephi.setBounds(170,280,130,20);
    jslider_Ephi.setPaintTicks(false);
    jslider_Ephi.setPaintLabels(false);
    jslider_Ephi.setBackground(Color.white);
    jInstructions=new javax.swing.JButton(" Instructions ");
    jInstructions.setBounds(100,575,120,25);
    add(jInstructions);
    //horizontal line under current slider
    jline2.setBounds(20,215,285,1);
    jline2.setOpaque(true);	
    jline2.setBackground(Color.gray);
    add(jline2);
    //horizontal line under radius slider
    jline3.setBounds(20,295,285,1);
    jline3.setOpaque(true);	
    jline3.setBackground(Color.gray);
    add(jline3);
    //horizontal line under integration angle slider
    jline4.setBounds(20,375,285,1);
    jline4.setOpaque(true);	
    jline4.setBackground(Color.gray);
    add(jline4);
    
    // Starts checked; its listener flips vc.ShowLabels rather than reading the box, so the two
    // agree only as long as they agree at the start.
    jLabels=new javax.swing.JCheckBox("Show Labels on Graph");
    add(jLabels);
    jLabels.setSelected(true);
    jLabels.setBounds(40, 378, 200, 22);
    jLabels.setBackground(Color.white);

    
    
    
    // The first button starts selected, which matches the total H view; field_power keeps at most
    // one of the two selected.
    Field[0]=new javax.swing.JRadioButton("Total H Field",true);
    Field[0].setContentAreaFilled(false);
    field_power.add(Field[0]);
    add(Field[0]);
    Field[1]=new javax.swing.JRadioButton("Integrand dH",false);
    Field[1].setContentAreaFilled(false);	
    field_power.add(Field[1]);
    add(Field[1]);
    Field[0].setBounds(40, 400, 120, 25);
    Field[1].setBounds(180, 400, 120, 25);
    //STATIC LABELS
    jlab_mydistance=new javax.swing.JLabel("z-axis location = 0.05 [m]");
    jlab_mydistance.setFont(new java.awt.Font("Serif", Font.BOLD, 16));
    jlab_mydistance.setBounds(40, 53, 240,30);
    jlab_mydistance.setForeground(Color.red.darker());
    add(jlab_mydistance);
    jlab_epsilon=new javax.swing.JLabel("\u03b5");
    jlab_epsilon.setFont(new java.awt.Font("Serif", Font.BOLD, 20));
    jlab_epsilon.setBounds(40, 110, 10,30);
    jlab_epsilon.setForeground(Color.red.darker());
    jlab_epsilon2=new javax.swing.JLabel("r");
    jlab_epsilon2.setFont(new java.awt.Font("Serif", Font.BOLD, 16));
    jlab_epsilon2.setBounds(50, 115, 10,30);
    jlab_epsilon2.setForeground(Color.red.darker());
    jlab_epsilon3=new javax.swing.JLabel(" = 1.0");
    jlab_epsilon3.setFont(new java.awt.Font("Serif", Font.BOLD, 16));
    jlab_epsilon3.setBounds(60, 113, 200,30);
    jlab_epsilon3.setForeground(Color.red.darker());
    jlab_radius=new javax.swing.JLabel("Loop Radius  a = 0.05 [m]");
    jlab_radius.setFont(new java.awt.Font("Serif", Font.BOLD, 16));
    jlab_radius.setBounds(40, 213, 240,30);
    jlab_radius.setForeground(Color.red.darker());
    add(jlab_radius);
    jlab_phi=new javax.swing.JLabel("Angle of integration \u03c6 = 0.0\u00ba");
    jlab_phi.setFont(new java.awt.Font("Serif", Font.BOLD, 16));
    jlab_phi.setBounds(40, 293, 280,30);
    jlab_phi.setForeground(Color.red.darker());
    add(jlab_phi);
    jlab_current=new javax.swing.JLabel("Loop Current   I = 1.0 [A]");
    jlab_current.setFont(new java.awt.Font("Serif", Font.BOLD, 16));
    jlab_current.setBounds(40, 133, 220,30);
    jlab_current.setForeground(Color.red.darker());
    add(jlab_current);
    jlab_rotate=new javax.swing.JLabel("\u03c8 = 0.0\u00ba");
    jlab_rotate.setFont(new java.awt.Font("Serif", Font.BOLD, 16));
    jlab_rotate.setBounds(180, 193, 200,30);
    jlab_rotate.setForeground(Color.red.darker());
    jlambda=new javax.swing.JLabel("");
    jlambda.setFont(new java.awt.Font("Serif", Font.BOLD, 15));
    jlambda.setBounds(292, 356, 20, 30);
    add(jlambda);    
    
    //white lines around title
    jtitlep1.setBounds(9, 9, 305, 1);
    jtitlep1.setOpaque(true);	
    jtitlep1.setBackground(Color.white);
    add(jtitlep1);
    jtitlep2.setBounds(12, 46, 300, 1);
    jtitlep2.setOpaque(true);	
    jtitlep2.setBackground(Color.white);
    add(jtitlep2);
    jtitlep3.setBounds(9,9,1,40);
    jtitlep3.setOpaque(true);	
    jtitlep3.setBackground(Color.white);
    add(jtitlep3);
    jtitlep4.setBounds(311,12,1,35);
    jtitlep4.setOpaque(true);	
    jtitlep4.setBackground(Color.white);
    add(jtitlep4);
    // Title box with a 3 px gray border, behind the title labels added earlier.
    jtitle.setBounds(9,9,305,40); // title
    jtitle.setBorder(BorderFactory.createLineBorder(Color.gray, 3));
    jtitle.setOpaque(true);	
    add(jtitle);
    // White backing for the control column, added after the sliders and labels so it sits under
    // them.
    jcontrols.setBounds(9,54,305,558); 
    jcontrols.setBorder(BorderFactory.createLineBorder(Color.black));
    jcontrols.setBackground(Color.white);
    jcontrols.setOpaque(true);	
    add(jcontrols);
   
    // Black and cyan strips plus jInst2 and jInstructionspanel form the frame drawn around the
    // instruction screen. They are shown or hidden together with pp2.
    jInst4.setBounds(10,54,310,1); // instruction panel
    jInst4.setOpaque(true);	
    jInst4.setBackground(Color.black);
    add(jInst4);
    jInst4.setVisible(true);
    jInst6.setBounds(319,10,1,45); // instruction panel
    jInst6.setOpaque(true);	
    jInst6.setBackground(Color.black);
    add(jInst6);
    jInst6.setVisible(true);
    jInst3.setBounds(9,49,310,5); // instruction panel
    jInst3.setOpaque(true);	
    jInst3.setBackground(Color.cyan);
    add(jInst3);
    jInst3.setVisible(true);
    jInst5.setBounds(314,10,5,45); // instruction panel
    jInst5.setOpaque(true);	
    jInst5.setBackground(Color.cyan);
    add(jInst5);
    jInst5.setVisible(true);
    jInst2.setBounds(9,10,912,602); // instruction panel
    jInst2.setOpaque(true);	
    jInst2.setBorder(BorderFactory.createLineBorder(Color.black));
    jInst2.setBackground(new Color(255,255,245));
    add(jInst2);
    jInst2.setVisible(true);
    jInstructionspanel.setBounds(3,3,924,615); // instruction panel
    jInstructionspanel.setOpaque(true);	
    jInstructionspanel.setBackground(Color.cyan);
    add(jInstructionspanel);
    jInstructionspanel.setVisible(true);
    // Initial state is the instruction screen: this block is the same set of visibility changes
    // the Instructions button makes, and Close reverses it.
    jInstructions.setVisible(false);
    pp.setVisible(false);
    vc.setVisible(false);
    jslider_mydistance.setVisible(false);
    jlab_mydistance.setVisible(false);
    jslider_mydistance2.setVisible(false);
    jslider_epsilon_r.setVisible(false);
    jlab_epsilon.setVisible(false);
    jlab_epsilon2.setVisible(false);
    jlab_epsilon3.setVisible(false);
    jlab_radius.setVisible(false);
    jlab_phi.setVisible(false);
    jlab_current.setVisible(false);
    jlab_rotate.setVisible(false);
    jLabels.setVisible(false);
    Field[0].setVisible(false);
    Field[1].setVisible(false);
    jslider_radius.setVisible(false);
    jslider_phi.setVisible(false);
    jslider_current.setVisible(false);
    jslider_Ephi.setVisible(false);
    jlambda.setVisible(false);
    jcontrols.setVisible(false);
    jline1.setVisible(false);
    jline2.setVisible(false);
    p_one.setVisible(false);
    jcontrols2.setVisible(false);
    jInstructionspanel.setVisible(true);
    jInst2.setVisible(true);
    jInst3.setVisible(true);
    jInst4.setVisible(true);
    jInst5.setVisible(true);
    jInst6.setVisible(true);
    jclose.setVisible(true);
    pp2.setVisible(true);
    
    // Backdrops are added last so they lie beneath every other component: cyan inset, black frame
    // and white fill out to 1200 x 700.
    jback2.setBounds(3,3,924,615); // intro panel
    jback2.setOpaque(true);	
    jback2.setBackground(Color.cyan);
    add(jback2);
    jback1.setBounds(0,0,930,621); // outer side of frame/container
    jback1.setOpaque(true);	
    jback1.setBackground(Color.black);
    add(jback1);
    jback3.setBounds(0,0,1200,700); // outer white background
    jback3.setOpaque(true);	
    jback3.setBackground(Color.white);
    add(jback3);

    
    
    
    // A radius change calls vc.run() before the label update and pp.repaint(), so the readout
    // shows values recomputed for the new radius. Slider 50 gives 0.05 m.
    jslider_radius.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            vc.radius_loop=jslider_radius.getValue()*0.001;
            vc.run();
            jlab_radius.setText("Loop Radius  a = "+MaestroA.rounder(vc.radius_loop,3)+" [m]");
            pp.repaint();
            }
        });
      
      
        // Only the drawing angle changes, so the canvas is repainted without vc.run(); the label
        // shows phi_rate*360 in degrees.
        jslider_phi.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            vc.phi_rate=(jslider_phi.getValue()*0.001)/3.6;
            vc.repaint();
            jlab_phi.setText("Angle of integration \u03c6 = "+
            MaestroA.rounder(vc.phi_rate*360,3)+"\u00ba");
            pp.repaint();
            }
        });
        jslider_Ephi.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            vc.phi_rateE=(jslider_Ephi.getValue()*0.001)/3.6;
            vc.repaint();
            jlab_rotate.setText("\u03c8 = "+
            MaestroA.rounder(vc.phi_rateE*360,3)+"\u00ba");
            pp.repaint();
            }
        });
      // A new z location needs the field recomputed, so this calls vc.run() and then mirrors the
      // result into distance and pp. Slider 300 gives 0.1 m.
      jslider_mydistance.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            vc.distance=jslider_mydistance.getValue()*0.001-0.2;
            vc.run();
            distance=vc.distance;
            pp.setmydistance(distance);
            pp.repaint();
            jlab_mydistance.setText("z-axis location = "+MaestroA.rounder(vc.distance,3)+" [m]");
            }
        });
        // Combines the coarse slider, scaled by 0.1 and offset by 0.5, with 0.001 per fine step
        // from 999. It repaints without calling vc.run().
        jslider_mydistance2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            vc.distance=jslider_mydistance.getValue()*0.1-0.5+0.001*(jslider_mydistance2.getValue()-999);
            vc.repaint();
            distance=vc.distance;
            pp.setmydistance(distance);
            pp.repaint();
            jlab_mydistance.setText("z-axis location = "+MaestroA.rounder(vc.distance,3)+" [m]");
            }
        });
      
      jslider_epsilon_r.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            // This recomputes the current from jslider_current, not from the slider that fired.
            // It also refreshes the ε label from vc.epsilon_r.
            vc.Current=jslider_current.getValue()*0.01;
            jlab_current.setText("Loop Current   I = "+MaestroA.rounder(vc.Current,3)+" [A]");
            vc.repaint();
            pp.repaint();
            jlab_epsilon3.setText(" = "+MaestroA.rounder(vc.epsilon_r,2));
            }
        });
        // Current updates vc.Current, the label, and then vc.run(), so pp.repaint() shows values
        // recomputed for the new current.
        jslider_current.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            vc.Current=jslider_current.getValue()*0.01;
            jlab_current.setText("Loop Current   I = "+MaestroA.rounder(vc.Current,3)+" [A]");
            vc.run();
            pp.repaint();
            }
        });
        
        
        // Hides the controls and canvas and shows the instruction screen and its Close button; the
        // title panels stay visible.
        jInstructions.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            jInstructions.setVisible(false);
            pp.setVisible(false);
            vc.setVisible(false);
            jslider_mydistance.setVisible(false);
            jlab_mydistance.setVisible(false);
            jslider_mydistance2.setVisible(false);
            jslider_epsilon_r.setVisible(false);
            jlab_epsilon.setVisible(false);
            jlab_epsilon2.setVisible(false);
            jlab_epsilon3.setVisible(false);
            jlab_radius.setVisible(false);
            jlab_phi.setVisible(false);
            jlab_current.setVisible(false);
            jlab_rotate.setVisible(false);
            jLabels.setVisible(false);
            Field[0].setVisible(false);
            Field[1].setVisible(false);
            jslider_radius.setVisible(false);
            jslider_phi.setVisible(false);
            jslider_current.setVisible(false);
            jslider_Ephi.setVisible(false);
            jlambda.setVisible(false);
            jcontrols.setVisible(false);
            jline1.setVisible(false);
            jline2.setVisible(false);
            p_one.setVisible(false);
            jcontrols2.setVisible(false);
            jInstructionspanel.setVisible(true);
            jInst2.setVisible(true);
            jInst3.setVisible(true);
            jInst4.setVisible(true);
            jInst5.setVisible(true);
            jInst6.setVisible(true);
            jclose.setVisible(true);
            pp2.setVisible(true);
            // Both branches repaint vc and pp the same way, whichever view is selected.
            if(vc.total_H){
            vc.repaint();
            pp.repaint();
            }
            else{
            vc.repaint();
            pp.repaint();
            }
            
            }
        });
        // Returns from the instruction screen to the controls. The φ slider and its label come back
        // only in the dH view, as the Field buttons set them.
        jclose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            // Each component hidden by the Instructions button is made visible again, along with
            // the title strips.
            jInstructions.setVisible(true);
            pp.setVisible(true);
            vc.setVisible(true);
            jslider_mydistance.setVisible(true);
            jlab_mydistance.setVisible(true);
            jslider_mydistance.setVisible(true);
            jlab_mydistance.setVisible(true);
            jslider_mydistance2.setVisible(true);
            jslider_epsilon_r.setVisible(true);
            jlab_epsilon.setVisible(true);
            jlab_epsilon2.setVisible(true);
            jlab_epsilon3.setVisible(true);
            jlab_radius.setVisible(true);
            jlab_phi.setVisible(!vc.total_H);
            jlab_current.setVisible(true);
            jlab_rotate.setVisible(true);
            jLabels.setVisible(true);
            Field[0].setVisible(true);
            Field[1].setVisible(true);
            jslider_radius.setVisible(true);
            jslider_phi.setVisible(!vc.total_H);
            jslider_current.setVisible(true);
            jslider_Ephi.setVisible(true);
            jtitle1.setVisible(true);
            jtitle2.setVisible(true);
            jtitle.setVisible(true);
            jcontrols.setVisible(true);
            jline1.setVisible(true);
            jline2.setVisible(true);
            jtitlep1.setVisible(true);
            jtitlep2.setVisible(true);
            jtitlep3.setVisible(true);
            jtitlep4.setVisible(true);
            jtitlep5.setVisible(true);
            jtitlep6.setVisible(true);
            jtitlep7.setVisible(true);
            jtitlep8.setVisible(true);
            p_one.setVisible(true);
            jcontrols2.setVisible(true);
            jInstructionspanel.setVisible(false);
            jInst2.setVisible(false);
            jInst3.setVisible(false);
            jInst4.setVisible(false);
            jInst5.setVisible(false);
            jInst6.setVisible(false);
            jclose.setVisible(false);
            pp2.setVisible(false);
            
            }
        });
        // Each click flips vc.ShowLabels, then redraws the canvas and readout.
        jLabels.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            if(vc.ShowLabels){vc.ShowLabels=false;}else{vc.ShowLabels=true;}
            vc.repaint();
            pp.repaint();
            }
        });
        // Choosing the total view hides the φ controls. setValue(0) fires the φ listener whenever
        // the slider was not already at 0, which resets vc.phi_rate to 0 and the label to 0.0°.
        Field[0].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            vc.total_H=true;
            jlab_phi.setVisible(false);
            jslider_phi.setVisible(false);
            jslider_phi.setValue(0);
            vc.repaint();
            pp.repaint();
            }
        });
        // Choosing the dH view shows the φ slider again at whatever value it holds, 0 after a
        // visit to the total view.
        Field[1].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            vc.total_H=false;
            jlab_phi.setVisible(true);
            jslider_phi.setVisible(true);
            vc.repaint();
            pp.repaint();
            }
        });
       
} // end guiInit

    
    
    /**
     * These three bodies are empty; JFrame itself never calls methods with these names.
     */
    public void start() {
        }
    public void stop() {   
        }
    public void destroy() {
    }
}
