/*
 * Handles the confirm button of the delete dialog for a top-level comment. It always dismisses the
 * dialog, and when the network is available and the position is still in the adapter's
 * latestComments it posts a DeleteCommentEvent carrying that comment's id on the default EventBus.
 */
package com.pelrodex.view.comment;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.greenrobot.eventbus.EventBus;

class DeleteCommentClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    final AnzoUiDialog1Fragment dialog;

    final int position;

    DeleteCommentClickListener(CommentAdapter adapter, AnzoUiDialog1Fragment dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When offline the dialog closes and no event is posted, so nothing is deleted.
        if (!NetworkUtil2.isNetworkAvailable(adapter.activity)) {
            dialog.dismiss();
            return;
        }
        dialog.dismiss();
        // The position was captured when the dialog opened; the size check skips the post if the
        // list has shrunk since. isReply stays false.
        if (adapter.latestComments != null && adapter.latestComments.size() > position) {
            CommentDetailBean commentDetailBean = adapter.getCommentAt(position);
            DeleteCommentEvent deleteCommentEvent = new DeleteCommentEvent();

            deleteCommentEvent.setCommentId(commentDetailBean.getId());
            EventBus.getDefault().post(deleteCommentEvent);
        }

    }
}
