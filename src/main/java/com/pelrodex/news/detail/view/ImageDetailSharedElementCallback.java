/*
 * Remaps the shared-element transition of ImageDetailActivity to the page being viewed. The
 * current fragment's image view replaces all mapped elements and is keyed by that page's image
 * url, so the animation follows the picture the user paged to.
 */
package com.pelrodex.news.detail.view;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

class ImageDetailSharedElementCallback extends SharedElementCallback {
    final ImageDetailActivity activity;

    ImageDetailSharedElementCallback(ImageDetailActivity imageDetailActivity) {
        this.activity = imageDetailActivity;
    }

    @Override // android.app.SharedElementCallback
    public void onMapSharedElements(List<String> list, Map<String, View> map) {
        View initPresenter = ((ImageDetailFragment) this.activity.mFragments.get(this.activity.currentPosition)).getImageView();
        // When the current fragment has no image view yet, the map is left as the framework built
        // it.
        if (initPresenter != null) {
            String str = this.activity.imageAdapter.imageUrls.get(this.activity.currentPosition);
            // Clearing first means only the current page's view takes part in the transition.
            map.clear();
            map.put(str, initPresenter);
        }
    }
}
