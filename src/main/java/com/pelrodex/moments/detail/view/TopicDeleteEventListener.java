/*
 * Handles the button of a dialog shown for a deleted topic. It closes the dialog and posts a
 * DeleteTopicEvent carrying the topic id on the default EventBus. It then sets a result on the
 * activity so the screen that opened it can react.
 */
package com.pelrodex.moments.detail.view;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

import org.greenrobot.eventbus.EventBus;

class TopicDeleteEventListener implements View.OnClickListener {
    final TopicDetaiActivity activity;
    final AnzoUiDialog3Fragment dialog;

    TopicDeleteEventListener(TopicDetaiActivity topicDetaiActivity, AnzoUiDialog3Fragment anzoUiDialog3Fragment) {
        this.activity = topicDetaiActivity;
        this.dialog = anzoUiDialog3Fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The dialog closes first, so the user sees it go even if posting or setting the result
        // throws.
        this.dialog.dismiss();
        DeleteTopicEvent deleteTopicEvent = new DeleteTopicEvent();
        deleteTopicEvent.setTopicId(this.activity.topicId);
        // Posting on the default bus reaches every registered subscriber for DeleteTopicEvent.
        EventBus.getDefault().post(deleteTopicEvent);
        Bundle bundle = new Bundle();
        // Result code 2001 goes to the caller with an empty bundle; the topic id travels only in
        // the event.
        ActivityUtil.setResult(this.activity, 2001, bundle);
    }
}
