/*
 * Reply callback for one comment row in the news detail list. When the reply input closes, it
 * reports the comment id to the adapter's comment listener. When a reply is clicked, it checks the
 * block flags first. A blocked comment gets its blur overlay restored, a blocked child gets the
 * child overlay restored, and only otherwise is a SendCommentInfo built for the clicked reply and
 * passed to the listener.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.view.comment.CommentAdapter;
import com.pelrodex.view.comment.CommentReplyListener;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class NewsDetailCommentCallback implements CommentReplyListener {
    final NewsDetailAdapter adapter;
    final CommentDetailBean bean;
    final CommentAdapter.CommentViewHolder holder;

    NewsDetailCommentCallback(NewsDetailAdapter adapter, CommentDetailBean bean, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        if (adapter.commentListener != null) {
            adapter.commentListener.onTextChanged(bean.getId());
        }
    }

    @Override
    public void onReplyClick(CommentsReplyBean replyBean) {
        // A blocked parent takes precedence: the child check and the reply are both skipped.
        if (bean.isIs_blacked()) {
            bean.setIs_blur_show(true);
            holder.blurringView.setVisibility(View.VISIBLE);
            holder.tvLookGray.setVisibility(View.VISIBLE);
            holder.blurringView.invalidate();
            return;
        }
        // These bean flags mirror the overlay views; the unblur click listeners clear them again.
        if (bean.isIs_child_blacked()) {
            holder.blurringChildView.invalidate();
            holder.blurringChildView.setVisibility(View.VISIBLE);
            holder.tvLookGrayChild.setVisibility(View.VISIBLE);
            bean.setIs_child_blur_show(true);
        } else if (adapter.commentListener != null) {
            SendCommentInfo sendCommentInfo = new SendCommentInfo();
            // parentId is this row's comment, while the topic, target user and toPostId come from
            // the clicked reply.
            sendCommentInfo.setParentId(bean.getId());
            sendCommentInfo.setTopicId(replyBean.getTopic_id());
            sendCommentInfo.setToUserName(replyBean.getUser_name());
            sendCommentInfo.setToUserId(replyBean.getUser_id());
            sendCommentInfo.setToPostId(replyBean.getId());
            adapter.commentListener.onSendReply(sendCommentInfo);
        }
    }
}
