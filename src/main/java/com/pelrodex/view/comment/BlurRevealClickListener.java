/*
 * Tap handler for the main blur overlay in a comment row. It hides the overlay and its hint text,
 * clears the bean's blur-shown flag and shows a toast, mirroring the child variant.
 */
package com.pelrodex.view.comment;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.entity.CommentDetailBean;

class BlurRevealClickListener implements View.OnClickListener {
  final CommentAdapter adapter;
  final CommentAdapter.CommentViewHolder holder;
  final CommentDetailBean bean;

  BlurRevealClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentHolder, CommentDetailBean commentBean) {
    adapter = commentAdapter;
    holder = commentHolder;
    bean = commentBean;
  }

  @Override
  public void onClick(View v) {
    holder.blurringView.setVisibility(View.GONE);
    holder.tvLookGray.setVisibility(View.GONE);
    // The flag is stored on the bean rather than the recycled holder, so it stays with that
    // comment's data.
    bean.setIs_blur_show(false);
    ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
  }
}
