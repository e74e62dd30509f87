/*
 * Click handler for the dialog raised by RetryErrorConsumer: it closes that dialog, then asks the
 * sign-in helper to load the sign-in data again.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

class RetryClickListener implements View.OnClickListener {
    final RetryErrorConsumer owner;
    final AnzoUiDialog3Fragment fragment;

    RetryClickListener(RetryErrorConsumer retryErrorConsumer, AnzoUiDialog3Fragment dialog) {
        owner = retryErrorConsumer;
        fragment = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
        owner.helper.loadQiandao();
    }
}
