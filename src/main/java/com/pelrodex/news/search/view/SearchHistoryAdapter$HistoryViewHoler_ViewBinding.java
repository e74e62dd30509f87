/*
 * Binds the keyword TextView of one history row holder and clears it on unbind. Binding and
 * unbinding must alternate, because a second unbind throws.
 */
package com.pelrodex.news.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class SearchHistoryAdapter$HistoryViewHoler_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.HistoryViewHoler target;

  @UiThread
  public SearchHistoryAdapter$HistoryViewHoler_ViewBinding(SearchHistoryAdapter.HistoryViewHoler target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the row layout has no view with this id.
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.HistoryViewHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
  }
}
