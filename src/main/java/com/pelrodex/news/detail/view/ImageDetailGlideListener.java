/*
 * Glide listener for the image detail fragment that ends the progress display once loading
 * finishes, whether it succeeds or fails. In both cases it hides the image view's progress ring
 * and removes the fragment's URL from ProgressInterceptor.
 */
package com.pelrodex.news.detail.view;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.view.glidetransform.ProgressInterceptor;

class ImageDetailGlideListener implements RequestListener<Drawable> {
  final ImageDetailFragment fragment;

  ImageDetailGlideListener(ImageDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
      dataSource, boolean isFirstResource) {
    fragment.imageView.hideProgress();
    // Removal is keyed by imgUrl, so it must be the same URL the progress listener was registered
    // under.
    ProgressInterceptor.removeListener(fragment.imgUrl);
    // Returning false lets Glide put the drawable into the target as usual.
    return false;
  }

  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
    // On failure the ring is hidden as well.
    fragment.imageView.hideProgress();
    ProgressInterceptor.removeListener(fragment.imgUrl);
    // Returning false keeps Glide's normal failure handling in place.
    return false;
  }
}
