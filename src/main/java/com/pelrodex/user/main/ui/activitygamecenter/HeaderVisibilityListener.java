/*
 * Shows the activity's close button only when the fragment reporting a finished page is the
 * current tab and can go back; otherwise it hides the button.
 */
package com.pelrodex.user.main.ui.activitygamecenter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;

class HeaderVisibilityListener implements GameCenterActvity.FragmentVisibilityListener {

    final GameCenterActvity activity;

    HeaderVisibilityListener(GameCenterActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visibility, BaseFragment fragment) {
        TextView textView;
        if (!visibility || activity.currentFragment != fragment) {
            textView = activity.closeButton;
        } else {
            textView = activity.closeButton;
        }
        // A hidden tab that reports true still hides the button, because it is not
        // currentFragment.
        textView.setVisibility((visibility && activity.currentFragment == fragment) ?
                View.VISIBLE : View.GONE);
    }
}
