/* Stand-in for the Baidu mobile ad SDK (not served): splash callbacks with the landing-page close. */
package com.baidu.mobads;

public interface SplashLpCloseListener extends SplashAdListener {
    void onLpClosed();
}
