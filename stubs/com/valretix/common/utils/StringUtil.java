/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): string checks. */
package com.valretix.common.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
