/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the splash adapters. */
package com.valretix.platform.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.platform.base.BasicPlatform;

public abstract class BaseSplashPlatform extends BasicPlatform<Activity> {
    public ViewGroup mAdContainer;
    public View mSkipView;
    private long mShowStart;

    @Override
    public int getPlatformType() {
        return 4;
    }

    public abstract void preload();

    public abstract void show();

    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    public void setAdContainer(ViewGroup container) {
        mAdContainer = container;
    }

    public void setSkipView(View skipView) {
        mSkipView = skipView;
    }

    /** Marks the start of the display, which getShowTime() measures from. */
    public void startTiming() {
        mShowStart = SystemClock.elapsedRealtime();
    }

    public long getShowTime() {
        return mShowStart == 0 ? 0 : SystemClock.elapsedRealtime() - mShowStart;
    }

    public void reportCloseSplashAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
