/*
 * Handles a click on the L-Image & R-Text view's close control by calling that view's close
 * listener with the view itself. If no listener is set, the click is only logged.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.commom.utils.LogUtil;

/**
 * Close click listener implementation for L-Image & R-Text view
 *
 */
class LImageRTextCloseClickListener implements View.OnClickListener {

    final MintegralLImageRTextNativeView view;

    LImageRTextCloseClickListener(MintegralLImageRTextNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("DefaultMintegralNativeView #onCloseClick");
        if (view.mCloseListener != null) {
            view.mCloseListener.onClose(view);
        }
    }
}
