/* Stand-in for the calsator ad SDK's event-bus subscriber of SplashAdView (not in the tree): a marker with its view, like the tree's NativeEventListener. */
package com.calsator.libs.widget;

import com.calsator.libs.bus.ActivityHolder;

class GameLoginController implements ActivityHolder {
    final SplashAdView view;

    GameLoginController(SplashAdView view) {
        this.view = view;
    }
}
