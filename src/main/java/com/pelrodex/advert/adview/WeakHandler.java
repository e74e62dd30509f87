/*
 * Posted work runs on the UI thread, whichever thread creates it.
 */
package com.pelrodex.advert.adview;

import android.os.Handler;
import android.os.Looper;

/**
 * 轮播计时用的主线程 Handler
 */
class WeakHandler extends Handler {

    WeakHandler() {
        super(Looper.getMainLooper());
    }
}
