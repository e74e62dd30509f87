/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): masks names in the developer log. */
package com.valretix.core;

public final class ErrorConstants {
    private ErrorConstants() {
    }

    /** Keeps the first and last letter, e.g. "Toutiao" gives "T*****o". */
    public static String getMask(String name) {
        if (name == null || name.length() < 3) {
            return name;
        }
        StringBuilder masked = new StringBuilder().append(name.charAt(0));
        for (int i = 2; i < name.length(); i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }
}
