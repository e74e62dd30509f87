/*
 * View binding for ZZQSearchHistoryFragment. The constructor fills the recycler view field and
 * attaches a HistoryDeleteClickListener to the delete view. unbind clears both and may run only
 * once.
 */
package com.pelrodex.zzq.chess.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.zzq.R;

public class ZZQSearchHistoryFragment_ViewBinding implements Unbinder {
  private ZZQSearchHistoryFragment target;

  private View deleteHistoryView;

  @UiThread
  public ZZQSearchHistoryFragment_ViewBinding(final ZZQSearchHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing, and the message names the field or method.
    target.mHistoryRecycleView = Utils.findRequiredViewAsType(source, R.id.history_recycle, "field 'mHistoryRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_history, "method 'deleteHistory'");
    deleteHistoryView = view;
    view.setOnClickListener(new HistoryDeleteClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ZZQSearchHistoryFragment target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryRecycleView = null;

    // Removing the listener drops its reference to the fragment.
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
