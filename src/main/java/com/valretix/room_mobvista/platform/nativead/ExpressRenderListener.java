/*
 * Relays render results from an express native view as tasks handed to MainThreadScheduler.post. A
 * failure becomes a RenderFailTask carrying the code and message, and a success becomes a
 * RenderSuccessTask. Each task reads the adapter and ad instance from this listener.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.nativead.express.OnRenderListener;

/**
 * express native ad render listener
 *
 */
class ExpressRenderListener implements OnRenderListener {

    final ExpressMintegralNativeAdInstance adInstance;
    final ExpressMintegralNativeAdAdapter adapter;

    ExpressRenderListener(ExpressMintegralNativeAdInstance adInstance,
                          ExpressMintegralNativeAdAdapter adapter) {
        this.adInstance = adInstance;
        this.adapter = adapter;
    }

    @Override
    public void onRenderFail(int code, String message) {
        MainThreadScheduler.post(new RenderFailTask(this, code, message));
    }

    @Override
    public void onRenderSuccess() {
        MainThreadScheduler.post(new RenderSuccessTask(this));
    }
}
