/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out task of GDTSplash: hides the
 * media's skip view until the splash is presented (GDTSplashListener shows it then). */
package com.valretix.room_gdt.platform.splash;

import android.view.View;

class SkipViewSetter implements Runnable {
    final GDTSplash splash;
    final View skipView;

    SkipViewSetter(GDTSplash splash, View skipView) {
        this.splash = splash;
        this.skipView = skipView;
    }

    @Override
    public void run() {
        if (skipView != null) {
            skipView.setVisibility(View.INVISIBLE);
        }
    }
}
