/*
 * Wires the activity's view fields to their layout views and hooks the back button to onBackClick,
 * then undoes both in unbind. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. unbind nulls every field and detaches the click listener, after which
 * this binding cannot be used again.
 */
package com.pelrodex.user.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.user.R;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.widget.CircleImageView;

public class CoinRecordsListActivity_ViewBinding implements Unbinder {
  private CoinRecordsListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View backClickView;

  @UiThread
  public CoinRecordsListActivity_ViewBinding(CoinRecordsListActivity target, View source) {
    this.target = target;

    View view;
    target.loadStatusView = Utils.findRequiredViewAsType(source, R.id.loadStatusView, "field 'loadStatusView'", LoadStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // iv_back is looked up once as a plain View, so the same object can be cast into the field,
    // stored in backClickView and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener passes the click to doClick, which calls onBackClick; it drops
    // repeated taps that come within its debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_view, "field 'mTopLayout'", RelativeLayout.class);
    target.mHeaderBgIV = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mHeaderBgIV'", ImageView.class);
    target.img_avater = Utils.findRequiredViewAsType(source, R.id.img_avater, "field 'img_avater'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_coin_count = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tv_coin_count'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRecordsListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadStatusView = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.iv_back = null;
    target.tv_title = null;
    target.scrollView = null;
    target.mTopLayout = null;
    target.mHeaderBgIV = null;
    target.img_avater = null;
    target.tv_name = null;
    target.tv_coin_count = null;

    // Detaching the listener drops its hold on the activity, which the anonymous listener reaches
    // through target.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
