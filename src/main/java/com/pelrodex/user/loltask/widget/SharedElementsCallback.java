package com.pelrodex.user.loltask.widget;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Fixes the shared-element mapping when leaving the pager, so the transition returns from the page
 * now shown.
 */
class SharedElementsCallback extends SharedElementCallback {

    final ImagePagerActivity activity;

    SharedElementsCallback(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // Acts only once finishRequested is set; otherwise the default mapping stands.
        if (activity.finishRequested) {
            View selectedView = activity.currentFragment.getSharedElement();
            if (selectedView == null) {
                // No view to share, so map no shared elements.
                names.clear();
                sharedElements.clear();
            } else if (activity.startingPosition != activity.currentPage || sharedElements.isEmpty()) {
                // The user has swiped to a different ViewPager page, or nothing is mapped:
                // map the current page's view instead.
                names.clear();
                // The transition name is used both as the list entry and as the map key, so the
                // two stay consistent.
                names.add(selectedView.getTransitionName());
                sharedElements.clear();
                sharedElements.put(selectedView.getTransitionName(), selectedView);
            }
        }
    }
}
