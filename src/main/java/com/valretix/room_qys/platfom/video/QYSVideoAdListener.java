/*
 * Receives QYS video callbacks for one load task and forwards them to that task's QYSVideo.
 * Success reports ad event 2. An error clears isReward and is reported as a show failure (2600)
 * once isCallShow is set, or otherwise as a load failure (1800), with the library's code and
 * reason joined by a space.
 */
package com.valretix.room_qys.platfom.video;

import com.valretix.commom.utils.LogUtil;
import com.calsator.libs.open.VideoAdListener;

class QYSVideoAdListener implements VideoAdListener {
    final QYSVideoLoadTask loader;

    QYSVideoAdListener(QYSVideoLoadTask qysVideoLoadTask) {
        loader = qysVideoLoadTask;
    }

    @Override
    public void onAdError(int code, String reason) {
        loader.video.isReward = false;
        LogUtil.w("ValretixAds_QYSVideo", "onError:" + code + reason);
        if (loader.video.isCallShow) {
            loader.video
                    .callShowFailedEvent(2600, code + " " + reason);
        } else {
            loader.video
                    .callLoadFailedEvent(1800, code + " " + reason);
        }
    }

    @Override
    public void onAdSuccess() {
        LogUtil.d("ValretixAds_QYSVideo", "onAdSuccess");
        loader.video.callAdEvent(2);
    }

}
