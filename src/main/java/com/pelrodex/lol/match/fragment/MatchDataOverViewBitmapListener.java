/*
 * Glide listener that shows a loaded image in grayscale in one ImageView, or a fixed placeholder
 * drawable when the load fails.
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

class MatchDataOverViewBitmapListener
    implements RequestListener<Drawable> {

    final MatchDataOverViewFragment fragment;
    final ImageView imageView;

    MatchDataOverViewBitmapListener(MatchDataOverViewFragment matchdataoverviewfragment, ImageView imageview) {
        fragment = matchdataoverviewfragment;
        imageView = imageview;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource datasource, boolean flag) {
        // The cast requires Glide to deliver a BitmapDrawable; any other Drawable type throws
        // ClassCastException here.
        imageView.setImageBitmap(SystemUtil2.toGrayscale(((BitmapDrawable)drawable).getBitmap()));
        // Returning true marks the event as handled, so Glide does not also hand the resource to
        // the target, which would replace the grayscale bitmap with the colour one.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideexception, Object obj, Target<Drawable> target, boolean flag) {
        imageView.setImageResource(R.drawable.lol_mrzwt_bg);
        // True here likewise stops the target from applying its own error drawable over this
        // placeholder.
        return true;
    }
}
