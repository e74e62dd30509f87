/*
 * Retry handler that reruns BLCTInputView.search with the keyword stored by the last search, so
 * all of its checks run again.
 */
package com.pelrodex.moments.view;

import android.view.View;

class BLCTRetryClickListener implements View.OnClickListener {

    final BLCTInputView inputView;

    BLCTRetryClickListener(BLCTInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        inputView.search(inputView.keyword);
    }
}
