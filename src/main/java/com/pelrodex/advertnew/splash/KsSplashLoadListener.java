/*
 * Handles the result of one splash load for KuaiShouSplashProvider. On success it gets the ad's
 * view with KsSplashInteractionListener wired in for later events, adds the view to a new overlay
 * from SplashAdBase and reports a load. On an error, or when the ad returns no view, it logs to
 * file, reports a load failure and tells the provider's listener if one is set.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.ui.LogUtils;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.loader.AdvertReporter;

import org.greenrobot.eventbus.EventBus;

class KsSplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    final KuaiShouSplashProvider provider;
    final Activity activity;

    KsSplashLoadListener(KuaiShouSplashProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        LogUtils.writeLogToFile(provider.getName() + "开屏广告异常 : " + s);
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportLoadFail(bean, provider.getName(), null);

        if (provider.listener != null) {
            provider.listener.onAdError();
        }
    }

    @Override
    public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
        Log.i("adDebug", "开屏广告加载成功 : ");
        View view = ksSplashScreenAd.getView(activity, new KsSplashInteractionListener(this));
        // This event is posted before the null check, so it goes out even when the view is null. A
        // successful load posts it a second time at the end.
        EventBus.getDefault().post(new BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean());

        if (view == null) {
            // A missing view takes the same path as an SDK error, with code -1.
            onError(-1, "adView == null");
            return;
        }

        ViewGroup viewGroup = SplashAdBase.createSplashView(activity);
        // If no overlay could be made, for example because the activity is destroyed, the view is
        // not added but the load is still reported.
        if (viewGroup != null)
            viewGroup.addView(view);

        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportLoad(bean, provider.getName(), null);

        EventBus.getDefault().post(new BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean());
    }

}
