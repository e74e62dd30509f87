/*
 * Callbacks a banner ad reports to its caller: click, close, error with code and message, ready,
 * and request success.
 */
package com.calsator.libs.open;

public interface BannerAdListener2 {
    void onAdClick();

    // 广告关闭
    void onAdClose();

    void onAdError(int errorCode, String errorMessage);

    void onAdReady();

    void onAdSuccess();
}
