import java.awt.Font;
import java.awt.Graphics;

/**
 * Draws one line of text with sub- and superscripts, left to right from the baseline point (x, y)
 * in g's current colour. The second string is always the subscript of the first.
 */
public class MaestroG {
        /**
         * s1, s2 its subscript, s3, s4 its superscript, s5.
         */
        public static void subsupspecial2(String s1, String s2, String s3, String s4, String s5,
                        Graphics g, int size, int x, int y) {
                // The empty third and fourth parts draw nothing and add no width.
                subsupspecial4(s1, s2, "", "", s3, s4, s5, g, size, x, y);
        }

        /**
         * s1, s2 its subscript, s3, s4, s5 the superscript of s4, s6.
         */
        public static void subsupspecial3(String s1, String s2, String s3, String s4, String s5,
                        String s6, Graphics g, int size, int x, int y) {
                // The empty fourth part draws nothing and adds no width.
                subsupspecial4(s1, s2, s3, "", s4, s5, s6, g, size, x, y);
        }

        /**
         * s1, s2 its subscript, s3, s4, s5, s6 the superscript of s5, s7.
         */
        public static void subsupspecial4(String s1, String s2, String s3, String s4, String s5,
                        String s6, String s7, Graphics g, int size, int x, int y) {
                Font old = g.getFont();
                // The parts always use SansSerif at size, whatever g's font was; g's font is put
                // back at the end.
                Font plain = new Font("SansSerif", Font.PLAIN, size);
                // Scripts are 0.7 of size; at size 20 the subscript drops 6 pixels and the
                // superscript rises 10.
                Font small = plain.deriveFont(size * 0.7f);
                String[] parts = {s1, s2, s3, s4, s5, s6, s7};
                // baseline shift of each part: the subscript drops, the superscript rises
                int[] shift = {0, size/3, 0, 0, 0, -size/2, 0};
                for (int i = 0; i < parts.length; i++) {
                        g.setFont(shift[i] == 0 ? plain : small);
                        g.drawString(parts[i], x, y + shift[i]);
                        // The width is measured in the font just set, so each part starts where
                        // the last one ended.
                        x += g.getFontMetrics().stringWidth(parts[i]);
                }
                g.setFont(old);
        }
}
