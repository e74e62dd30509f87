/*
 * Click handler for the login prompt in BLCTInputView. It calls onLoginClick when a listener has
 * been set and does nothing otherwise.
 */
package com.pelrodex.moments.view;

import android.view.View;

class BLCTLoginClickListener implements View.OnClickListener {

    final BLCTInputView inputView;

    BLCTLoginClickListener(BLCTInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        if (inputView.listener != null) {
            inputView.listener.onLoginClick();
        }
    }
}
