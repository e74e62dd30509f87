/*
 * Carries the wrapped feed items from the load listener and, when run, passes them to the adapter
 * with event 2.
 */
package com.valretix.room_mobvista.platform.feed;

import java.util.List;

class LoadSuccessTask implements Runnable {
    final MTGFeedAdAdapter.NativeAdLoadListener listener;
    final List campaigns;

    LoadSuccessTask(MTGFeedAdAdapter.NativeAdLoadListener listener, List campaigns) {
        this.listener = listener;
        this.campaigns = campaigns;
    }

    @Override
    public void run() {
        listener.adapter.callAdEvent(2, campaigns);
    }
}
