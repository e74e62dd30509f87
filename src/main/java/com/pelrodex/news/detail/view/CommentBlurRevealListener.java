package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.CommentAdapter;
import com.pelrodex.view.comment.entity.CommentDetailBean;

/**
 * Tapping a blacked comment's mask removes it and shows the hidden content.
 */
class CommentBlurRevealListener implements View.OnClickListener {
    final NewsDetailAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;
    final CommentDetailBean bean;

    CommentBlurRevealListener(
            NewsDetailAdapter adapter, CommentAdapter.CommentViewHolder holder, CommentDetailBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        holder.blurringView.setVisibility(View.GONE);
        holder.tvLookGray.setVisibility(View.GONE);
        // The flag keeps the mask off when the row is bound again.
        bean.setIs_blur_show(false);
        ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
    }
}
