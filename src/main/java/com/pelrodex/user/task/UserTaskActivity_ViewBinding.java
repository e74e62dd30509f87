/*
 * Looks up the user task screen's views in an inflated layout, stores them in the activity's
 * fields, and attaches click listeners to the back icon and the rl_shop_center view. The
 * constructor must run before the activity touches those fields. Later, unbind clears every field
 * it set and removes both listeners, and it may be called only once.
 */
package com.pelrodex.user.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.user.R;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.widget.NoScrollListView;

public class UserTaskActivity_ViewBinding implements Unbinder {
  private UserTaskActivity target;

  /**
   * Kept so unbind can detach the listeners from the back and rl_shop_center views.
   */
  private View viewBack;

  private View viewShopMall;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, and
   * the message names the field.
   */
  @UiThread
  public UserTaskActivity_ViewBinding(final UserTaskActivity target, View source) {
    this.target = target;

    View view;
    target.loadStatusView = Utils.findRequiredViewAsType(source, R.id.loadStatusView, "field 'loadStatusView'", LoadStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.new_task_layout = Utils.findRequiredViewAsType(source, R.id.new_task_layout, "field 'new_task_layout'", LinearLayout.class);
    target.daliy_task_layout = Utils.findRequiredViewAsType(source, R.id.daliy_task_layout, "field 'daliy_task_layout'", LinearLayout.class);
    target.daliy_listview = Utils.findRequiredViewAsType(source, R.id.daliy_listview, "field 'daliy_listview'", NoScrollListView.class);
    target.new_listview = Utils.findRequiredViewAsType(source, R.id.new_listview, "field 'new_listview'", NoScrollListView.class);
    // The back view is looked up once, then cast for the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new UserTaskBackClickListener(this, target));
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_view, "field 'mTopLayout'", RelativeLayout.class);
    target.mHeaderBgIV = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mHeaderBgIV'", ImageView.class);
    // This view binds only a click handler and fills no activity field.
    view = Utils.findRequiredView(source, R.id.rl_shop_center, "method 'goNextShopActivity'");
    viewShopMall = view;
    view.setOnClickListener(new UserTaskShopClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of touching views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadStatusView = null;
    target.refreshLayout = null;
    target.new_task_layout = null;
    target.daliy_task_layout = null;
    target.daliy_listview = null;
    target.new_listview = null;
    target.iv_back = null;
    target.tv_title = null;
    target.scrollView = null;
    target.mTopLayout = null;
    target.mHeaderBgIV = null;

    // Detaching the listeners drops their references to the activity and this binding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShopMall.setOnClickListener(null);
    viewShopMall = null;
  }
}
