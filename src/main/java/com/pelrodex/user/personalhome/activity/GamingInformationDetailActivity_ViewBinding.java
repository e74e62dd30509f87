/*
 * Connects GamingInformationDetailActivity's view fields to views found in a given root, and
 * routes clicks from six views through separate listener objects. The constructor looks up each
 * view by id, assigns it to the target and keeps the clickable ones in fields. unbind nulls the
 * target's view fields and detaches those listeners, and it can succeed only once per instance.
 */
package com.pelrodex.user.personalhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.user.R;
import com.pelrodex.view.loadstatusview.LoadStatusView;

public class GamingInformationDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private GamingInformationDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; each clickable view has one such
   * field.
   */
  private View view2131428144;

  private View view2131428142;

  private View view2131428143;

  private View view2131428145;

  private View view2131427861;

  private View view2131429134;

  @UiThread
  public GamingInformationDetailActivity_ViewBinding(final GamingInformationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing from
    // source or the view has the wrong type.
    target.mEtGameNickname = Utils.findRequiredViewAsType(source, R.id.et_game_nickname, "field 'mEtGameNickname'", EditText.class);
    target.mEtGameLevel = Utils.findRequiredViewAsType(source, R.id.et_game_level, "field 'mEtGameLevel'", EditText.class);
    target.mTvGameRank = Utils.findRequiredViewAsType(source, R.id.tv_game_rank, "field 'mTvGameRank'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View can be
    // stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.layout_game_rank, "field 'mLayoutGameRank' and method 'onClick'");
    target.mLayoutGameRank = Utils.castView(view, R.id.layout_game_rank, "field 'mLayoutGameRank'", RelativeLayout.class);
    view2131428144 = view;
    // Each of the six clickable views gets its own listener class, built from this binding and the
    // target.
    view.setOnClickListener(new DetailClickListenerOne(this, target));
    target.mTvGameServer = Utils.findRequiredViewAsType(source, R.id.tv_game_server, "field 'mTvGameServer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_game_area, "field 'mLayoutGameArea' and method 'onClick'");
    target.mLayoutGameArea = Utils.castView(view, R.id.layout_game_area, "field 'mLayoutGameArea'", RelativeLayout.class);
    view2131428142 = view;
    view.setOnClickListener(new DetailClickListenerTwo(this, target));
    target.mTvGamePrefLane = Utils.findRequiredViewAsType(source, R.id.tv_game_prefLane, "field 'mTvGamePrefLane'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_game_prefLane, "field 'mLayoutGamePrefLane' and method 'onClick'");
    target.mLayoutGamePrefLane = Utils.castView(view, R.id.layout_game_prefLane, "field 'mLayoutGamePrefLane'", RelativeLayout.class);
    view2131428143 = view;
    view.setOnClickListener(new DetailClickListenerThree(this, target));
    target.mTvGameYun = Utils.findRequiredViewAsType(source, R.id.tv_game_yun, "field 'mTvGameYun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_game_yun, "field 'mLayoutGameYun' and method 'onClick'");
    target.mLayoutGameYun = Utils.castView(view, R.id.layout_game_yun, "field 'mLayoutGameYun'", RelativeLayout.class);
    view2131428145 = view;
    view.setOnClickListener(new DetailClickListenerFour(this, target));
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131427861 = view;
    view.setOnClickListener(new DetailClickListenerFive(this, target));
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'mTvMenu' and method 'onClick'");
    target.mTvMenu = Utils.castView(view, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
    view2131429134 = view;
    view.setOnClickListener(new DetailClickListenerSix(this, target));
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", RelativeLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", LoadStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamingInformationDetailActivity target = this.target;
    // Stops a second unbind before it reaches the listener fields, which the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any repeated call fails at the guard
    // above.
    this.target = null;

    target.mEtGameNickname = null;
    target.mEtGameLevel = null;
    target.mTvGameRank = null;
    target.mLayoutGameRank = null;
    target.mTvGameServer = null;
    target.mLayoutGameArea = null;
    target.mTvGamePrefLane = null;
    target.mLayoutGamePrefLane = null;
    target.mTvGameYun = null;
    target.mLayoutGameYun = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvMenu = null;
    target.mTitleBar = null;
    target.mStatusView = null;

    // Detaching each listener lets the view drop the listener object, which was built holding the
    // target.
    view2131428144.setOnClickListener(null);
    view2131428144 = null;
    view2131428142.setOnClickListener(null);
    view2131428142 = null;
    view2131428143.setOnClickListener(null);
    view2131428143 = null;
    view2131428145.setOnClickListener(null);
    view2131428145 = null;
    view2131427861.setOnClickListener(null);
    view2131427861 = null;
    view2131429134.setOnClickListener(null);
    view2131429134 = null;
  }
}
