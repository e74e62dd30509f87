/*
 * Callbacks a splash ad sends to its host: ready, error, dismissal and click.
 */
package com.calsator.libs.open;

public interface SplashAdListener2 {

    void onAdReady();

    void onAdError(int code, String message);

    void onAdDismissed();

    void onAdClick();

}
