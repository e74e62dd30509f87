/*
 * Forwards user events of a shown splash ad to the provider's SplashAdvertListener and reports
 * shows and clicks. Each report uses a fresh ADOneBean with showLocation 4 under the provider's
 * name. Every listener call is guarded by a null check because it reads the provider's shared
 * listener field, which is replaced on each load.
 */
package com.pelrodex.advertnew.splash;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertReporter;

class KsSplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    final KsSplashLoadListener loader;

    KsSplashInteractionListener(KsSplashLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        // The click goes to the listener before it is reported.
        if (loader.provider.listener != null) {
            loader.provider.listener.onSplashClick();
        }

        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportClick(bean, loader.provider.getName(), null);
    }

    @Override
    public void onAdShowError(int i, String s) {
        if (loader.provider.listener != null) {
            loader.provider.listener.onAdError();
        }

    }

    @Override
    public void onAdShowStart() {
        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportShow(bean, loader.provider.getName(), null);
    }

    @Override
    public void onAdShowEnd() {
        if (loader.provider.listener != null) {
            loader.provider.listener.onSplashEnd();
        }
    }

    @Override
    public void onSkippedAd() {
        if (loader.provider.listener != null) {
            loader.provider.listener.onSplashSkip();
        }

    }
}
