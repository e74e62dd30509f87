/*
 * A Runnable whose only action is to call refresh on its SubsamplingScaleImageView.
 */
package com.pelrodex.user.loltask.widget.zoomimage;

class SubsamplingLongPressRunnable implements Runnable {

    final SubsamplingScaleImageView view;

    SubsamplingLongPressRunnable(SubsamplingScaleImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refresh();
    }
}
