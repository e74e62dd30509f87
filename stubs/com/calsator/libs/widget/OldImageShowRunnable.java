/* Stand-in for the calsator ad SDK's image-show step (not in the tree; NativeAdViewOld posts it after starting the image load): makes the image visible. */
package com.calsator.libs.widget;

import android.view.View;
import android.widget.ImageView;

class OldImageShowRunnable implements Runnable {
    final NativeAdViewOld view;
    private final ImageView imageView;

    OldImageShowRunnable(NativeAdViewOld view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setVisibility(View.VISIBLE);
    }
}
