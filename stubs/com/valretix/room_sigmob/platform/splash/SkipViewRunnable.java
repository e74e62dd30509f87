/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out task of SigMobSplash: the
 * network draws its own skip button, so the media's skip view is hidden. */
package com.valretix.room_sigmob.platform.splash;

import android.view.View;

class SkipViewRunnable implements Runnable {
    final SigMobSplash splash;
    final View skipView;

    SkipViewRunnable(SigMobSplash splash, View skipView) {
        this.splash = splash;
        this.skipView = skipView;
    }

    @Override
    public void run() {
        skipView.setVisibility(View.GONE);
    }
}
