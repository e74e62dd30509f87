/*
 * Posted by SigMobVideo.preload so that realLoadAd runs on the main looper.
 */
package com.valretix.room_sigmob.platform.video;

class VideoLoadRunnable implements Runnable {

    final SigMobVideo video;

    VideoLoadRunnable(SigMobVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.realLoadAd();
    }
}
