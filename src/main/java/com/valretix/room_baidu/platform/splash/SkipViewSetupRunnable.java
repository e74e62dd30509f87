/*
 * When run on the main looper, attaches the skip click listener to the given view. It also holds
 * the splash that the listener reaches through it.
 */
package com.valretix.room_baidu.platform.splash;

import android.view.View;

final class SkipViewSetupRunnable implements Runnable {
    final private View view;
    final BaiduSplash splash;

    SkipViewSetupRunnable(BaiduSplash baiduSplash, View skipView) {
        splash = baiduSplash;
        view = skipView;
    }

    @Override
    public void run() {
        view.setOnClickListener(new SkipViewClickListener(this));
    }
}
