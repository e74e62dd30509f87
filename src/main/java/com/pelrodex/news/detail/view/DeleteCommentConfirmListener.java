/*
 * Confirms deletion of the activity's comment. The dialog closes in every case. Only when a
 * network is available is a DeleteCommentEvent stored on the view model and the delete request
 * started with the comment id and game alias.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class DeleteCommentConfirmListener implements View.OnClickListener {
  final CommentDetailActivity activity;

  final AnzoUiDialog1Fragment fragment;

  DeleteCommentConfirmListener(CommentDetailActivity activity, AnzoUiDialog1Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Without a network the dialog just closes; no message is shown and nothing is deleted.
    if (!NetworkUtil2.isNetworkAvailable(activity)) {
      fragment.dismiss();
      return;
    }
    fragment.dismiss();
    DeleteCommentEvent event = new DeleteCommentEvent();
    event.setCommentId(activity.commentId);
    // Stored before the request starts, so the view model holds an event for the same comment id
    // it is deleting.
    activity.commentViewModel.setDeleteCommentEvent(event);
    activity.commentViewModel.deleteComment(activity.commentId, activity.gameAlias);
  }
}
