/*
 * Scrolls the dialog's talent list to a stored position; the dialog posts it to the list, so the
 * scroll runs after the current update.
 */
package com.pelrodex.zzq.plan.view;

class ScrollRunnable implements Runnable {
    final TalentChoiceDialog dialog;
    final int position;

    ScrollRunnable(TalentChoiceDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void run() {
        dialog.dataRecycler.scrollToPosition(position);
    }
}
