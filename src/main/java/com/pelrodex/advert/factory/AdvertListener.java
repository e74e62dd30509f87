/*
 * Callbacks that report whether an advert load succeeded or failed.
 */
package com.pelrodex.advert.factory;

public interface AdvertListener {

    /**
     * 广告加载成功
     */
    void onAdSuccess();

    /**
     * 广告加载失败
     */
    void onAdError();
}
