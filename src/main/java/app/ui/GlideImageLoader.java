/*
 * Singleton that loads URL images as bitmaps with Glide, using the view background as the
 * placeholder and applying optional crop and rounded-corner transformations. The shorter load
 * overloads fill in defaults: no rounding, the shared placeholder and CenterCrop.
 * BitmapLoadListener clears the background when the bitmap arrives.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.R;

/**
 * Glide 图片加载
 */
public class GlideImageLoader {
  private static GlideImageLoader instance = new GlideImageLoader();
  public static int defaultPlaceholder = R.drawable.img_placeholder_5dp;

  private GlideImageLoader() {
  }

  public static GlideImageLoader getInstance() {
    return instance;
  }

  public void load(ImageView imageView, String url) {
    load(imageView, url, 0);
  }

  public void load(ImageView imageView, String url, int appRoundRadiusResId) {
    load(imageView, url, appRoundRadiusResId, defaultPlaceholder);
  }

  public void load(ImageView imageView, String url, int appRoundRadiusResId, int placeHolderResId) {
    load(imageView, url, appRoundRadiusResId, placeHolderResId, new CenterCrop());
  }

  public void load(ImageView imageView, String url, int appRoundRadiusResId, int placeHolderResId, BitmapTransformation transformation) {
    RequestOptions optios = new RequestOptions();
    // tag_third marks a background that this loader set, so a reused view gets the new placeholder
    // while a view with its own background keeps it. Glide's own placeholder and error are set to
    // null so that only the background shows.
    if (imageView.getBackground() == null || imageView.getTag(R.id.tag_third) != null) {
      /** The placeholder is shown as the view background; it is cleared once the bitmap is ready. */
      imageView.setTag(R.id.tag_third, true);
      imageView.setBackgroundResource(placeHolderResId);
      optios.placeholder((Drawable) null);
      optios.error((Drawable) null);
    }
    // A positive value is a dimension resource id, converted to pixels, that adds rounded corners
    // after the given transformation. -1 skips all transformations, and 0 applies only the given
    // one when it is non-null.
    if (appRoundRadiusResId > 0) {
      int appRoundRadius = ScreenUtils.getDimensionPixels(appRoundRadiusResId);
      optios.transform(new Transformation[]{transformation, new RoundedCorners(appRoundRadius)});
    } else if (appRoundRadiusResId != -1) {
      if (transformation != null) {
        optios.transform(new Transformation[]{transformation});
      }
    }
    Glide.with(imageView.getContext()).applyDefaultRequestOptions(optios)
        .asBitmap()
        .load(url)
        .addListener(new BitmapLoadListener(this, imageView))
        .into(imageView);
  }
}
