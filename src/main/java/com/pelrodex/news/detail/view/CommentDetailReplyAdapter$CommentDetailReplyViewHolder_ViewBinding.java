/*
 * Fills the reply row holder's view fields from an inflated item view and clears them again. The
 * constructor resolves twelve ids with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. The quoted field name is used in that exception message. The
 * adapter's onBindViewHolder writes to these fields without null checks. unbind() nulls the same
 * twelve fields and may be called once, since a second call finds the holder reference already
 * cleared.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.news.R;

public class CommentDetailReplyAdapter$CommentDetailReplyViewHolder_ViewBinding implements Unbinder {
  private CommentDetailReplyAdapter.CommentDetailReplyViewHolder holder;

  @UiThread
  public CommentDetailReplyAdapter$CommentDetailReplyViewHolder_ViewBinding(CommentDetailReplyAdapter.CommentDetailReplyViewHolder holder, View source) {
    this.holder = holder;

    // If R.id.content_view is absent or not a ConstraintLayout, construction fails here and names
    // contentView in the error.
    holder.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ConstraintLayout.class);
    holder.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    holder.tvLookGray = Utils.findRequiredViewAsType(source, R.id.tv_look_gray, "field 'tvLookGray'", TextView.class);
    holder.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    holder.iv_vip_bg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'iv_vip_bg'", ImageView.class);
    holder.iv_frame_bg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'iv_frame_bg'", ImageView.class);
    holder.img_v_flag = Utils.findRequiredViewAsType(source, R.id.img_v_flag, "field 'img_v_flag'", ImageView.class);
    holder.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.upCount = Utils.findRequiredViewAsType(source, R.id.comment_up_count, "field 'upCount'", TextView.class);
    holder.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    holder.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so its view fields can still be
    // cleared below.
    CommentDetailReplyAdapter.CommentDetailReplyViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.contentView = null;
    holder.blurringView = null;
    holder.tvLookGray = null;
    holder.userAvatar = null;
    holder.iv_vip_bg = null;
    holder.iv_frame_bg = null;
    holder.img_v_flag = null;
    holder.userName = null;
    holder.time = null;
    holder.upCount = null;
    holder.commentContent = null;
    holder.tv_nick = null;
  }
}
