/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the reward video, the tree's VideoAd: a() loads, b() shows. */
package com.calsator.libs.open;

import android.content.Context;

public class q extends VideoAd {
    public q(Context context, String posId, String adId, r listener) {
        super(context, posId, adId, listener);
    }

    public void a() {
        loadVideo();
    }

    public void b() {
        showVideoDefault();
    }
}
