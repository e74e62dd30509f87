/*
 * Handles the confirm button of a delete-topic dialog by closing it and asking the activity's view
 * model to delete the topic. The topic id and game alias come from the activity when the click
 * happens.
 */
package com.pelrodex.moments.detail.view;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class TopicDeleteConfirmListener implements View.OnClickListener {
    final TopicDetaiActivity activity;
    final AnzoUiDialog1Fragment dialog;

    TopicDeleteConfirmListener(TopicDetaiActivity topicDetaiActivity, AnzoUiDialog1Fragment anzoUiDialog1Fragment) {
        this.activity = topicDetaiActivity;
        this.dialog = anzoUiDialog1Fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With no network the dialog just closes; no request is sent and nothing here tells the
        // user why.
        if (!NetworkUtil2.isNetworkAvailable(this.activity)) {
            this.dialog.dismiss();
            return;
        }
        this.dialog.dismiss();
        // Any result of the deletion comes back through the view model, not through this listener.
        this.activity.detailViewModel.deleteTopic(this.activity.topicId, this.activity.gameAlias);
    }
}
