/* Stand-in for the Baidu mobile ad SDK (not served): splash callbacks. */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();
    void onAdDismissed();
    void onAdFailed(String reason);
    void onAdClick();

    default void onADLoaded() {
    }
}
