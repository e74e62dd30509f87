package com.pelrodex.news.detail.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches on the guide image to hideGuide, whose result decides whether the touch is
 * consumed.
 */
class ImageGuideTouchListener implements View.OnTouchListener {
  final ImageDetailActivity_ViewBinding binding;

  final ImageDetailActivity activity;

  ImageGuideTouchListener(ImageDetailActivity_ViewBinding binding, ImageDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.hideGuide();
  }
}
