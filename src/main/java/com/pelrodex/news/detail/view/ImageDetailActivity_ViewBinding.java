/*
 * Binds views for ImageDetailActivity in the ButterKnife style. The constructor finds views in
 * source, assigns them to the activity's fields and attaches click or touch listeners that call
 * back into the activity. Each view that gets a listener is also kept in a field here. unbind
 * reverses this: it clears the activity's fields and removes every listener that was set. It may
 * run only once; a second call throws.
 */
package com.pelrodex.news.detail.view;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private ImageDetailActivity target;

  /**
   * Each view field holds a view that received a listener, so unbind can detach it. It stays null
   * when the layout lacks that view.
   */
  private View upCountView;

  private View downCountView;

  private View msgCountView;

  private View menuView;

  private View shareView;

  private View saveView;

  private View guideView;

  private View backView;

  private View switchScreenView;

  private View inputView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Optional views: findViewById may return null and castView passes null through. The target
    // field then ends up null and no listener is attached.
    view = source.findViewById(R.id.up_count);
    target.mUpCount = Utils.castView(view, R.id.up_count, "field 'mUpCount'", TextView.class);
    if (view != null) {
      upCountView = view;
      view.setOnClickListener(new ImageDetailUpActionListener(this, target));
    }
    view = source.findViewById(R.id.down_count);
    target.mDownCount = Utils.castView(view, R.id.down_count, "field 'mDownCount'", TextView.class);
    if (view != null) {
      downCountView = view;
      view.setOnClickListener(new ImageDetailDownClickListener(this, target));
    }
    view = source.findViewById(R.id.msg_count);
    target.mMsgCount = Utils.castView(view, R.id.msg_count, "field 'mMsgCount'", TextView.class);
    if (view != null) {
      msgCountView = view;
      view.setOnClickListener(new ImageDetailCommentClickListener(this, target));
    }
    // These three text views get no listener, so an optional typed lookup is enough; each is null
    // when missing from the layout.
    target.mContent = Utils.findOptionalViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mImageTag = Utils.findOptionalViewAsType(source, R.id.image_tag, "field 'mImageTag'", TextView.class);
    target.mFullImageTag = Utils.findOptionalViewAsType(source, R.id.fullscreen_tag, "field 'mFullImageTag'", TextView.class);
    view = source.findViewById(R.id.detail_menu);
    target.mMenu = Utils.castView(view, R.id.detail_menu, "field 'mMenu'", ImageView.class);
    if (view != null) {
      menuView = view;
      view.setOnClickListener(new ImageDetailMenuClickListener(this, target));
    }
    view = source.findViewById(R.id.fullscreen_share);
    target.fullscreenShare = Utils.castView(view, R.id.fullscreen_share, "field 'fullscreenShare'", TextView.class);
    if (view != null) {
      shareView = view;
      view.setOnClickListener(new ImageDetailShareClickListener(this, target));
    }
    view = source.findViewById(R.id.fullscreen_save);
    target.fullscreenSave = Utils.castView(view, R.id.fullscreen_save, "field 'fullscreenSave'", TextView.class);
    if (view != null) {
      saveView = view;
      view.setOnClickListener(new ImageDetailSaveClickListener(this, target));
    }
    // The guide image is the only required view. findRequiredView throws if it is missing, which
    // is why no null check follows here or in unbind.
    view = Utils.findRequiredView(source, R.id.image_guide, "field 'mGuideIV'");
    target.mGuideIV = Utils.castView(view, R.id.image_guide, "field 'mGuideIV'", ImageView.class);
    guideView = view;
    // A touch listener rather than a click listener, so it receives raw touch events; the lint
    // suppression on the constructor covers this.
    view.setOnTouchListener(new ImageGuideTouchListener(this, target));
    // The back, switch-screen and input views only get listeners; the activity has no field for
    // them.
    view = source.findViewById(R.id.detail_back);
    if (view != null) {
      backView = view;
      view.setOnClickListener(new ImageDetailBackClickListener(this, target));
    }
    view = source.findViewById(R.id.tv_switch_screen);
    if (view != null) {
      switchScreenView = view;
      view.setOnClickListener(new SwitchScreenClickListener(this, target));
    }
    view = source.findViewById(R.id.detail_input);
    if (view != null) {
      inputView = view;
      view.setOnClickListener(new ImageDetailInputListener(this, target));
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // Guards against a second unbind. The target reference is dropped right after, so any later
    // call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field clearing mirrors the constructor's assignments, including optional fields that may
    // already be null.
    target.mUpCount = null;
    target.mDownCount = null;
    target.mMsgCount = null;
    target.mContent = null;
    target.mImageTag = null;
    target.mFullImageTag = null;
    target.mMenu = null;
    target.fullscreenShare = null;
    target.fullscreenSave = null;
    target.mGuideIV = null;

    if (upCountView != null) {
      upCountView.setOnClickListener(null);
      upCountView = null;
    }
    if (downCountView != null) {
      downCountView.setOnClickListener(null);
      downCountView = null;
    }
    if (msgCountView != null) {
      msgCountView.setOnClickListener(null);
      msgCountView = null;
    }
    if (menuView != null) {
      menuView.setOnClickListener(null);
      menuView = null;
    }
    if (shareView != null) {
      shareView.setOnClickListener(null);
      shareView = null;
    }
    if (saveView != null) {
      saveView.setOnClickListener(null);
      saveView = null;
    }
    // No null check is needed because the constructor required this view. It is nulled after its
    // touch listener is removed.
    guideView.setOnTouchListener(null);
    guideView = null;
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    if (switchScreenView != null) {
      switchScreenView.setOnClickListener(null);
      switchScreenView = null;
    }
    if (inputView != null) {
      inputView.setOnClickListener(null);
      inputView = null;
    }
  }
}
