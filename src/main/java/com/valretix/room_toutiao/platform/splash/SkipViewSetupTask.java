package com.valretix.room_toutiao.platform.splash;

import android.view.View;

/**
 * Task that sets the click listener of the skipView instance.
 */
class SkipViewSetupTask implements Runnable {
    final ToutiaoSplash splash;

    final View skipView;

    SkipViewSetupTask(ToutiaoSplash splash, View skipView) {
        this.splash = splash;
        this.skipView = skipView;
    }

    /**
     * Posted to the main looper, so the listener is set on the UI thread whatever thread called
     * setSkipView.
     */
    @Override
    public void run() {
        skipView.setOnClickListener(new SkipClickListener(this));
    }
}
