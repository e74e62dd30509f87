/*
 * Forwards video playback events from the SDK's native ad to an AdMediaListener. Start, resume,
 * pause, loaded, error and completed are passed on without their arguments. Stop, ready, loading,
 * init and clicked are only logged.
 */
package com.mob.ad.plugins.four.feed;

import com.mob.adsdk.nativ.feeds.AdMediaListener;
import com.mob.adsdk.utils.MobAdLogger;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 原生广告视频播放状态监听
 */
public final class GDTNativeAdMediaListener implements NativeADMediaListener {
    private AdMediaListener mediaListener;

    public GDTNativeAdMediaListener(AdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public final void onVideoStop() {
        MobAdLogger.d("onVideoStop: ");
    }

    @Override
    public final void onVideoStart() {
        mediaListener.onVideoStart();
    }

    @Override
    public final void onVideoResume() {
        mediaListener.onVideoResume();
    }

    @Override
    public final void onVideoReady() {
        MobAdLogger.d("onVideoReady: ");
    }

    @Override
    public final void onVideoPause() {
        mediaListener.onVideoPause();
    }

    @Override
    public final void onVideoLoading() {
        MobAdLogger.d("onVideoLoading: ");
    }

    @Override
    public final void onVideoLoaded(int i) {
        // The int argument from the SDK is dropped; the caller only learns that loading finished.
        mediaListener.onVideoLoaded();
    }

    @Override
    public final void onVideoInit() {
        MobAdLogger.d("onVideoInit: ");
    }

    @Override
    public final void onVideoError(AdError adError) {
        // The AdError details are not passed on, only the fact that an error happened.
        mediaListener.onVideoError();
    }

    @Override
    public final void onVideoCompleted() {
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    }

    @Override
    public final void onVideoClicked() {
        MobAdLogger.d("onVideoClicked: ");
    }


}
