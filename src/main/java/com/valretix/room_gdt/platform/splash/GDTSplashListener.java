/*
 * Translates GDT splash callbacks into events on the owning GDTSplash: loaded gives 2, presented
 * gives 4, clicked gives 8, dismissed gives 16, and each countdown tick gives 4102 with the
 * milliseconds remaining. Presentation also shows the skip view and sends report 2. Failures go to
 * either the show-failed path or the load-failed path, depending on isCallShow, and exposure is
 * only logged.
 */
package com.valretix.room_gdt.platform.splash;

import android.util.Log;
import android.view.View;

import com.valretix.commom.utils.LogUtil;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class GDTSplashListener implements SplashADListener {
    final GDTSplash splash;

    GDTSplashListener(GDTSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onADClicked() {
        LogUtil.d("ValretixAds_GDTSplash", "onADClicked");
        // 点击广告后跳转
        splash.callAdEvent(8);
    }

    @Override
    public void onADDismissed() {
        LogUtil.d("ValretixAds_GDTSplash", "onADDismissed");
        splash.callAdEvent(16);
    }

    @Override
    public void onADExposure() {
        LogUtil.d("ValretixAds_GDTSplash", "GDT splash ad on exposure.");
    }

    @Override
    public void onADLoaded(long expireTime) {
        Log.d("ValretixAds_GDTSplash", "onADLoaded: " + expireTime);
        splash.callAdEvent(2);
    }

    @Override
    public void onADPresent() {
        LogUtil.d("ValretixAds_GDTSplash", "onADPresent");
        // No skip view is set when preload built the SplashAD without one.
        if (splash.mSkipView != null) {
            splash.mSkipView.setVisibility(View.VISIBLE);   // 开屏展示时设置跳过按钮可见
        }
        splash.report(2);
        splash.callAdEvent(4);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        LogUtil.v("ValretixAds_GDTSplash", "onADTick: " + millisUntilFinished);
        // 倒计时回调，回传剩余时长
        splash.callAdEvent(4102, millisUntilFinished);
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtil.d("ValretixAds_GDTSplash", "onNoAD: " + error.getErrorCode() + "   " + error.getErrorMsg());

        // For example, while a show is pending, GDT code 5004 "no fill" becomes
        // callShowFailedEvent(2600, "5004 no fill"); otherwise the same text goes out with code
        // 1800.
        if (splash.isCallShow) {
            splash.callShowFailedEvent(2600,
                    error.getErrorCode() + " " + error.getErrorMsg());
        } else {
            splash.callLoadFailedEvent(1800,
                    error.getErrorCode() + " " + error.getErrorMsg());
        }
    }
}
