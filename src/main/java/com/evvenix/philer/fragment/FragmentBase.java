/*
 * Passes fragment lifecycle callbacks on to a list of ActivityDelegate objects. addComponent
 * attaches each delegate to the host activity and appends it. Each overridden callback runs the
 * superclass version first, then calls the same method on every delegate in the order they were
 * added.
 */
package com.evvenix.philer.fragment;

import android.content.Intent;

import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentBase extends BaseFragment {
    /**
     * The order of this list is the order in which each callback below reaches the delegates.
     */
    List<ActivityDelegate> listeners = new ArrayList<>();

    /**
     * Attaches the delegate to this fragment's activity and adds it after the ones already added.
     */
    public void addComponent(ActivityDelegate delegate) {
        // Call this only once the fragment is attached: before that, getActivity() returns null
        // and the delegate is attached to null.
        delegate.attach(getActivity());
        listeners.add(delegate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each delegate sees every result that reaches this fragment, so a delegate must filter by
        // requestCode itself.
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityDelegate d : listeners) {
            d.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ActivityDelegate d : listeners) {
            d.onDestroy();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        for (ActivityDelegate d : listeners) {
            d.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ActivityDelegate d : listeners) {
            d.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ActivityDelegate d : listeners) {
            d.onStop();
        }
    }
}
