/* Stand-in for the XinYi (com.xy.sdk) ad SDK (not served): init is taken and does nothing. */
package com.xy.sdk;

import android.content.Context;

public final class SDK {
    private SDK() {
    }

    public static void init(Context context) {
    }
}
