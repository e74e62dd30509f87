/*
 * Glide listener for the game background: when a bitmap loads, it blurs it with EasyBlurUtil and
 * puts the blurred copy into the activity's mIvGameBg view itself, rather than letting Glide's
 * target show the raw image.
 */
package com.pelrodex.user.personalhome.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.base.util.EasyBlurUtil;

/**
 * 给背景设置模糊效果
 */
class BlurBackgroundListener implements RequestListener<Bitmap> {

    final GamingInformationHomeActivity activity;

    BlurBackgroundListener(GamingInformationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide, so the target's own error handling still
        // runs.
        return false;
    }

    @Override
    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        EasyBlurUtil util = EasyBlurUtil.with(activity);
        util.setBitmap(resource);                  //设置要处理的图片
        util.setRadius(25);               //模糊半径
        util.setScale(8);                 //图片缩小8倍后再进行处理
        Bitmap newBmp = util.blur();         //获取模糊处理后的图片
        // FIT_XY stretches the blurred bitmap to fill the view on both axes and ignores its aspect
        // ratio.
        activity.mIvGameBg.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.mIvGameBg.setImageBitmap(newBmp); //设置要显示的imageView
        // Returning true tells Glide the resource was handled, so the target does not also set the
        // unblurred bitmap.
        return true;
    }
}
