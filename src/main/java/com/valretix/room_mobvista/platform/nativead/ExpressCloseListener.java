/*
 * Bridges a close from an express native view to the ad's close handling. It hands a CloseTask to
 * MainThreadScheduler.post. The task carries this listener, and through it both the ad instance
 * and the adapter.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.nativead.express.OnCloseListener;

/**
 * express native ad close listener
 *
 */
class ExpressCloseListener implements OnCloseListener {

    final ExpressMintegralNativeAdInstance adInstance;
    final ExpressMintegralNativeAdAdapter adapter;

    ExpressCloseListener(ExpressMintegralNativeAdInstance adInstance,
                         ExpressMintegralNativeAdAdapter adapter) {
        this.adInstance = adInstance;
        this.adapter = adapter;
    }

    @Override
    public void onClose(View view) {
        LogUtil.d("[Mintegral] express native ad #onClose");
        // The close work runs in CloseTask rather than here, so this callback only logs and
        // schedules.
        MainThreadScheduler.post(new CloseTask(this));
    }
}
