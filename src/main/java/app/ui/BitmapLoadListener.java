/*
 * Glide listener for GlideImageLoader, which shows the placeholder as the view's background. Once
 * the bitmap is ready the background is cleared so it no longer shows behind the image.
 */
package app.ui;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BitmapLoadListener implements RequestListener<Bitmap> {

  final GlideImageLoader owner;
  final ImageView view;

  BitmapLoadListener(GlideImageLoader owner, ImageView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
    // Returning false in both callbacks lets Glide continue its normal handling of the target.
    return false;
  }

  @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
    view.setBackground(null);
    return false;
  }
}
