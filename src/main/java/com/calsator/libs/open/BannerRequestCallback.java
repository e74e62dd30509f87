/*
 * Handles the banner request's result for one BannerAd2. onSuccess parses the body into FlashBean
 * items and stores the first one in host.bean, so a later show has something to bind; an empty
 * list or a null first item reports NO_DATA instead. onError2 maps the result code and message to
 * an ErrorCode. Both paths end in notifyResult, which does nothing when the host has no listener.
 */
package com.calsator.libs.open;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.event.DialogCallbackEvent;
import com.calsator.libs.request.RequestCallback2;
import com.calsator.libs.utils.ErrorCodeMapper;

import java.util.List;

class BannerRequestCallback implements RequestCallback2 {
    final BannerAd2 host;

    private DialogCallbackEvent callbackEvent;

    BannerRequestCallback(BannerAd2 host) {
        this.host = host;
    }

    // type: 1 成功, 2 失败
    private void notifyResult(int type, String msg, ErrorCode ec) {
        if (host.listener == null) return;
        if (callbackEvent == null) {
            callbackEvent = new DialogCallbackEvent();
        }
        callbackEvent.setType(type);
        callbackEvent.setMessage(msg);
        // Type 1 calls onAdSuccess and type 2 calls onAdError with ec, so ec must be non-null for
        // type 2; any other type notifies nothing.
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
        // bean is assigned before the null check, so a null first element leaves bean null and
        // show returns early.
        host.bean = array.get(0);
        if (host.bean == null) {
            notifyResult(2, "无数据", ErrorCode.NO_DATA);
            return;
        }
        notifyResult(1, null, null);
    }
}
