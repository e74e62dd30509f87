/*
 * Loads pictures through Glide in two styles. The instance methods either hand a decoded Bitmap to
 * an ImageCallback or let Glide set the view with a default image for loading and failure. The
 * static display path takes its placeholder and error drawables from universal-image-loader's
 * DisplayImageOptions. The other static methods pass through to FileUtils, Utils, StringUtils,
 * SystemUtil2 and DensityUtil, or read an asset drawable and hide the soft keyboard. Each Glide
 * request is bound to the view's Context.
 */
package com.evvenix.lol.support.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.SystemUtil2;

import java.io.File;
import java.io.IOException;

/** Picture loading (through Glide) and the small file, asset, size and keyboard helpers of the old screens. */
public class ImageLoader {

    public interface ImageCallback {
        void imageLoaded(ImageView view, Bitmap bitmap, String url);
    }

    public interface DisplayOptions {
        int getDefaultImage();
    }

    public void loadImage(ImageView view, String url, ImageCallback callback) {
        load(view, url, url, callback);
    }

    public void loadImage(ImageView view, String url, ImageCallback callback, Context context, String localDir) {
        // The file name is the part of url after its last '/', appended to localDir and mapped by
        // Utils.changeSeasonPath with a null season. For url .../pics/a.jpg and localDir /x/, the
        // path before mapping is /x/a.jpg.
        File local = new File(Utils.changeSeasonPath(null, localDir + url.substring(url.lastIndexOf('/') + 1)));
        // A local copy is used before the network, and the callback gets url in either case.
        load(view, local.exists() ? local : url, url, callback);
    }

    public void loadImage(ImageView view, String url, View parent) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public void displayImage(ImageView view, String url, ImageCallback callback) {
        load(view, url, url, callback);
    }

    public void displayImage(ImageView view, String url, DisplayOptions options) {
        // The same resource shows while loading and on failure.
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().placeholder(options.getDefaultImage())
                .error(options.getDefaultImage())).into(view);
    }

    public void displayImage(ImageView view, int position, ViewGroup parent, String path, DisplayOptions options) {
        displayImage(view, path, options);
    }

    /**
     * Decodes into a SimpleTarget at the picture's original size, so Glide does not set the view
     * itself. The callback must place the bitmap and is called only on success.
     */
    private void load(final ImageView view, Object source, final String url, final ImageCallback callback) {
        Glide.with(view.getContext()).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                callback.imageLoaded(view, bitmap, url);
            }
        });
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        display(url, view, options);
    }

    public static void display(String url, ImageView view, DisplayImageOptions options) {
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(url);
        // A null options loads with no placeholder or error image.
        if (options != null) {
            builder = builder.apply(new RequestOptions().placeholder(options.getImageOnLoading(view.getResources()))
                    .error(options.getImageOnFail(view.getResources())));
        }
        builder.into(view);
    }

    public static String getFilePath(String season, String path) {
        return Utils.changeSeasonPath(season, path);
    }

    public static void writeFile(String path, String content, String season) {
        // Splits the mapped path into folder and file name for FileUtils.
        File file = new File(getFilePath(season, path));
        FileUtils.writeStringToFile(content, file.getParent(), file.getName());
    }

    public static String readAsset(Context context, String path) {
        return FileUtils.readAssetFile(context, path);
    }

    public static String readAssetText(Context context, String path) {
        return FileUtils.readAssetFile(context, path);
    }

    public static Drawable getAssetDrawable(String path) {
        try {
            // Returns null when the asset cannot be opened.
            return Drawable.createFromStream(BaseApplication.appContext.getAssets().open(path), null);
        } catch (IOException e) {
            return null;
        }
    }

    public static int dipToPx(float dp) {
        return DensityUtil.dip2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dip2px(dp);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when a manager is
        // found.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static String hashKey(String key) {
        return StringUtils.md5(key);
    }

    public static String buildUserAgent(String userAgent) {
        return SystemUtil2.appendDeviceInfo(BaseApplication.appContext, userAgent);
    }
}
