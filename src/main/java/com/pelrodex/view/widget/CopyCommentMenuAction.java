/*
 * Menu action that records the copy-comment analytics event, copies its comment text to the
 * clipboard through the owner's context, confirms with a toast and finally dismisses the owner's
 * menu. The owner must already have its context and menu set when onAction runs.
 */
package com.pelrodex.view.widget;

import app.device.Analytics;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.R;
import com.pelrodex.view.comment.CommentPopupWindow;

class CopyCommentMenuAction implements CommentPopupWindow.CommentPopupAction {

  final CommentMenu              owner;
  final String                   commentText;

  CopyCommentMenuAction(CommentMenu owner, String commentText) {
    this.owner = owner;
    this.commentText = commentText;
  }

  @Override
  public void onAction() {
    Analytics.onEvent(owner.context, owner.context.getResources().getString(R.string.news_copy_comment));
    SystemUtil2.copyToClipboard(owner.context, commentText);
    ToastUtil.showToast(owner.context, "复制成功");

    owner.menu.dismiss();
  }
}
