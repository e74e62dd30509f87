/*
 * Wires the landscape image activity's views. Text and image views are looked up in source and
 * stored on the target, and the guide image gets a touch listener. Nine views are paired by index
 * with nine click listeners. unbind undoes all of this and may run only once, since a second call
 * throws.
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

/**
 * Binds ImageDetailLandScapeActivity's views and handlers. All views but the guide image are
 * optional; a missing id leaves the field null and sets no listener.
 */
public class ImageDetailLandScapeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private ImageDetailLandScapeActivity target;

  /**
   * Kept so unbind can detach the listeners; entries are null for ids missing from the layout.
   */
  private View[] clickViews;

  /**
   * Held so unbind can remove the touch listener; never null between construction and unbind,
   * since its lookup is required.
   */
  private View guideView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ImageDetailLandScapeActivity_ViewBinding(ImageDetailLandScapeActivity target, View source) {
    this.target = target;

    View save = source.findViewById(R.id.fullscreen_save);
    target.fullscreenSave = Utils.castView(save, R.id.fullscreen_save, "field 'fullscreenSave'", TextView.class);
    View share = source.findViewById(R.id.fullscreen_share);
    target.fullscreenShare = Utils.castView(share, R.id.fullscreen_share, "field 'fullscreenShare'", TextView.class);
    target.mContent = Utils.findOptionalViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    View up = source.findViewById(R.id.up_count);
    target.mUpCount = Utils.castView(up, R.id.up_count, "field 'mUpCount'", TextView.class);
    View down = source.findViewById(R.id.down_count);
    target.mDownCount = Utils.castView(down, R.id.down_count, "field 'mDownCount'", TextView.class);
    View msg = source.findViewById(R.id.msg_count);
    target.mMsgCount = Utils.castView(msg, R.id.msg_count, "field 'mMsgCount'", TextView.class);
    View menu = source.findViewById(R.id.menu);
    target.mMenu = Utils.castView(menu, R.id.menu, "field 'mMenu'", ImageView.class);
    target.mImageTag = Utils.findOptionalViewAsType(source, R.id.img_tag, "field 'mImageTag'", TextView.class);
    target.mFullImageTag = Utils.findOptionalViewAsType(source, R.id.img_tag2, "field 'mFullImageTag'", TextView.class);
    // The guide image is required, so findRequiredView throws when it is missing.
    guideView = Utils.findRequiredView(source, R.id.guide_iv, "field 'mGuideIV'");
    target.mGuideIV = Utils.castView(guideView, R.id.guide_iv, "field 'mGuideIV'", ImageView.class);
    guideView.setOnTouchListener(new ImageDetailGuideTouchListener(this, target));

    // Order matters because clickViews[i] gets listeners[i]: index 0 (save) gets the save
    // listener, index 3 (down) the down listener and index 8 (switch_screen) the switch listener.
    // Adding a view without a listener at the same index shifts every later pair, or throws
    // ArrayIndexOutOfBoundsException when listeners is shorter. The last three views are found
    // only to receive listeners; the target keeps no field for them.
    clickViews = new View[]{save, share, up, down, msg, menu,
        source.findViewById(R.id.back), source.findViewById(R.id.input_view), source.findViewById(R.id.switch_screen)};
    View.OnClickListener[] listeners = {
        new ImageDetailSavePicClickListener(this, target),
        new ImageDetailFullShareClickListener(this, target),
        new ImageDetailUpClickListener(this, target),
        new ImageLandScapeDownClickListener(this, target),
        new ImageDetailCommentListClickListener(this, target),
        new ImageLandScapeMenuClickListener(this, target),
        new ImageLandScapeBackClickListener(this, target),
        new ImageLandScapeEnterInputClickListener(this, target),
        new LandscapeSwitchClickListener(this, target)};
    // A listener is built for every slot, but it is attached only where its view exists.
    for (int i = 0; i < clickViews.length; i++) {
      if (clickViews[i] != null) {
        clickViews[i].setOnClickListener(listeners[i]);
      }
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailLandScapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the check above instead of clearing
    // again.
    this.target = null;

    target.fullscreenSave = null;
    target.fullscreenShare = null;
    target.mContent = null;
    target.mUpCount = null;
    target.mDownCount = null;
    target.mMsgCount = null;
    target.mMenu = null;
    target.mImageTag = null;
    target.mFullImageTag = null;
    target.mGuideIV = null;

    // Same null check as in the constructor, because absent views never got a listener.
    for (View view : clickViews) {
      if (view != null) {
        view.setOnClickListener(null);
      }
    }
    clickViews = null;
    guideView.setOnTouchListener(null);
    guideView = null;
  }
}
