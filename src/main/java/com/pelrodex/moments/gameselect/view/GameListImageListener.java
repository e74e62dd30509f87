/*
 * Glide request listener that shows a loaded image in a game list image view and swaps in a large
 * placeholder on failure. Both callbacks return true, so Glide leaves the target untouched and
 * this listener alone decides what the view shows.
 */
package com.pelrodex.moments.gameselect.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.moments.R;

class GameListImageListener implements RequestListener<Drawable> {

    final GameListAdapter adapter;
    final ImageView imageView;

    GameListImageListener(GameListAdapter adapter, ImageView imageView){
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * 图片下载成功
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Drops the background so it no longer shows behind the loaded image.
        imageView.setBackgroundDrawable(null);
        imageView.setImageDrawable(resource);

        return true;
    }

    /**
     * 图片下载失败
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Any failure gets the same large placeholder, whatever the exception.
        imageView.setImageResource(R.drawable.img_placeholder_large);
        return true;
    }
}
