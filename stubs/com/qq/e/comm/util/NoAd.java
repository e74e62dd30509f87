/* Stand-in for the Tencent GDT ad SDK (not served): posts the no-ad answer on the main looper. */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    private NoAd() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
