/*
 * Glide listener for an overview image. A loaded image is shown in grayscale, and a failed load
 * falls back to the lol_mrzwt_bg drawable.
 */
package com.pelrodex.lol.match.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.lol.R;

class OverviewImageLoadListener implements RequestListener<Drawable> {
    final ImageView imageView;
    final MatchDataOverViewFragment fragment;

    OverviewImageLoadListener(MatchDataOverViewFragment matchDataOverViewFragment, ImageView imageView) {
        this.fragment = matchDataOverViewFragment;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> jVar, DataSource dataSource,
            boolean z) {
        // The drawable is cast to BitmapDrawable to reach its bitmap, which
        // SystemUtil2.toGrayscale turns into the bitmap placed on the view.
        this.imageView.setImageBitmap(SystemUtil2.toGrayscale(((BitmapDrawable) drawable).getBitmap()));
        // Returning true tells Glide the event is handled, so Glide does not put the colour image
        // on the target itself.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Drawable> jVar,
            boolean z) {
        this.imageView.setImageResource(R.drawable.lol_mrzwt_bg);
        // Returning true here keeps Glide from applying its own failure handling after the
        // fallback drawable is set.
        return true;
    }
}
