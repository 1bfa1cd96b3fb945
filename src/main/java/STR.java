import java.awt.Font;
import java.awt.Graphics;

/**
 * Draws text with a simple markup: a part between *superscript* and *end-superscript* is drawn
 * smaller and raised.
 */
public class STR {
        private static final String SUP = "*superscript*";
        private static final String END_SUP = "*end-superscript*";

        /**
         * Draws text from the baseline point (x, y) in g's current font and colour, and leaves g's
         * font as it found it.
         */
        public static void displayString(String text, Graphics g, int x, int y) {
                Font font = g.getFont();
                Font small = font.deriveFont(font.getSize2D() * 0.6f);
                // The rise comes from the full font before any switch, so every superscript rises
                // by the same amount.
                int rise = g.getFontMetrics().getAscent() * 2 / 5;
                boolean sup = false;
                while (text.length() > 0) {
                        String marker = sup ? END_SUP : SUP;
                        // The markers alternate; with no closing marker the rest of the text stays
                        // superscript.
                        int end = text.indexOf(marker);
                        String part = end < 0 ? text : text.substring(0, end);
                        g.setFont(sup ? small : font);
                        g.drawString(part, x, sup ? y - rise : y);
                        x += g.getFontMetrics().stringWidth(part);
                        // An empty part between markers draws nothing, so the markers leave no
                        // gap.
                        text = end < 0 ? "" : text.substring(end + marker.length());
                        sup = !sup;
                }
                g.setFont(font);
        }
}
