/*
 * Applies a loaded drawable as the view's background, posting the change to the view's own thread
 * and ignoring null views, null drawables and errors.
 */
package com.evvenix.lol.toolbox.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DefaultImageLoadListener implements SyncImageLoader.OnImageLoadListener {

	@Override
	public void onImageLoad(final ImageView iv, final Drawable drawable) {
		if (iv != null && drawable != null)
			iv.post(new Runnable() {

				@Override
				public void run() {
					iv.setBackgroundDrawable(drawable);
				}
			});
	}

	@Override
	public void onError(ImageView iv) {
	}

}
