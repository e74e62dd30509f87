/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out listener of the default
 * Mintegral view: shows the loaded icon. */
package com.valretix.room_mobvista.platform.nativead;

import android.graphics.drawable.Drawable;

import com.mintegral.msdk.out.OnImageLoadListener;

class NativeIconLoadCallback implements OnImageLoadListener {
    final DefaultMintegralNativeView view;

    NativeIconLoadCallback(DefaultMintegralNativeView view) {
        this.view = view;
    }

    @Override
    public void loadSuccess(Drawable drawable, int type) {
        view.mIconImageView.setImageDrawable(drawable);
    }

    @Override
    public void loadError(String msg) {
    }
}
