/*
 * Waits for a shared-element transition to end, then has the fragment try to show its HD image.
 * The other four callbacks do nothing.
 */
package com.pelrodex.user.loltask.widget;

import android.transition.Transition;

/**
 * The HD image is shown only once the shared-element enter transition has ended.
 */
class EnterTransitionListener implements Transition.TransitionListener {

    final ViewHDImageFragment fragment;

    EnterTransitionListener(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // The listener detaches itself before acting, so a later run of the same Transition object
        // does not trigger tryShowImage again.
        transition.removeListener(this);
        fragment.tryShowImage();
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    /**
     * On a cancel, this listener never calls tryShowImage.
     */
    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
