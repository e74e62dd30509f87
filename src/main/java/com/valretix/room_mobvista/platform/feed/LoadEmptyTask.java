/*
 * When the SDK returned no campaigns, reports a load failure with code 1002 through the listener's
 * outer adapter.
 */
package com.valretix.room_mobvista.platform.feed;

class LoadEmptyTask implements Runnable {
    final MTGFeedAdAdapter.NativeAdLoadListener listener;

    LoadEmptyTask(MTGFeedAdAdapter.NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.postAdLoadError(1002, "Ad request returned,  but ad data is empty.");
    }
}
