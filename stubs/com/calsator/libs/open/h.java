/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the dialog (interstitial) ad, the tree's DialogAd: a() loads, b() shows. */
package com.calsator.libs.open;

import android.content.Context;

public class h extends DialogAd {
    public h(Context context, String placementId, String slotId, i listener) {
        super(context, placementId, slotId, listener);
    }

    public void a() {
        load();
    }

    public void b() {
        show();
    }
}
