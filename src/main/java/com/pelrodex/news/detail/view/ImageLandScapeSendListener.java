/*
 * Emoji input callback for the landscape image screen that handles comment submission; plain text
 * submission does nothing. A logged-in user's comment gets the activity's game alias and is passed
 * to the user service's evaluation check together with a SendCommentCheckCallback, which does the
 * actual send. A guest is sent to login instead.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.emoji.EmojiSendCallback;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class ImageLandScapeSendListener implements EmojiSendCallback {
  final ImageDetailLandScapeActivity activity;

  ImageLandScapeSendListener(ImageDetailLandScapeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextSubmit(String text) {

  }

  @Override
  public void onCommentSubmit(SendCommentInfo sendCommentInfo) {
    if (UserSession.getInstance().isLoggedIn()) {
      sendCommentInfo.setGameAlias(activity.gameAlias);
      // The service is looked up by the interface's simple name. If none is registered, the
      // comment is dropped without notice.
      Object service = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
      if (service != null) {
        try {
          ((IUserService) service).checkEvaluation(activity, activity.getSupportFragmentManager(),
              new SendCommentCheckCallback(this, sendCommentInfo));
        } catch (Exception e) {
          // An exception thrown by the check is printed, and the comment is not sent.
          e.printStackTrace();
        }
      }

    } else {
      RouterUtil.startLoginForResult(activity, 111);
    }
  }
}
