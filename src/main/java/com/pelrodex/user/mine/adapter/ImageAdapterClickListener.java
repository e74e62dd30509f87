package com.pelrodex.user.mine.adapter;

import android.view.View;

/**
 * Forwards a tap on an image to the news adapter's item callback with the image adapter's position.
 */
class ImageAdapterClickListener implements View.OnClickListener {
    final MyNewsAdapter.ImageAdapter imageAdapter;

    ImageAdapterClickListener(MyNewsAdapter.ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    @Override
    public void onClick(View v) {
        // The callback is optional, so the tap is ignored while no listener is set.
        if (imageAdapter.myNewsAdapter.listener != null) {
            imageAdapter.myNewsAdapter.listener.onNewsItemClick(imageAdapter.position);
        }
    }
}
