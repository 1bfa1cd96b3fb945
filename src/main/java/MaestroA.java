/**
 * Number helpers for the labels and the readout.
 */
public class MaestroA {
        /**
         * value rounded to the nearest number with the given count of decimal places.
         */
        public static double rounder(double value, int places) {
                double factor = Math.pow(10.0, places);
                // Math.round returns a long, so -0.00001 at 3 places gives 0.0, not -0.0.
                return Math.round(value * factor) / factor;
        }
}
