/*
 * One-shot pre-draw listener that resumes the activity's postponed shared element enter transition
 * just before the fragment's thumbnail view is drawn.
 */
package com.pelrodex.user.loltask.widget;

import android.support.v4.app.ActivityCompat;
import android.view.ViewTreeObserver;

class PostponedTransitionListener implements ViewTreeObserver.OnPreDrawListener {

    final ViewHDImageFragment fragment;

    PostponedTransitionListener(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Start shared element enter transition.
        fragment.thumbView.getViewTreeObserver().removeOnPreDrawListener(this);
        // The listener was removed first so this runs only once, and returning true lets the
        // current frame draw.
        ActivityCompat.startPostponedEnterTransition(fragment.getActivity());
        return true;
    }

}
