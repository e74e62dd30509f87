/*
 * Adjusts the exit shared-element mapping when the user returns from the next screen. If that
 * screen moved from its starting item to another one, the transition is pointed at the view for
 * the current position. The callback reads the one-shot reenterBundle and shared-view provider
 * that TransitionHelper holds.
 */
package com.pelrodex.user.transition;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.user.R;

import java.util.List;
import java.util.Map;

final class TransitionCallback extends SharedElementCallback {
    final Activity activity;

    TransitionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (TransitionHelper.reenterBundle != null) {
            // Missing keys read as 0, so with neither key present the two positions match and the
            // mapping is left alone.
            int originPosition = TransitionHelper.reenterBundle.getInt("extra_starting_item_position");
            int currentPosition = TransitionHelper.reenterBundle.getInt("extra_current_item_position");
            if (originPosition != currentPosition) {
                // The new transition name is the string resource formatted with the current
                // position.
                String newTransitionName = activity.getString(R.string.user_transition_view_hd, currentPosition);
                View searchTarget = TransitionHelper.takeSharedView(currentPosition);
                // If no view is found, the default mapping stays as it is.
                if (searchTarget != null) {
                    names.clear();
                    names.add(newTransitionName);
                    sharedElements.clear();
                    sharedElements.put(newTransitionName, searchTarget);
                }
            }
            // Cleared after each use so that later exits do not reuse stale positions.
            TransitionHelper.reenterBundle = null;
        }
    }
}
