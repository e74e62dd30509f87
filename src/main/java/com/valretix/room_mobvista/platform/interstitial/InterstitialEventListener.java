/*
 * Forwards each Mintegral interstitial SDK callback to the owning MintegralInterstitial, after
 * logging it under the adapter's tag. Successful steps become numbered ad events: 2 for loaded, 4
 * for shown, 8 for clicked and 16 for closed. Failures become failure events carrying the SDK
 * message, with code 1800 for load and 2600 for show.
 */
package com.valretix.room_mobvista.platform.interstitial;

import com.mintegral.msdk.out.InterstitialListener;
import com.valretix.commom.utils.LogUtil;

class InterstitialEventListener implements InterstitialListener {
    final MintegralInterstitial interstitial;

    InterstitialEventListener(MintegralInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onInterstitialLoadSuccess() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialLoadSuccess");
        interstitial.callAdEvent(2);
    }

    @Override
    public void onInterstitialLoadFail(final String msg) {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialLoadFail: " + msg);
        interstitial.callLoadFailedEvent(1800, msg);
    }

    @Override
    public void onInterstitialShowSuccess() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialShowSuccess");
        interstitial.callAdEvent(4);
    }

    @Override
    public void onInterstitialShowFail(final String msg) {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialShowFail: " + msg);
        interstitial.callShowFailedEvent(2600, msg);
    }

    @Override
    public void onInterstitialAdClick() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialAdClick");
        interstitial.callAdEvent(8);
    }

    @Override
    public void onInterstitialClosed() {
        LogUtil.i(MintegralInterstitial.TAG, "onInterstitialClosed");
        interstitial.callAdEvent(16);
    }
}
