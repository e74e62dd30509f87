/*
 * Binds the fragment's report and pull-black text views from an inflated layout into its fields,
 * and clears them again on unbind.
 */
package com.pelrodex.user.mine.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.user.R;

public class UserCenterMenuBottomFragment_ViewBinding implements Unbinder {
  private UserCenterMenuBottomFragment target;

  @UiThread
  public UserCenterMenuBottomFragment_ViewBinding(UserCenterMenuBottomFragment target,
      View source) {
    this.target = target;

    // Throws if either id is missing from source or is not a TextView, naming the field in the
    // message.
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'mTvReport'", TextView.class);
    target.mTvPullBlack = Utils.findRequiredViewAsType(source, R.id.tvPullBlack, "field 'mTvPullBlack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterMenuBottomFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReport = null;
    target.mTvPullBlack = null;
  }
}
