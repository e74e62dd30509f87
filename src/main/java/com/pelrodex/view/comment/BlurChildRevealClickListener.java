/*
 * Tap handler for the child blur overlay in a comment row. It removes the overlay and its hint
 * text, records the reveal in the comment bean and shows a toast.
 */
package com.pelrodex.view.comment;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.entity.CommentDetailBean;

class BlurChildRevealClickListener implements View.OnClickListener {
  final CommentAdapter adapter;
  final CommentAdapter.CommentViewHolder holder;
  final CommentDetailBean bean;

  BlurChildRevealClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder commentHolder, CommentDetailBean commentBean) {
    this.adapter = adapter;
    holder = commentHolder;
    bean = commentBean;
  }

  @Override
  public void onClick(View v) {
    holder.blurringChildView.setVisibility(View.GONE);
    holder.tvLookGrayChild.setVisibility(View.GONE);
    // The flag is stored on the bean rather than the holder, so it stays with that comment's data
    // when views are recycled.
    bean.setIs_child_blur_show(false);
    ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
  }
}
