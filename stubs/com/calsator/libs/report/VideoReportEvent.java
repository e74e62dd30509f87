/*
 * Stand-in for the calsator ad SDK's reward-video report event (not in the tree): the report
 * calls the video page makes. Reports are not sent (the ad server is not served).
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.VideoBean;

import java.io.Serializable;

public class VideoReportEvent implements Serializable {
    public void reportProgress(VideoBean bean, int progress) {
    }

    public void reportComplete(VideoBean bean) {
    }

    public void reportError(VideoBean bean) {
    }

    public void reportPause(VideoBean bean) {
    }

    public void reportStart(VideoBean bean) {
    }

    public void reportPlay(VideoBean bean) {
    }

    public void reportReplay(VideoBean bean) {
    }

    public void reportClose(VideoBean bean) {
    }
}
