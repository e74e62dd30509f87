/*
 * Butter Knife view binding for LabelListActivity. It attaches BackButtonClickListener to the
 * detail_back view when the layout has one, and detaches it on unbind.
 */
package com.pelrodex.moments.label;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelrodex.moments.R;

public class LabelListActivity_ViewBinding implements Unbinder {
  private LabelListActivity target;

  private View backView;

  @UiThread
  public LabelListActivity_ViewBinding(LabelListActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.detail_back);
    // Without a detail_back view nothing is bound, which matches the optional binding on back().
    if (view != null) {
      backView = view;
      view.setOnClickListener(new BackButtonClickListener(this, target));
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the click listener drops its references to the activity and to this binding.
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
