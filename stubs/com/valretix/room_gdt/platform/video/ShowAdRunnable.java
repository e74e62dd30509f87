/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out task of GDTVideo: shows the
 * video on the main thread. */
package com.valretix.room_gdt.platform.video;

class ShowAdRunnable implements Runnable {
    final GDTVideo video;

    ShowAdRunnable(GDTVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.showAd();
    }
}
