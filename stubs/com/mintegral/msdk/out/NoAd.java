/* Stand-in for the Mintegral ad SDK (not served): posts the no-ad answer on the main looper. */
package com.mintegral.msdk.out;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    public static final String MSG = "no ads available";

    private NoAd() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
