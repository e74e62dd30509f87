/*
 * Click handler on a reply's blur overlay that hides the overlay and its label, clears the bean's
 * blur flag and shows a toast.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.entity.CommentsReplyBean;

class ReplyUnblurClickListener implements View.OnClickListener {
    final CommentDetailReplyAdapter adapter;
    final CommentDetailReplyAdapter.CommentDetailReplyViewHolder holder;
    final CommentsReplyBean bean;

    ReplyUnblurClickListener(
            CommentDetailReplyAdapter adapter, CommentDetailReplyAdapter.CommentDetailReplyViewHolder holder, CommentsReplyBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        holder.blurringView.setVisibility(View.GONE);
        holder.tvLookGray.setVisibility(View.GONE);
        // ReplyBlurClickListener sets this flag back to true when a blocked reply is clicked, so
        // the two handlers toggle the overlay between them.
        bean.setIs_blur_show(false);
        ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
    }
}
