package com.elsatix.util;

/**
 * Converts between units of time.
 */
public class UnitConverter {

    public enum Unit {
        MILLISECONDS(1), SECONDS(1000), MINUTES(60_000), HOURS(3_600_000), DAYS(86_400_000);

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
