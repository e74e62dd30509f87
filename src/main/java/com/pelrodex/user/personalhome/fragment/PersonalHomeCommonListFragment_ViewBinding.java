/*
 * Butter Knife binding for PersonalHomeCommonListFragment. The constructor finds the grid, the
 * status layout and the refresh layout in the inflated source view and writes them into the
 * fragment's package-visible fields; unbind clears them. findRequiredViewAsType throws if an id is
 * missing or the view has another type.
 */
package com.pelrodex.user.personalhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.user.R;
import com.pelrodex.user.view.FullRelativeLayout;

public class PersonalHomeCommonListFragment_ViewBinding implements Unbinder {
  private PersonalHomeCommonListFragment target;

  @UiThread
  public PersonalHomeCommonListFragment_ViewBinding(PersonalHomeCommonListFragment target,
      View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", FullRelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomeCommonListFragment target = this.target;
    // Only one unbind is allowed: target is nulled before anything else, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be collected while the fragment object lives
    // on.
    target.mRvContent = null;
    target.mStatusLayout = null;
    target.mRefreshLayout = null;
  }
}
