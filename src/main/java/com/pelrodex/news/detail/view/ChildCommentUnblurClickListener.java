/*
 * Click handler that lifts the blur overlay from a comment's child reply. It hides the child
 * blurring view and its label, records in the bean that the child blur is off, and shows a toast.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.CommentAdapter;
import com.pelrodex.view.comment.entity.CommentDetailBean;

class ChildCommentUnblurClickListener implements View.OnClickListener {
    final NewsDetailAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;
    final CommentDetailBean bean;

    ChildCommentUnblurClickListener(
            NewsDetailAdapter adapter, CommentAdapter.CommentViewHolder holder, CommentDetailBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        holder.blurringChildView.setVisibility(View.GONE);
        holder.tvLookGrayChild.setVisibility(View.GONE);
        // The bean flag records the overlay state beyond these two views.
        // NewsDetailCommentCallback sets it back to true when the child is blurred again.
        bean.setIs_child_blur_show(false);
        ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
    }
}
