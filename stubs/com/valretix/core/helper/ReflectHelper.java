/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): class lookup. */
package com.valretix.core.helper;

public final class ReflectHelper {
    private ReflectHelper() {
    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
