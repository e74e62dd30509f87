/*
 * Handles the TT SDK's splash load result. On success it puts the ad view into a splash container
 * built for the activity, reports the load, attaches the interaction listener and posts an
 * EventBus event. Errors are logged, reported as load failures and passed on as onAdError.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.loader.AdvertReporter;

import app.ui.LogUtils;

class TTSplashLoadListener implements TTAdNative.SplashAdListener {
    /**
     * Gives access to the shared listener and platform name.
     */
    final TTSplashAdvert owner;
    final Activity activity;

    TTSplashLoadListener(TTSplashAdvert owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Also reached for timeouts and for a missing splash view, both with code -1. The listener
        // hears onAdError, so the substitute splash can load.
        LogUtils.writeLogToFile(owner.getPlatformName() + "开屏广告异常 : " + message);
        ADOneBean adOneBean = new ADOneBean();
        adOneBean.showLocation = 4;
        AdvertReporter.reportLoadFail(adOneBean, owner.getPlatformName(), null);
        if (owner.listener != null) {
            owner.listener.onAdError();
        }
    }


    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.i("philerTest", "开屏广告加载成功 : ");
        View adView = ad.getSplashView();
        if (adView == null) {
            // Handled as a load failure, so nothing is added or reported as loaded.
            onError(-1, "adView == null");
            return;
        }

        // If no container is created, the ad view is left unattached, but the load is still
        // reported and the event still posted.
        ViewGroup splashView = SplashAdBase.createSplashView(activity);

        if (splashView != null) {
            splashView.addView(adView);
        }

        ADOneBean adOneBean = new ADOneBean();
        adOneBean.showLocation = 4;
        AdvertReporter.reportLoad(adOneBean, owner.getPlatformName(), null);

        // Interaction callbacks reach the listener through this object's owner.
        ad.setSplashInteractionListener(new TTSplashInteractionListener(this));

        //发送 EventBus 开屏广告被加载到
        org.greenrobot.eventbus.EventBus.getDefault().post(new BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean());
    }

    @Override
    public void onTimeout() {
        onError(-1, "onTimeout");
    }
}
