/*
 * Glide request callback that ties an ImageView's visibility to the load result: the view is shown
 * when a drawable is ready and gone when loading fails.
 */
package com.evvenix.next.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {

    final IconUrlLoader owner;

    final ImageView imageView;

    ImageLoadListener(IconUrlLoader owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        // Returning false lets Glide go on to set the drawable on the target itself; failure
        // handling returns false as well.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        imageView.setVisibility(View.GONE);
        return false;
    }

}
