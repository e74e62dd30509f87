/*
 * Handles reply-list events for one comment row. onDismiss reports the comment's id through the
 * adapter's action listener. A tap on a reply either re-covers blacked content with a blur overlay
 * or starts a reply to that reply.
 */
package com.pelrodex.view.comment;

import android.view.View;

import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

class CommentReplyCallback implements CommentReplyListener {
  final CommentAdapter adapter;
  final CommentDetailBean bean;
  final CommentAdapter.CommentViewHolder holder;

  CommentReplyCallback(CommentAdapter commentAdapter, CommentDetailBean commentBean, CommentAdapter.CommentViewHolder commentHolder) {
    adapter = commentAdapter;
    bean = commentBean;
    holder = commentHolder;
  }

  @Override
  public void onDismiss() {
    // With no action listener set, dismiss events are dropped.
    if (adapter.actionListener != null) {
      adapter.actionListener.onTextChanged(bean.getId());
    }
  }

  @Override
  public void onReplyClick(CommentsReplyBean bean) {
    // A blacked parent takes precedence over a blacked child, and a reply is started only when
    // neither applies. Setting the bean flags back to true keeps them in step with the overlays
    // just shown.
    if (this.bean.isIs_blacked()) {
      this.bean.setIs_blur_show(true);
      holder.blurringView.setVisibility(View.VISIBLE);
      holder.tvLookGray.setVisibility(View.VISIBLE);
      holder.blurringView.invalidate();
    } else if (this.bean.isIs_child_blacked()) {
      holder.blurringChildView.invalidate();
      holder.blurringChildView.setVisibility(View.VISIBLE);
      holder.tvLookGrayChild.setVisibility(View.VISIBLE);
      this.bean.setIs_child_blur_show(true);
    } else {
      if (adapter.actionListener != null) {
        // The new reply hangs under the main comment (this.bean) but targets the tapped reply's
        // topic, author and id. The parameter named bean shadows the field here.
        SendCommentInfo sendCommentInfo = new SendCommentInfo();
        sendCommentInfo.setParentId(this.bean.getId());
        sendCommentInfo.setTopicId(bean.getTopic_id());
        sendCommentInfo.setToUserName(bean.getUser_name());
        sendCommentInfo.setToUserId(bean.getUser_id());
        sendCommentInfo.setToPostId(bean.getId());
        adapter.actionListener.onSendReply(sendCommentInfo);
      }
    }
  }
}
