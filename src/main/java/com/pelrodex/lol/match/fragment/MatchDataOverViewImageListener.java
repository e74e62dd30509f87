/*
 * Glide request listener that turns a loaded image grey before showing it in the held ImageView,
 * and shows a fixed placeholder if the load fails.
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

class MatchDataOverViewImageListener
    implements RequestListener<Drawable> {

    final MatchDataOverViewFragment fragment;
    final ImageView imageView;

    MatchDataOverViewImageListener(MatchDataOverViewFragment matchdataoverviewfragment, ImageView imageview) {
        fragment = matchdataoverviewfragment;
        imageView = imageview;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource datasource, boolean flag) {
        // Only a BitmapDrawable can be cast here; another Drawable type throws ClassCastException.
        imageView.setImageBitmap(SystemUtil2.toGrayscale(((BitmapDrawable)drawable).getBitmap()));
        // Returning true consumes the event, so the target does not also draw the original colour
        // image over this one.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideexception, Object obj, Target<Drawable> target, boolean flag) {
        imageView.setImageResource(R.drawable.lol_mrzwt_bg);
        // Returning true also keeps the target's own error handling from replacing this
        // placeholder.
        return true;
    }
}
