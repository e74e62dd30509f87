/*
 * Retry click handler for the testing dialog's status view that starts a fresh subject request
 * through loadSubjects.
 */
package com.pelrodex.user.evaluation;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TestingDialogFragment fragment;

    RetryClickListener(TestingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSubjects();
    }
}
