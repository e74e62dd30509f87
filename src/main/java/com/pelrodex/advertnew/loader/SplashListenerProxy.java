/*
 * Wraps the caller's splash listener for AdvertLoader.loadSplashAd. It passes success, click, end
 * and skip through unchanged, skipping any call when the listener is null. On error it does not
 * report to the listener but asks the loader for a substitute splash, passing the type that
 * failed.
 */
package com.pelrodex.advertnew.loader;

import android.app.Activity;

import com.pelrodex.advert.factory.SplashAdvertListener;

class SplashListenerProxy implements SplashAdvertListener {

    final AdvertLoader manager;
    final SplashAdvertListener listener;
    final Activity activity;
    final int sourceType;

    SplashListenerProxy(AdvertLoader manager, SplashAdvertListener listener, Activity activity, int sourceType) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
        this.sourceType = sourceType;
    }

    // 失败时改为请求替补开屏
    @Override
    public void onAdError() {
        // The original listener goes to the substitute request, so it receives the error only if
        // the substitute is also unavailable or fails.
        manager.loadSubstituteSplash(activity, sourceType, listener);
    }

    @Override
    public void onAdSuccess() {
        if (listener != null) {
            listener.onAdSuccess();
        }
    }

    @Override
    public void onSplashClick() {
        if (listener != null) {
            listener.onSplashClick();
        }
    }

    @Override
    public void onSplashEnd() {
        if (listener != null) {
            listener.onSplashEnd();
        }
    }

    @Override
    public void onSplashSkip() {
        if (listener != null) {
            listener.onSplashSkip();
        }
    }
}
