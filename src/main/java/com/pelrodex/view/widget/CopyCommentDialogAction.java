/*
 * Popup action that logs a copy-comment analytics event, puts the stored comment text on the
 * clipboard, shows a success toast and then closes the owner's menu. Context and menu are read
 * from the owning CommentMenu each time the action runs, not captured at construction.
 */
package com.pelrodex.view.widget;

import app.device.Analytics;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.R;
import com.pelrodex.view.comment.CommentPopupWindow;

class CopyCommentDialogAction implements CommentPopupWindow.CommentPopupAction {
  final CommentMenu              owner;
  final String                   commentText;

  CopyCommentDialogAction(CommentMenu owner, String commentText) {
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
