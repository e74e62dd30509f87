/* Stand-in for the calsator ad SDK's delayed orientation step (not in the tree; AdMediaVideoActivity posts it): locks landscape when asked to. */
package com.calsator.libs.ui.activity;

class OrientationRunnable implements Runnable {
    final AdMediaVideoActivity activity;
    private final boolean landscape;

    OrientationRunnable(AdMediaVideoActivity activity, boolean landscape) {
        this.activity = activity;
        this.landscape = landscape;
    }

    @Override
    public void run() {
        if (landscape && !activity.isFinishing()) activity.lockLandscape();
    }
}
