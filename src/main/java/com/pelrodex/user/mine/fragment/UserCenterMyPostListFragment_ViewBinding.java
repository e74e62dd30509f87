/*
 * Looks up the three views of UserCenterMyPostListFragment in its layout, in the Butterknife
 * style, and clears them again on unbind.
 */
package com.pelrodex.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.user.R;
import com.pelrodex.user.view.FullRelativeLayout;

public class UserCenterMyPostListFragment_ViewBinding implements Unbinder {
  private UserCenterMyPostListFragment target;

  @UiThread
  public UserCenterMyPostListFragment_ViewBinding(UserCenterMyPostListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if a view id is missing or its view has the
    // wrong type.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", FullRelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterMyPostListFragment target = this.target;
    // unbind may run only once: a second call throws because target is already cleared. Nulling
    // the fields drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mStatusLayout = null;
    target.mRefreshLayout = null;
  }
}
