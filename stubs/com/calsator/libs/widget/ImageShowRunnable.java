/* Stand-in for the calsator ad SDK's image-show step (not in the tree; NativeAdView posts it after starting the image load): makes the image visible. */
package com.calsator.libs.widget;

import android.view.View;
import android.widget.ImageView;

class ImageShowRunnable implements Runnable {
    final NativeAdView view;
    private final ImageView imageView;

    ImageShowRunnable(NativeAdView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setVisibility(View.VISIBLE);
    }
}
