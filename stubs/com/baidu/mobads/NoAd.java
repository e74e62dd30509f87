/* Stand-in for the Baidu mobile ad SDK (not served): posts the no-ad answer on the main looper. */
package com.baidu.mobads;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    public static final String MSG = "no fill";

    private NoAd() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
