/*
 * Butter Knife binding for the multiple-choice sheet. The constructor finds the list, both buttons
 * and the tip text view, stores the buttons in the fragment as TextViews, and attaches a
 * DebouncedFragmentClickListener and a DebouncedFragmentClickListenerSecond, each built with this
 * binding and the fragment. The button views are also kept here so unbind can detach those
 * listeners after clearing the fragment's four fields.
 */
package com.pelrodex.user.personalhome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.user.R;

public class GamingInformationMultipleChoiceBottomFragment_ViewBinding implements Unbinder {
  private GamingInformationMultipleChoiceBottomFragment target;

  private View cancelView;

  private View saveView;

  @UiThread
  public GamingInformationMultipleChoiceBottomFragment_ViewBinding(
      final GamingInformationMultipleChoiceBottomFragment target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // One findRequiredView lookup serves the button both as a field and as a click target;
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'mBtnCancle' and method 'onClick'");
    target.mBtnCancle = Utils.castView(view, R.id.btn_cancle, "field 'mBtnCancle'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncedFragmentClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncedFragmentClickListenerSecond(this, target));
    // Each required lookup throws on a missing id, so the first missing view in this order is the
    // one reported.
    target.mTvNumChoiceTips = Utils.findRequiredViewAsType(source, R.id.tv_num_choice_tips, "field 'mTvNumChoiceTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamingInformationMultipleChoiceBottomFragment target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mBtnCancle = null;
    target.mBtnSave = null;
    target.mTvNumChoiceTips = null;

    // These are the same view objects as mBtnCancle and mBtnSave, so the listeners can still be
    // cleared here after the fragment fields are nulled.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
