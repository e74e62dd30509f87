/*
 * Receives load and lifecycle events for one splash request from MobSplashProvider. A load is
 * reported and attaches MobSplashInteractionListener for clicks. Exposure is reported as a show.
 * An error is logged to file, reported as a load failure and passed on, and close ends the splash.
 * Reports use a fresh ADOneBean with showLocation 4 under the provider's name. listener must be
 * non-null, because it is called without checks.
 */
package com.pelrodex.advertnew.splash;

import android.util.Log;

import com.mob.adsdk.splash.SplashAd;
import com.mob.adsdk.splash.SplashAdListener;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.loader.AdvertReporter;

import org.greenrobot.eventbus.EventBus;

import app.ui.LogUtils;

class MobSplashAdListener implements SplashAdListener {

    final MobSplashProvider provider;
    final SplashAdvertListener listener;

    MobSplashAdListener(MobSplashProvider provider, SplashAdvertListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void onLoaded(SplashAd ad) {
        Log.i("adDebug", "SplashAdListener onLoaded");
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportLoad(bean, provider.getName(), null);
        ad.setInteractionListener(new MobSplashInteractionListener(this));
        // The splash event is posted only after the click listener is attached.
        EventBus.getDefault().post(new BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean());
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.writeLogToFile(provider.getName() + "开屏广告异常 : " + s);
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportLoadFail(bean, provider.getName(), null);
        listener.onAdError();
    }

    @Override
    public void onAdTick(long l) {

    }

    @Override
    public void onAdExposure() {
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportShow(bean, provider.getName(), null);
    }

    @Override
    public void onAdClosed() {
        listener.onSplashEnd();
    }
}
