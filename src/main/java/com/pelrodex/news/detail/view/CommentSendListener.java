/*
 * Sends a comment after the evaluation check calls back. It asks PostLimiter whether posting is
 * allowed, then routes the comment to the matching send method on the activity's view model.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentSendListener implements OnSendCommontListner {
  final CommentInputListener sendListener;

  final SendCommentInfo info;

  CommentSendListener(CommentInputListener sendListener, SendCommentInfo info) {
    this.sendListener = sendListener;
    this.info = info;
  }

  @Override
  public void sendCommont() {
    // Replies are checked with argument 2 and top-level comments with 1. When refused, a rest
    // toast is shown and nothing is sent.
    if (info.isReply()) {
      if (PostLimiter.getInstance().canPost(2)) {
      } else {
        PostLimiter.getInstance().showRestToast(sendListener.activity);
        return;
      }
    } else {
      if (PostLimiter.getInstance().canPost(1)) {
      } else {
        PostLimiter.getInstance().showRestToast(sendListener.activity);
        return;
      }
    }
    // Activities opened from the message board use the no-picture board send path instead of
    // sendComment.
    if (sendListener.activity.fromMsgBoard) {
      sendListener.activity.commentViewModel.sendCommentNopicMsgBoard(info);
    } else {
      sendListener.activity.commentViewModel.sendComment(info);
    }
  }
}
