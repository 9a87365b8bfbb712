package com.elsatix.util;

/**
 * Converts between units of time.
 */
public class UnitConverter {

    public enum Unit {
        MILLISECONDS(1), DAYS(86_400_000);

        private final long millis;

        Unit(long millis) {
            this.millis = millis;
        }
    }

    /**
     * @return the value in the target unit
     */
    public static double convertInputTo(double value, Unit from, Unit to) {
        return value * from.millis / to.millis;
    }
}
