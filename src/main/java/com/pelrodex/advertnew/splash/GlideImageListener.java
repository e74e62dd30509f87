/*
 * Image-request listener for the splash picture drawn by MobSplashAdvert. When the drawable is
 * ready, it posts a splash event on EventBus, reports a show with the owner's advert detail, puts
 * the drawable into the splash view and starts the countdown. A failed image load triggers nothing
 * here.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.loader.AdvertReporter;

import org.greenrobot.eventbus.EventBus;

class GlideImageListener implements RequestListener<Drawable> {

    final MobSplashAdvert owner;
    final ADOneBean bean;
    final Activity activity;

    GlideImageListener(MobSplashAdvert owner, ADOneBean bean, Activity activity) {
        this.owner = owner;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide run its normal failure handling on the target. No report or
        // owner call is made for the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        EventBus.getDefault().post(new BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean());
        AdvertReporter.reportShow(bean, owner.getPlatformName(), owner.advertDetail);
        owner.showSplashView(activity, resource);
        owner.startCountdown();
        // Returning false also lets Glide deliver the drawable to its target after the owner has
        // already shown it.
        return false;
    }
}
