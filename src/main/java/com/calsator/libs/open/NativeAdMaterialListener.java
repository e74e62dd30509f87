/*
 * Adds material callbacks to the native listener: a single drawable, null on failure, or several
 * drawables in a WeakReference with any failed URLs; each comes with the image type and the
 * requested URLs.
 */
package com.calsator.libs.open;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

public interface NativeAdMaterialListener extends NativeAdListener2 {
    /**
     * 单张图片成功/失败
     */
    void onDrawableLoaded(int imgType, @Nullable Drawable bitmap, @NonNull List<String> urls);

    /**
     * 多张图片
     * @param failedUrls 如果成功则为空
     */
    void onDrawablesLoaded(int imgType, @Nullable WeakReference<List<Drawable>> bitmaps, @NonNull List<String> urls, @Nullable List<String> failedUrls);
}
