/*
 * Handles submissions from the comment input view. A text submit does nothing. A comment submit
 * from a logged-in user goes to the user service's evaluation check, which receives a
 * CommentSendListener holding this listener and the comment so the comment can be sent afterwards.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentInputListener implements EmojiSendCallback {
  final CommentDetailActivity activity;

  CommentInputListener(CommentDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextSubmit(String params) {

  }

  @Override
  public void onCommentSubmit(SendCommentInfo info) {
    if (UserSession.getInstance().isLoggedIn()) {
      // The service is looked up by the interface's simple name. If none is registered, or the
      // check throws, the comment is dropped with no message.
      Object object = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
      if (object != null) {
        try {
          ((IUserService) object).checkEvaluation(activity, activity.getSupportFragmentManager(),
              new CommentSendListener(this, info));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return;
    }
    // Only reached when no user is logged in; the comment is not kept, so it must be entered again
    // after login.
    RouterUtil.startLoginForResult(activity, 111);
  }
}
