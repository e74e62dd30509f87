/*
 * Runs a banner load, fixing the pixel size first because realLoadAd builds the view from those
 * size fields.
 */
package com.valretix.room_mobvista.platform.banner;

class LoadAdTask implements Runnable {
    final MintegralBannerAdapter adapter;

    LoadAdTask(MintegralBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.confirmBannerSize(adapter.getContext());
        adapter.realLoadAd(adapter.getContext());
    }
}
