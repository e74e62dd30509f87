package com.pelrodex.news.detail.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.view.gif.TagGifNodeView;

/**
 * Removes the placeholder background of a comment picture once its bitmap has loaded.
 */
class GifBackgroundListener implements RequestListener<Bitmap> {
  final CommentDetailActivity activity;
  final TagGifNodeView gifView;

  GifBackgroundListener(CommentDetailActivity activity, TagGifNodeView gifView) {
    this.activity = activity;
    this.gifView = gifView;
  }

  @Override
  public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                   boolean isFirstResource) {
    this.gifView.setBackgroundDismiss();
    // false lets Glide still deliver the bitmap to its target.
    return false;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                   boolean isFirstResource) {
    return false;
  }
}
