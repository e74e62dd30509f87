/*
 * Turns the HTTP reply to an ad-type config request into a call on ADAssistant.ConfigCallback. A
 * transport failure reports 3003 and a non-200 status reports 3004. A 200 body goes to the
 * script's parseConfig, and its Result is either passed on with the block id attached or turned
 * into onLoadFailed with its own code and message.
 */
package com.valretix.core.crew;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.commom.utils.LogUtil;
import com.valretix.common.http.core.Response;
import com.valretix.common.http.core.call.Callback;
import com.valretix.core.crew.bean.Result;

/**
 * 广告配置请求的HTTP回调，解析配置后通知回调
 */
class ConfigResponseCallback implements Callback {
    final ADAssistant assistant;
    final int adType;
    final IScript script;
    final ADAssistant.ConfigCallback callback;
    //广告位ID
    final String blockId;

    ConfigResponseCallback(ADAssistant assistant, int adType, IScript script, ADAssistant.ConfigCallback callback, String blockId) {
        this.assistant = assistant;
        this.adType = adType;
        this.script = script;
        this.callback = callback;
        this.blockId = blockId;
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onLoadFailed(3003, "HTTP request error.");
        }
    }

    @Override
    public void onResponse(Response response) {
        final int code = response.getCode();
        LogUtil.d("ValretixAds_ADAssistant", "onResponse code is " + response.getCode());
        if (code == 200) {
            String data = response.getBody();
            LogUtil.d("ValretixAds_ADAssistant", "[type=" + adType + "] get ad config response-->" + data);
            // Parsing runs even when callback is null, so the script's stored config and state
            // still change. A Result that is not OK carries the script's own error code, such as
            // 5004 for an empty body.
            Result result = script.parseConfig(data);
            if (result.isOK()) {
                if (null != callback) {
                    //回调到前端
                    result.setBlockID(blockId);
                    callback.onGetConfig(result);
                }
            } else {
                if (null != callback) {
                    callback.onLoadFailed(result.getCode(), result.getMsg());
                }
            }
        } else {
            //http code不为200
            CheckPlugin.get().reportConfigError("\u5f02\u5e38", 3004, adType);
            LogUtil.e("ValretixAds_ADAssistant", "[type=" + adType + "] response code not 200, code-->" + code);
            if (null != callback) {
                callback.onLoadFailed(3004, "HTTP response error.");
            }
        }
    }
}
