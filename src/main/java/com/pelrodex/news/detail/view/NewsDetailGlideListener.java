/*
 * Glide bitmap listener for a gif node in the news detail list that removes the node's background
 * once the bitmap is ready.
 */
package com.pelrodex.news.detail.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.view.gif.TagGifNodeView;

class NewsDetailGlideListener implements RequestListener<Bitmap> {
  final NewsDetailAdapter adapter;
  final TagGifNodeView gifView;

  NewsDetailGlideListener(NewsDetailAdapter adapter, TagGifNodeView gifView) {
    this.adapter = adapter;
    this.gifView = gifView;
  }

  @Override
  public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                   boolean isFirstResource) {
    // On failure this call is skipped, so the background stays.
    this.gifView.setBackgroundDismiss();
    // Returning false in both methods lets Glide deliver the result or failure to the target
    // itself.
    return false;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                   boolean isFirstResource) {
    return false;
  }
}
