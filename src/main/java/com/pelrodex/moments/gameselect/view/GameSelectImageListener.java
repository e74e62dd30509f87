/*
 * Glide request listener for icons in the game select grid that clears the icon's placeholder
 * background once the image arrives. Both callbacks return false, so Glide still hands the image
 * or the failure to its target as usual.
 */
package com.pelrodex.moments.gameselect.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GameSelectImageListener implements RequestListener<Drawable> {

    final GameSelectAdapter adapter;
    final GameSelectAdapter.OtherGameViewHolder holder;

    GameSelectImageListener(GameSelectAdapter adapter, GameSelectAdapter.OtherGameViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * 图片下载成功
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // 图片加载成功后清除背景
        holder.icon.setBackgroundResource(0);
        return false;
    }

    /**
     * 图片下载失败
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure nothing is cleared, so the icon keeps its existing background.
        return false;
    }
}
