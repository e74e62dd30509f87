/*
 * Runnable posted by QYSVideo.preload. It builds a VideoAd from the two block-id parts with a
 * fresh listener, stores it in the video's ad field for the show task, and starts loading.
 */
package com.valretix.room_qys.platfom.video;

import com.calsator.libs.open.VideoAd;

class QYSVideoLoadTask implements Runnable {
    final QYSVideo video;
    final String[] blockParts;

    QYSVideoLoadTask(QYSVideo qysVideo, String[] parts) {
        video = qysVideo;
        blockParts = parts;
    }

    @Override
    public void run() {
        video.ad = new VideoAd(video.getContext(), blockParts[0], blockParts[1],
                new QYSVideoAdListener(this));
        video.ad.loadVideo();
    }
}
