/*
 * Turns the SDK's events for one splash load started by ValreTixSplashProvider into reports and
 * listener calls. Ready is reported as a load and posts a splash event, and show is reported as a
 * show. A click tells the listener and then reports a click, and close ends the splash. Ticks and
 * skips are only logged. Each report builds a fresh ADOneBean with showLocation 4 under the
 * provider's name.
 */
package com.pelrodex.advertnew.splash;

import android.util.Log;

import com.valretix.openapi.MGSplashAd;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.loader.AdvertReporter;

import org.greenrobot.eventbus.EventBus;

import app.ui.LogUtils;

/**
 * Events for one ValreTix splash load. listener must be non-null, since onClose and onClick call it
 * without a check.
 */
class ValreTixSplashCallback implements MGSplashAd.SplashCallback {
    final ValreTixSplashProvider provider;
    final SplashAdvertListener listener;

    ValreTixSplashCallback(ValreTixSplashProvider provider, SplashAdvertListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void onTick(long l) {
        Log.i("adDebug", "splash ledou onTick l=" + l);
    }

    @Override
    public void onSkip() {
        // A skip is only logged. The listener is called only from onFailed, onClose and onClick.
        Log.i("adDebug", "splash ledou onSkip");
    }

    @Override
    public void onReady() {
        Log.i("adDebug", "splash ledou ready");
        Log.i("adDebug", "SplashAdListener onLoaded");
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportLoad(bean, provider.getName(), null);
        // Unlike MobSplashAdListener.onLoaded, no separate interaction listener is attached here,
        // because clicks arrive through this callback's own onClick.
        EventBus.getDefault().post(new BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean());
    }

    /**
     * A failure is logged, reported as a load failure and passed to the listener.
     */
    @Override
    public void onFailed(int i, String s) {
        Log.i("adDebug", "splash ledou onFailed : i=" + i + " s=" + s);
        LogUtils.writeLogToFile(provider.getName() + "开屏广告异常  i=" + i + " s=" + s);
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportLoadFail(bean, provider.getName(), null);
        listener.onAdError();
    }

    @Override
    public void onShow() {
        Log.i("adDebug", "splash ledou onShow");
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportShow(bean, provider.getName(), null);
    }

    @Override
    public void onClose() {
        Log.i("adDebug", "splash ledou onCLose");
        listener.onSplashEnd();
    }

    @Override
    public void onClick() {
        Log.i("adDebug", "splash ledou onCLick");
        // The listener hears the click before the click is reported.
        listener.onSplashClick();
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportClick(bean, provider.getName(), null);
    }
}
