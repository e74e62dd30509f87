/*
 * Passes a click on a shown splash ad to the load listener's SplashAdvertListener, then reports
 * the click under the provider's name with showLocation 4.
 */
package com.pelrodex.advertnew.splash;

import com.mob.adsdk.splash.SplashInteractionListener;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertReporter;

class MobSplashInteractionListener implements SplashInteractionListener {

    final MobSplashAdListener loader;

    MobSplashInteractionListener(MobSplashAdListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.listener.onSplashClick();

        ADOneBean bean = new ADOneBean();
        bean.showLocation = 4;
        AdvertReporter.reportClick(bean, loader.provider.getName(), null);
    }
}
