package com.elsatix.util;

import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtil {

    /**
     * @return the number of whole days from the first date to the second, negative if the second is earlier
     */
    public static int getDifferenceInFullDays(Date from, Date to) {
        return (int) UnitConverter.convertInputTo(to.getTime() - from.getTime(), UnitConverter.Unit.MILLISECONDS,
                UnitConverter.Unit.DAYS);
    }
}
