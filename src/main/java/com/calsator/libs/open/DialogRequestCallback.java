/*
 * Handles the dialog ad response for one DialogAd. Besides the empty-list and null checks,
 * onSuccess rejects a first item whose media is missing. Only a bean that passes these checks
 * leads to onAdSuccess. Every failure, including mapped request errors, reaches onAdError through
 * notifyResult, and nothing is reported when the host has no listener.
 */
package com.calsator.libs.open;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.request.RequestCallback2;
import com.calsator.libs.utils.ErrorCodeMapper;
import com.calsator.libs.utils.StringUtils;

import java.util.List;

class DialogRequestCallback implements RequestCallback2 {

    final DialogAd host;

    private DialogCallbackEvent callbackEvent;

    DialogRequestCallback(DialogAd host) {
        this.host = host;
    }

    // type: 1 成功, 2 失败
    private void notifyResult(int type, String msg, ErrorCode ec) {
        if (host.listener == null)
            return;
        if (callbackEvent == null) {
            callbackEvent = new DialogCallbackEvent();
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
        List<FlashBean> array = FlashBean.parseList(responseString);
        if (array == null || array.isEmpty()) {
            notifyResult(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        // bean keeps this item even if a media check below fails and the listener gets an error.
        host.bean = array.get(0);
        if (host.bean == null) {
            notifyResult(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        // For materialType 8 only videoUrl is checked, and every other type needs getImageUrl. For
        // example, type 8 with a blank videoUrl fails with NO_DATA even when an image URL is
        // present.
        if (host.bean.materialType == 8) {
            if (StringUtils.isBlankOrNull(host.bean.videoUrl)) {
                notifyResult(2, "无数据", ErrorCode.NO_DATA);
                return;
            }
        } else {
            if (StringUtils.isBlankOrNull(host.bean.getImageUrl())) {
                notifyResult(2, "无数据", ErrorCode.NO_DATA);
                return;
            }
        }


        notifyResult(1, null, null);
    }
}
