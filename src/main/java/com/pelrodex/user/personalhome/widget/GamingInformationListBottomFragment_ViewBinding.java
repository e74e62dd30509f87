/*
 * Butter Knife binding for the single-choice sheet. It finds the list and both buttons in the
 * inflated view and routes clicks on cancel and save through debounced listeners to the fragment's
 * onClick. The button views are kept so unbind can detach those listeners. unbind throws if it is
 * called twice, and it nulls the fragment's list field.
 */
package com.pelrodex.user.personalhome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.user.R;

public class GamingInformationListBottomFragment_ViewBinding implements Unbinder {
  private GamingInformationListBottomFragment target;

  /**
   * Kept only so unbind can clear its click listener; saveView below serves the same purpose.
   */
  private View cancelView;

  private View saveView;

  @UiThread
  public GamingInformationListBottomFragment_ViewBinding(final GamingInformationListBottomFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new GamingInformationListCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new GamingInformationListSaveClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    GamingInformationListBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
