/*
 * Butter Knife view binding for the "more replies" row holder. It fills the holder's count text
 * view from the row view and clears it again on unbind.
 */
package com.pelrodex.view.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.view.R;

public class CommentReplyAdapter$ReplyMoreMoreViewHolder_ViewBinding implements Unbinder {
  private CommentReplyAdapter.ReplyMoreMoreViewHolder target;

  @UiThread
  public CommentReplyAdapter$ReplyMoreMoreViewHolder_ViewBinding(CommentReplyAdapter.ReplyMoreMoreViewHolder target,
      View source) {
    this.target = target;

    // Optional lookup: if the layout lacks the view, the field is set to null instead of throwing.
    target.mMoreCount = Utils.findOptionalViewAsType(source, R.id.more_count, "field 'mMoreCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyAdapter.ReplyMoreMoreViewHolder target = this.target;
    // Unbind works only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreCount = null;
  }
}
