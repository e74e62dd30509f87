/*
 * Forwards native view events to the host's listener when one is set. onAdViewReady first replaces
 * the container's children with host.adView, and onAdClose empties the container; both skip the
 * container when it is null. onAdSuccess and onAdError do nothing, so request results reach the
 * caller only through NativeRequestCallback.
 */
package com.calsator.libs.open;

import android.view.View;

class NativeListenerAdapter implements NativeAdListener2 {

    final NativeAd2 host;

    NativeListenerAdapter(NativeAd2 host) {
        this.host = host;
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(int code, String message) {
    }

    @Override
    public void onAdReady() {
        if (host.listener != null) {
            host.listener.onAdReady();
        }
    }

    @Override
    public void onAdViewReady(View view) {
        if (host.container != null) {
            host.container.removeAllViews();
            // Adds host.adView, not the view argument, which is only passed on to the listener.
            host.container.addView(host.adView);
        }
        if (host.listener != null) {
            host.listener.onAdViewReady(view);
        }
    }

    @Override
    public void onAdClick() {
        if (host.listener != null) {
            host.listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (host.container != null) {
            host.container.removeAllViews();
        }
        if (host.listener != null) {
            host.listener.onAdClose();
        }
    }

    @Override
    public void onRenderFail(int error, String msg) {
        if (host.listener != null) {
            host.listener.onRenderFail(error,msg);
        }
    }
}
