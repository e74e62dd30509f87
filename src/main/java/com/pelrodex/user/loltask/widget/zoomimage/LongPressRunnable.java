/*
 * A Runnable whose only action is to call refresh on its ScaleImageView.
 */
package com.pelrodex.user.loltask.widget.zoomimage;

class LongPressRunnable implements Runnable {

    final ScaleImageView view;

    LongPressRunnable(ScaleImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refresh();
    }
}
