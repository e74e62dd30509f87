/*
 * Binds CommentListActivity's views through ButterKnife. The constructor looks up the list as
 * optional and the input bar and back button as required, stores them, and routes their clicks
 * through debouncing listeners to toInput and back. unbind clears the activity's fields and both
 * click listeners.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored on the
   * activity as inputView.
   */
  private View inputView;

  private View backView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.comment_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.input_view, "method 'toInput'");
    target.inputView = Utils.castView(view, R.id.input_view, "field 'inputView'", TextView.class);
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.inputView = null;

    inputView.setOnClickListener(null);
    inputView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
