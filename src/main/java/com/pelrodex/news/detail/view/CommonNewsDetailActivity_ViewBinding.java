/*
 * Connects CommonNewsDetailActivity to views found under a source view. The optional web_root view
 * is assigned to webRoot. Each of the six clickable ids that is present gets a listener object
 * built with this binding and the activity. References to those views are kept so unbind can clear
 * their listeners. Absent ids are skipped, matching the @Optional click methods in the activity.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class CommonNewsDetailActivity_ViewBinding implements Unbinder {
  private CommonNewsDetailActivity target;

  /**
   * Each view field stays null when its id is missing from the source, so unbind skips it.
   */
  private View detailInputBinding;

  private View msgCountBinding;

  private View upCountBinding;

  private View downCountBinding;

  private View collectBinding;

  private View shareBinding;

  @UiThread
  public CommonNewsDetailActivity_ViewBinding(CommonNewsDetailActivity target, View source) {
    this.target = target;

    target.webRoot = Utils.findOptionalViewAsType(source, R.id.web_root, "field 'webRoot'", RelativeLayout.class);
    View view;
    view = source.findViewById(R.id.detail_input);
    if (view != null) {
      detailInputBinding = view;
      view.setOnClickListener(new CommonNewsEnterInputClickListener(this, target));
    }
    view = source.findViewById(R.id.msg_count);
    if (view != null) {
      msgCountBinding = view;
      view.setOnClickListener(new CommentListClickListener(this, target));
    }
    view = source.findViewById(R.id.up_count);
    if (view != null) {
      upCountBinding = view;
      view.setOnClickListener(new UpActionClickListener(this, target));
    }
    view = source.findViewById(R.id.down_count);
    if (view != null) {
      downCountBinding = view;
      view.setOnClickListener(new DownActionClickListener(this, target));
    }
    view = source.findViewById(R.id.collect);
    if (view != null) {
      collectBinding = view;
      view.setOnClickListener(new CollectClickListener(this, target));
    }
    view = source.findViewById(R.id.btnShare);
    if (view != null) {
      shareBinding = view;
      view.setOnClickListener(new ShareWechatClickListener(this, target));
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws IllegalStateException because target is cleared on the first call.
    // Listeners are set to null so the views no longer reach the activity through them.
    CommonNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webRoot = null;

    if (detailInputBinding != null) {
      detailInputBinding.setOnClickListener(null);
      detailInputBinding = null;
    }
    if (msgCountBinding != null) {
      msgCountBinding.setOnClickListener(null);
      msgCountBinding = null;
    }
    if (upCountBinding != null) {
      upCountBinding.setOnClickListener(null);
      upCountBinding = null;
    }
    if (downCountBinding != null) {
      downCountBinding.setOnClickListener(null);
      downCountBinding = null;
    }
    if (collectBinding != null) {
      collectBinding.setOnClickListener(null);
      collectBinding = null;
    }
    if (shareBinding != null) {
      shareBinding.setOnClickListener(null);
      shareBinding = null;
    }
  }
}
