/*
 * Adapts the banner library's image-loading hook to Glide, one call per page.
 */
package com.pelrodex.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Glide 加载每一页的图片
 */
public class BannerGlideLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is handed to Glide untouched, so any model Glide can load, such as a URL string,
        // works here.
        Glide.with(context).load(path).into(imageView);
    }
}
