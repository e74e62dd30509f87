/*
 * Redirects an exit shared element transition to the view now at the current position. When the
 * start and current positions stored in the image_transition_sp preferences differ, it asks
 * SharedElementUtils' registered provider for that view and replaces both the name list and the
 * element map with the single stored transition name. Equal positions or no view leave the default
 * mapping.
 */
package com.pelrodex.base.util;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

final class SharedElementMapCallback extends SharedElementCallback {

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        int startPosition = (Integer) PrefsUtils.getPreference("image_transition_sp",
                "start_position", 0);
        int currentPosition = (Integer) PrefsUtils.getPreference("image_transition_sp",
                "current_position", 0);

        if (startPosition != currentPosition) {
            // The position changed, so map the shared element name to the view
            // at the current position.
            String newTransitionName = (String) PrefsUtils.getPreference("image_transition_sp",
                    "sharedElements_name", "");
            View newSharedElement = SharedElementUtils.findProviderView(
                    currentPosition);
            if (newSharedElement != null) {
                names.clear();
                names.add(newTransitionName);
                sharedElements.clear();
                sharedElements.put(newTransitionName, newSharedElement);
            }
        }
    }
}
