/*
 * Connects the views of one comment row to the fields of CommentAdapter.CommentViewHolder, and
 * later releases them. The constructor looks up each view in the row by its resource id and stores
 * it in the matching holder field. unbind then clears those same fields, so the holder no longer
 * keeps the views. Construction has to come first, and unbind can run only once per binding.
 */
package com.pelrodex.view.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.view.R;
import com.pelrodex.view.widget.CircleImageView;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind resets it to null, and that null
   * is how a second unbind is detected.
   */
  private CommentAdapter.CommentViewHolder target;

  /**
   * Must run on the UI thread, with source being the inflated row. Each lookup below throws, with
   * the quoted field description in its message, if the id is missing from source or the view is
   * not of the given class. So a layout lacking any one of these nineteen views cannot be bound at
   * all.
   */
  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.img_v_flag = Utils.findRequiredViewAsType(source, R.id.img_v_flag, "field 'img_v_flag'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.upCount = Utils.findRequiredViewAsType(source, R.id.comment_up_count, "field 'upCount'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.mcommentPics = Utils.findRequiredViewAsType(source, R.id.comment_pics, "field 'mcommentPics'", LinearLayout.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.itemContentView = Utils.findRequiredViewAsType(source, R.id.item_content_view, "field 'itemContentView'", ConstraintLayout.class);
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    target.tvLookGray = Utils.findRequiredViewAsType(source, R.id.tv_look_gray, "field 'tvLookGray'", TextView.class);
    target.llChildCommentWrap = Utils.findRequiredViewAsType(source, R.id.ll_child_comment_wrap, "field 'llChildCommentWrap'", LinearLayout.class);
    target.blurringChildView = Utils.findRequiredViewAsType(source, R.id.blurring_child_view, "field 'blurringChildView'", BlurringView.class);
    target.tvLookGrayChild = Utils.findRequiredViewAsType(source, R.id.tv_look_gray_child, "field 'tvLookGrayChild'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContent'", RecyclerView.class);
    target.iv_frame_bg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'iv_frame_bg'", ImageView.class);
    target.iv_vip_bg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'iv_vip_bg'", ImageView.class);
  }

  /**
   * Overriding code has to call through to this method, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so even a call made part-way through counts as
    // the one allowed unbind.
    this.target = null;

    // Every field filled in the constructor is nulled here, so a binding added there needs a
    // matching line here.
    target.userAvatar = null;
    target.img_v_flag = null;
    target.userName = null;
    target.time = null;
    target.upCount = null;
    target.commentContent = null;
    target.mcommentPics = null;
    target.owner = null;
    target.tv_nick = null;
    target.itemContentView = null;
    target.blurringView = null;
    target.tvLookGray = null;
    target.llChildCommentWrap = null;
    target.blurringChildView = null;
    target.tvLookGrayChild = null;
    target.tvMore = null;
    target.mReplyContent = null;
    target.iv_frame_bg = null;
    target.iv_vip_bg = null;
  }
}
