/*
 * Debounced click binding on the image detail screen that calls the activity's back; the
 * DebouncingOnClickListener base drops rapid repeat clicks before doClick runs.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageDetailBackClickListener extends DebouncingOnClickListener {
  final ImageDetailActivity_ViewBinding binding;

  final ImageDetailActivity activity;

  ImageDetailBackClickListener(ImageDetailActivity_ViewBinding binding, ImageDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
