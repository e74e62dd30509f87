/*
 * Handles the result of the Glide load that TagGifNodeView starts when it uses Glide's own
 * GifDrawable. On success it stores the drawable on the view, clears the loading flag and hides
 * the type badge. On failure it clears the flag and shows the default placeholder as the
 * background. When the size passed in is above 1, the GIF is limited to one loop, and a completion
 * callback is timed to that loop's length so that GifPlayList can advance.
 */
package com.pelrodex.view.gif;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ui.GlideImageLoader;

class GifDrawableRequestListener implements RequestListener<GifDrawable> {

    final TagGifNodeView view;
    final int position;

    GifDrawableRequestListener(TagGifNodeView view,int position){
        this.view = view;
        this.position = position;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            view.loading = false;
            view.glideDrawable = resource;
            view.typeView.setVisibility(View.INVISIBLE);
            // Only sizes of 2 or more get the loop limit and the timer; for 0 or 1 neither is set.
            if (position > 1) {
                // Reach the decoder by reflection to sum the frame delays of one loop
                Field field = GifDrawable.class.getDeclaredField("state");
                field.setAccessible(true);
                Class<?> drawableStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                Field frameLoaderField = drawableStateClass.getDeclaredField("frameLoader");
                frameLoaderField.setAccessible(true);
                Class<?> frameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                Field gifDecoderField = frameLoaderClass.getDeclaredField("gifDecoder");
                gifDecoderField.setAccessible(true);
                Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                // Reads the private chain GifDrawable.state, then GifState.frameLoader, then
                // GifFrameLoader.gifDecoder. A missing field or method throws into the catch, so
                // no timer is scheduled.
                Object gifDecoder = gifDecoderField.get(frameLoaderField.get(field.get(resource)));
                Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                getDelayMethod.setAccessible(true);

                // With a single loop, the delay sum below matches the moment the animation stops.
                resource.setLoopCount(1);

                int total = 0;
                int frameNum = resource.getFrameCount();
                for (int i = 0; i < frameNum; i++) {
                    // GifDecoder.getDelay gives a frame's delay in milliseconds. For example, 10
                    // frames of 100 ms give total = 1000, so the callback fires one second after
                    // the resource is ready.
                    total  += (int) getDelayMethod.invoke(gifDecoder, i);
                }
                // Index 0 is reported as the finished loop. The badge is shown again only when a
                // complete listener exists.
                view.gifImageView.postDelayed(() -> {
                    if (view.completeListener != null) {
                        view.completeListener.onAnimationCompleted(0);
                        view.typeView.setVisibility(View.VISIBLE);
                    }
                }, total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets Glide go on and set the drawable into gifImageView.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        view.loading = false;
        view.gifImageView.setBackgroundResource(GlideImageLoader.defaultPlaceholder);
        return false;
    }
}
