/*
 * Binds the keyword TextView of a search-history row into its HistoryViewHoler and clears it again
 * on unbind, following ButterKnife's Unbinder contract.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.zzq.R;

public class ZZQSearchHistoryAdapter$HistoryViewHoler_ViewBinding implements Unbinder {
  private ZZQSearchHistoryAdapter.HistoryViewHoler target;

  @UiThread
  public ZZQSearchHistoryAdapter$HistoryViewHoler_ViewBinding(
      ZZQSearchHistoryAdapter.HistoryViewHoler target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no keyword view or the view is not a TextView.
    // The quoted text names the field in that error.
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZZQSearchHistoryAdapter.HistoryViewHoler target = this.target;
    // unbind may run only once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
  }
}
