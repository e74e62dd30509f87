/*
 * Supplies the shared-element mapping for the landscape image pager's transition, replacing the
 * default mapping with the image view of the page now shown.
 */
package com.pelrodex.news.detail.view;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

class ImageLandScapeSharedElementCallback extends SharedElementCallback {
    ImageDetailLandScapeActivity activity;

    ImageLandScapeSharedElementCallback(ImageDetailLandScapeActivity imageDetailLandScapeActivity) {
        this.activity = imageDetailLandScapeActivity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // currentPosition must index both mFragments and imageUrls. If the fragment
        // yields no view, the default mapping is left unchanged.
        ImageDetailFragment currentFragment = (ImageDetailFragment) activity.mFragments.get(activity.currentPosition);
        View view = currentFragment.getImageView();

        if (view != null) {
            String name = activity.pagerAdapter.imageUrls.get(activity.currentPosition);
            // Clearing first leaves exactly one entry, keyed by that page's image URL; for
            // currentPosition 2, the key imageUrls.get(2) maps to fragment 2's image view.
            sharedElements.clear();
            sharedElements.put(name, view);
        }
    }
}
