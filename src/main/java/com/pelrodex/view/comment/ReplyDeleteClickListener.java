/*
 * Handles the confirm button of the delete dialog for a reply. It always dismisses the dialog, and
 * when the network is available and the position holds a non-null item it posts a
 * DeleteCommentEvent flagged as a reply on the default EventBus.
 */
package com.pelrodex.view.comment;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.greenrobot.eventbus.EventBus;

class ReplyDeleteClickListener implements View.OnClickListener {

    final CommentReplyAdapter adapter;

    final AnzoUiDialog1Fragment dialog;

    final int position;

    ReplyDeleteClickListener(CommentReplyAdapter adapter, AnzoUiDialog1Fragment dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtil2.isNetworkAvailable(adapter.activity)) {
            dialog.dismiss();
            return;
        }

        dialog.dismiss();

        // The position was captured when the dialog opened; an out-of-range position, a null list
        // or a null item ends here without posting.
        if (adapter.items == null || adapter.items.size() <= position) {
            return;
        }
        Object bean = adapter.items.get(position);
        if (bean == null) {
            return;
        }
        // The item at this position must be a CommentsReplyBean, otherwise the cast throws
        // ClassCastException.
        CommentsReplyBean replyBean = (CommentsReplyBean) bean;
        DeleteCommentEvent deleteCommentEvent = new DeleteCommentEvent();
        deleteCommentEvent.setIsReply(true);
        // The comment id is the adapter's targetId, the comment the replies belong to, while
        // replyId identifies the reply itself.
        deleteCommentEvent.setCommentId(adapter.targetId);
        deleteCommentEvent.setReplyId(replyBean.getId());
        EventBus.getDefault().post(deleteCommentEvent);

    }
}
