/*
 * Debounced click handler that forwards a click on the image detail screen to the activity's
 * switchScreen; DebouncingOnClickListener ignores rapid repeat clicks.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SwitchScreenClickListener extends DebouncingOnClickListener {
  final ImageDetailActivity_ViewBinding binding;
  final ImageDetailActivity activity;

  SwitchScreenClickListener(ImageDetailActivity_ViewBinding binding, ImageDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.switchScreen();
  }
}
