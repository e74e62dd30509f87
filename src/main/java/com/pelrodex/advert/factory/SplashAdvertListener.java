/*
 * Adds splash callbacks for click, playback end and skip to the load-result callbacks.
 */
package com.pelrodex.advert.factory;

public interface SplashAdvertListener extends AdvertListener {

    /**
     * 点击广告
     */
    void onSplashClick();

    /**
     * 广告播放结束
     */
    void onSplashEnd();

    /**
     * 跳过广告
     */
    void onSplashSkip();
}
