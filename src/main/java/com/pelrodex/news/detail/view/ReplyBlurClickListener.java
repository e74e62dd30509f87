/*
 * Click handler on a reply that restores the reply's blur overlay and label when the reply is
 * blocked, and records in the bean that the overlay is shown.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.view.comment.entity.CommentsReplyBean;

class ReplyBlurClickListener implements View.OnClickListener {
    final CommentDetailReplyAdapter adapter;
    final CommentsReplyBean bean;
    final CommentDetailReplyAdapter.CommentDetailReplyViewHolder holder;

    ReplyBlurClickListener(
            CommentDetailReplyAdapter adapter,
            CommentsReplyBean bean,
            CommentDetailReplyAdapter.CommentDetailReplyViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Replies that are not blocked ignore the click.
        if (bean.isIs_blacked()) {
            holder.blurringView.setVisibility(View.VISIBLE);
            holder.tvLookGray.setVisibility(View.VISIBLE);
            bean.setIs_blur_show(true);
        }
    }
}
