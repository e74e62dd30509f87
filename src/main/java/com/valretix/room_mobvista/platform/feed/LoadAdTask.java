/*
 * When run, starts a native ad request for the adapter's third-party block id.
 */
package com.valretix.room_mobvista.platform.feed;

class LoadAdTask implements Runnable {
    final MTGFeedAdAdapter adapter;

    LoadAdTask(MTGFeedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.loadAd(adapter.mThirdPartyBlockId);
    }
}
