/* Stand-in for the Sigmob ad SDK (not served): posts the no-ad answer on the main looper. */
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    public static final int CODE = 200000;

    private NoAd() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
