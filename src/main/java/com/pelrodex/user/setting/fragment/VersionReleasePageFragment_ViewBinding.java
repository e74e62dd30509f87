/*
 * Connects the fragment's contentTextView field to the view with that id on construction and
 * clears it on unbind. findRequiredViewAsType fails if the view is missing or has the wrong type.
 */
package com.pelrodex.user.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.user.R;

public class VersionReleasePageFragment_ViewBinding implements Unbinder {
  private VersionReleasePageFragment target;

  @UiThread
  public VersionReleasePageFragment_ViewBinding(VersionReleasePageFragment target, View source) {
    this.target = target;

    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionReleasePageFragment target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
  }
}
