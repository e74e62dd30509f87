/*
 * After a file download finishes, copies the file to a fixed share image path and points the
 * current pager page at that copy. onResourceReady reads the current page index and copies the
 * resource to the gif path under AppConstants.imageDir. It replaces the adapter's URL at that
 * index only when the list exists and is long enough. For example, with three URLs and page index
 * 3, nothing is replaced. Both callbacks return false, so the request's target still receives the
 * result or the error.
 */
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
 * 图片加载完成后复制为分享图片，并替换当前页的图片路径
 */
class SharePicRequestListener implements RequestListener<File> {
    final ImageDetailActivity activity;

    SharePicRequestListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        int currentItem = activity.viewPager.getCurrentItem();
        String sharePicPath = AppConstants.imageDir + "sharePic.gif";
        FileUtils.copyFile(resource.getAbsolutePath(), sharePicPath);

        if (activity.imageAdapter.imageUrls != null && activity.imageAdapter.imageUrls.size() > currentItem) {
            activity.imageAdapter.imageUrls.set(currentItem, sharePicPath);
        }
        return false;
    }
}
