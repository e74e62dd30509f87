/*
 * Runnable posted by QYSVideo.show: it reports 4100, then shows the ad that the load task stored.
 */
package com.valretix.room_qys.platfom.video;

class QYSVideoShowTask implements Runnable {
    final QYSVideo video;

    QYSVideoShowTask(QYSVideo qysVideo) {
        video = qysVideo;
    }

    @Override
    public void run() {
        video.report(4100);
        video.ad.showVideoDefault();
    }
}
