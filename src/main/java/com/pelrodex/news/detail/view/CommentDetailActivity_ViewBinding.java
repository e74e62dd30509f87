/*
 * Connects the comment detail screen's clickable views to listener objects and later detaches
 * them. The constructor looks up six ids in the source view, keeps each view it finds in a field
 * and gives it a listener built from this binding and the target activity. A view that is absent
 * is skipped rather than failing. unbind() may run only once: it clears the target, removes each
 * stored view's listener and drops the field, so the views no longer point back to the activity.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelrodex.news.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value here is how a repeated unbind()
   * call is detected.
   */
  private CommentDetailActivity target;

  private View detailBackView;

  private View upCountView;

  private View userAvatarView;

  private View userNameView;

  private View commentContentView;

  private View inputView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // findViewById returns null when the layout lacks the id, so every lookup is guarded and a
    // listener is attached only to views that exist.
    view = source.findViewById(R.id.detail_back);
    if (view != null) {
      detailBackView = view;
      view.setOnClickListener(new CommentBackClickListener(this, target));
    }
    view = source.findViewById(R.id.comment_up_count);
    if (view != null) {
      upCountView = view;
      view.setOnClickListener(new CommentUpClickListener(this, target));
    }
    view = source.findViewById(R.id.user_avatar);
    if (view != null) {
      userAvatarView = view;
      view.setOnClickListener(new CommentUserClickListener(this, target));
    }
    view = source.findViewById(R.id.user_name);
    if (view != null) {
      userNameView = view;
      view.setOnClickListener(new ToUserClickListener(this, target));
    }
    view = source.findViewById(R.id.comment_content);
    if (view != null) {
      commentContentView = view;
      view.setOnClickListener(new CommentContentClickListener(this, target));
    }
    view = source.findViewById(R.id.input_view);
    if (view != null) {
      inputView = view;
      view.setOnClickListener(new ToInputClickListener(this, target));
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each field is null-checked because the constructor leaves it null when its view was not
    // found.
    if (detailBackView != null) {
      detailBackView.setOnClickListener(null);
      detailBackView = null;
    }
    if (upCountView != null) {
      upCountView.setOnClickListener(null);
      upCountView = null;
    }
    if (userAvatarView != null) {
      userAvatarView.setOnClickListener(null);
      userAvatarView = null;
    }
    if (userNameView != null) {
      userNameView.setOnClickListener(null);
      userNameView = null;
    }
    if (commentContentView != null) {
      commentContentView.setOnClickListener(null);
      commentContentView = null;
    }
    if (inputView != null) {
      inputView.setOnClickListener(null);
      inputView = null;
    }
  }
}
