/*
 * Confirm handler in the delete dialog for a reply on the comment detail screen. After dismissing
 * the dialog it checks the network and the captured position. It then posts a DeleteCommentEvent
 * marked as a reply, carrying the adapter's contextKey as the comment id and the reply's own id.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.greenrobot.eventbus.EventBus;

class DeleteReplyClickListener implements View.OnClickListener {
    final CommentDetailReplyAdapter adapter;
    final AnzoUiDialog1Fragment fragment;
    final int position;

    DeleteReplyClickListener(CommentDetailReplyAdapter adapter, AnzoUiDialog1Fragment fragment, int position) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil2.isNetworkAvailable(adapter.activity)) {
            fragment.dismiss();
            return;
        }
        fragment.dismiss();
        // A null list, or a position at or past its size, drops the click. For example, position 2
        // with 2 replies posts nothing.
        if (adapter.comments == null || adapter.comments.size() <= position) {
            return;
        }
        CommentsReplyBean bean = adapter.comments.get(position);
        DeleteCommentEvent event = new DeleteCommentEvent();
        event.setIsReply(true);
        // The parent comment id comes from the adapter, not from the reply bean.
        event.setCommentId(adapter.contextKey);
        event.setReplyId(bean.getId());
        EventBus.getDefault().post(event);
    }
}
