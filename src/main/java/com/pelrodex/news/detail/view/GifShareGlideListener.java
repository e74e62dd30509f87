package com.pelrodex.news.detail.view;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.FileUtils;

import java.io.File;

/**
 * Copies the downloaded gif to a fixed file and points the current page at it.
 */
class GifShareGlideListener implements RequestListener<File> {
  final ImageDetailLandScapeActivity activity;
  private final int requestPosition;

  GifShareGlideListener(ImageDetailLandScapeActivity activity) {
    this.activity = activity;
    this.requestPosition = activity.viewPager.getCurrentItem();
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target,
                   boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(File resource, Object model, Target<File> target,
                   DataSource dataSource, boolean isFirstResource) {
    // The page is the one that was current when the download was requested.
    int currentPosition = requestPosition;
    // Copy the downloaded gif to a fixed path and point the current page at the copy
    String newPath = AppConstants.imageDir + "sharePic.gif";
    // Because the path is fixed, each copy overwrites the one before it.
    FileUtils.copyFile(resource.getAbsolutePath(), newPath);
    // A position outside the list leaves the list unchanged.
    if (activity.pagerAdapter.imageUrls != null && activity.pagerAdapter.imageUrls.size() > currentPosition) {
      activity.pagerAdapter.imageUrls.set(currentPosition, newPath);
    }
    // Returning false lets Glide deliver the file to its target.
    return false;
  }
}
