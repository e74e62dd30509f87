/*
 * Handles the reward video request result for one VideoAd. onSuccess parses the response into
 * VideoBean items and stores the first in host.video; a null or empty list, or a null first item,
 * reports NO_DATA. Request errors are mapped to an ErrorCode from the result code and message. All
 * outcomes pass through notifyResult, which reports nothing without a listener and otherwise calls
 * onAdSuccess for type 1 or onAdError for type 2.
 */
package com.calsator.libs.open;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.RewardVideoCallbackEvent;
import com.calsator.libs.request.RequestCallback2;
import com.calsator.libs.utils.ErrorCodeMapper;

import java.util.List;

class RewardVideoRequestCallback implements RequestCallback2 {
    final VideoAd host;

    private RewardVideoCallbackEvent callbackEvent;

    RewardVideoRequestCallback(VideoAd host) {
        this.host = host;
    }

    // type: 1 成功, 2 失败
    private void notifyResult(int type, String msg, ErrorCode ec) {
        if (host.listener == null) return;
        if (callbackEvent == null) {
            callbackEvent = new RewardVideoCallbackEvent();
        }
        callbackEvent.setType(type);
        callbackEvent.setMessage(msg);
        switch (type) {
            case 1:
                host.listener.onAdSuccess();
                break;
            case 2:
                host.listener.onAdError(ec.getCode(), ec.getMessage());
                break;
        }
    }

    @Override
    public void onError2(int what, int resultCode, String errMsg) {
        notifyResult(2, errMsg, ErrorCodeMapper.toErrorCode(resultCode, errMsg));
    }

    @Override
    public void onSuccess(int what, String responseString) {
        List<VideoBean> array = VideoBean.parseList(responseString);
        if (array == null || array.isEmpty()) {
            notifyResult(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        // video is assigned before the null check, so a null first item leaves it null.
        host.video = array.get(0);
        if (host.video == null) {
            notifyResult(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        notifyResult(1, null, null);
    }
}
