/*
 * Comment popup action that tracks a copy event, places the given comment text on the clipboard,
 * shows a copied toast and dismisses the owner's menu. Both the context and the menu are taken
 * from the CommentMenu passed in, at the moment the action fires.
 */
package com.pelrodex.view.widget;

import app.device.Analytics;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.R;
import com.pelrodex.view.comment.CommentPopupWindow;

class CopyCommentPopupAction implements CommentPopupWindow.CommentPopupAction{
  final CommentMenu              owner;
  final String                   commentText;

  CopyCommentPopupAction(CommentMenu owner, String commentText) {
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
