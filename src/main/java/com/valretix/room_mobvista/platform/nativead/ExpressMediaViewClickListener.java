/*
 * Forwards a media view click on an express native view to the adapter as a media view click for
 * the ad instance's campaign. The clicked object itself is not passed on.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.valretix.platform.nativead.express.OnMediaViewClickListener;

/**
 * express native ad mediaview click listener
 *
 */
class ExpressMediaViewClickListener implements OnMediaViewClickListener {

    final ExpressMintegralNativeAdInstance adInstance;
    final ExpressMintegralNativeAdAdapter adapter;

    ExpressMediaViewClickListener(ExpressMintegralNativeAdInstance adInstance,
                                  ExpressMintegralNativeAdAdapter adapter) {
        this.adInstance = adInstance;
        this.adapter = adapter;
    }

    @Override
    public void onClick(Object o) {
        // A null adapter makes the click a no-op.
        if (adapter != null) {
            adapter.onNativeAdMediaViewClick(adInstance.campaign);
        }
    }
}
