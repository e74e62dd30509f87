/*
 * Handles the back button of a delete dialog. It closes the dialog and posts a DeleteCommentEvent,
 * marked as a back deletion and carrying the activity's comment id, on the default EventBus. It
 * then finishes the activity.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

import org.greenrobot.eventbus.EventBus;

class DeleteCommentBackListener implements View.OnClickListener {
  final CommentDetailActivity activity;

  final AnzoUiDialog3Fragment fragment;

  DeleteCommentBackListener(CommentDetailActivity activity, AnzoUiDialog3Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.dismiss();
    DeleteCommentEvent event = new DeleteCommentEvent();
    event.setDeleteBack(true);
    event.setCommentId(activity.commentId);
    // The event is posted before the activity finishes, so subscribers get it while this screen
    // still exists.
    EventBus.getDefault().post(event);
    ActivityUtil.finishActivity(activity);
  }
}
