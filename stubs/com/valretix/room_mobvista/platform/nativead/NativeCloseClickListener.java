/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out listener of the default
 * Mintegral view: a close click goes to the view's close listener. */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

class NativeCloseClickListener implements View.OnClickListener {
    final DefaultMintegralNativeView view;

    NativeCloseClickListener(DefaultMintegralNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCloseListener != null) {
            view.mCloseListener.onClose(view);
        }
    }
}
