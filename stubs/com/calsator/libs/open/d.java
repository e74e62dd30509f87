/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the banner, the tree's BannerAd2: a() loads, a(container) shows. */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

public class d extends BannerAd2 {
    public d(Context context, String placementId, String slotId, e listener, boolean showCloseButton, AdSize2 adSize) {
        super(context, placementId, slotId, listener, showCloseButton, adSize);
    }

    public void a() {
        load();
    }

    public void a(ViewGroup container) {
        show(container);
    }
}
