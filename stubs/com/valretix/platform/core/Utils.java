/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): platform ids. */
package com.valretix.platform.core;

public final class Utils {
    private Utils() {
    }

    public static String generateUniquePlatformId(String name, String appKey, String blockId) {
        return name + "_" + appKey + "_" + blockId;
    }
}
