package com.elsatix.util;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Random and unique ids.
 */
public class Rand {

    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong COUNTER = new AtomicLong();

    /**
     * @return a random id that may be used in component ids
     */
    public static String getFluidUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * @return a number that is higher on each call
     */
    public static long getIncrementalFluidUUID() {
        return COUNTER.incrementAndGet();
    }

    public static String nextAlphaNumericString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        return sb.toString();
    }
}
