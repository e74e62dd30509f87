/*
 * Connects SearchHistoryFragment to its layout. It fills mHistoryRecycleView and routes clicks on
 * the delete_history view to a DeleteHistoryClickListener built from this binding and the
 * fragment. unbind undoes both and may run only once.
 */
package com.pelrodex.news.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View deleteHistoryView;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mHistoryRecycleView = Utils.findRequiredViewAsType(source, R.id.history_recycle, "field 'mHistoryRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_history, "method 'deleteHistory'");
    deleteHistoryView = view;
    view.setOnClickListener(new DeleteHistoryClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryRecycleView = null;

    // Detaching the listener drops the view's hold on it, and through it on the fragment the
    // listener was built with.
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
