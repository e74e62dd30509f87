/*
 * When a load fails, hides the match detail content, switches the back button to the activity_back
 * image and shows the load-status view's default failure state. The throwable itself is not
 * inspected.
 */
package com.pelrodex.lol.match.activity;

import android.view.View;

import com.pelrodex.lol.R;

import io.reactivex.functions.Consumer;

class MatchDetailFailureHandlerTwo implements Consumer<Throwable> {


    final MatchDetailActivity activity;

    MatchDetailFailureHandlerTwo(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.containerLayout.setVisibility(View.GONE);
        activity.backButton.setImageResource(R.drawable.activity_back);
        activity.loadStatusView.showFailedDefault();
    }
}
