package com.elsatix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

    private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB" };

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * @return the entries joined by the separator
     */
    public static String listToString(List<String> list, String separator) {
        return String.join(separator, list);
    }

    /**
     * @return the size with the largest fitting unit, e.g. "1.5 KB"
     */
    public static String displaySizeInBytes(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format("%.1f %s", size, SIZE_UNITS[unit]);
    }

    /**
     * @return the time in milliseconds as date and time
     */
    public static String displayDate(long millis) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(millis));
    }
}
