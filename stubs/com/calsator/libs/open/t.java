/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the splash, the tree's SplashAd2: a(container, listener) loads into the container. */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

public class t extends SplashAd2 {
    public t(Context context, String posId, String adId) {
        super(context, posId, adId);
    }

    public void a(ViewGroup container, u listener) {
        loadInto(container, listener);
    }
}
