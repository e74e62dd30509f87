/*
 * Puts a successfully loaded icon drawable into the U-Text & B-Image view's icon image view. Load
 * errors are ignored, so the icon image view keeps whatever it showed before.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;

/**
 * OnImageLoadListener implementation for U-Text & B-Image view
 *
 */
class UTextBImageIconLoadListener implements OnImageLoadListener {

    final MintegralUTextBImageNativeView view;

    UTextBImageIconLoadListener(MintegralUTextBImageNativeView view) {
        this.view = view;
    }

    @Override
    public void loadError(String s) {
    }

    @Override
    public void loadSuccess(Drawable drawable, int i) {
        view.mIconImageView.setImageDrawable(drawable);
    }
}
