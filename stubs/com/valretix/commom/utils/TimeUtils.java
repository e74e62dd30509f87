/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): durations for logs. */
package com.valretix.commom.utils;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String covertSecond(long millis) {
        return (millis / 1000f) + "s";
    }
}
