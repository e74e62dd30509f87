/*
 * Click handler for the retry view; restarts the question download, and a successful load hides
 * the view again.
 */
package com.pelrodex.home.main.activity.startquestion;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ActivityStartQuestion activity;

    RetryClickListener(ActivityStartQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFirstQuestion();
    }
}
