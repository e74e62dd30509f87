/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): whether the user is new to the ads. */
package com.valretix.common.utils;

import android.content.Context;

public final class AdUtils {
    private AdUtils() {
    }

    public static boolean isNewUser(Context context) {
        return false;
    }
}
