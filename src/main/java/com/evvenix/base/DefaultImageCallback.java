package com.evvenix.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evvenix.lol.support.component.util.ImageLoader;

/** Image callback that puts a loaded bitmap into its view. */
public class DefaultImageCallback implements ImageLoader.ImageCallback {

    @Override
    public void imageLoaded(ImageView view, Bitmap bitmap, String url) {
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
