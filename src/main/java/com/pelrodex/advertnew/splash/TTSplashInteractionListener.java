/*
 * Forwards the TT splash ad's interaction events, reached through the load listener, to the
 * TTSplashAdvert instance's listener and to the reporter.
 */
package com.pelrodex.advertnew.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertReporter;

class TTSplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final TTSplashLoadListener owner;

    TTSplashInteractionListener(TTSplashLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // A null listener skips the callback, but the click is still reported below.
        if (owner.owner.listener != null) {
            owner.owner.listener.onSplashClick();
        }
        ADOneBean adOneBean = new ADOneBean();
        adOneBean.showLocation = 4;
        AdvertReporter.reportClick(adOneBean, owner.owner.getPlatformName(), null);
    }

    @Override
    public void onAdShow(View view, int type) {
        ADOneBean adOneBean = new ADOneBean();
        adOneBean.showLocation = 4;
        // A show is only reported; the listener gets no callback for it.
        AdvertReporter.reportShow(adOneBean, owner.owner.getPlatformName(), null);

    }

    @Override
    public void onAdSkip() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onSplashSkip();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onSplashEnd();
        }
    }
}
