/*
 * Popup action that shows a report-success toast and dismisses the owner's menu only when the
 * network is reported available. When offline it does nothing, and the menu stays open.
 */
package com.pelrodex.view.widget;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.CommentPopupWindow;

class ReportSuccessAction implements CommentPopupWindow.CommentPopupAction{
  final CommentMenu owner;

  ReportSuccessAction(CommentMenu owner) {
    this.owner = owner;
  }

  @Override
  public void onAction() {
    if (NetworkUtil2.isNetworkAvailable(owner.context)) {
      ToastUtil.showToast(owner.context, "举报成功");
      owner.menu.dismiss();
    }

  }
}
