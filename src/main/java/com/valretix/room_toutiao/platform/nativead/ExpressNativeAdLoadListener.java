/*
 * Handles the result of an express ad request started by ExpressTTNativeAd. A non-empty list is
 * wrapped as one ExpressTTNativeAdInstance per ad, stored on the platform and then announced with
 * event 2. An SDK error, or a null or empty list, raises a load-failed event on the platform
 * instead.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.annotation.SuppressLint;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class ExpressNativeAdLoadListener implements TTAdNative.NativeExpressAdListener {

    final ExpressTTNativeAd platform;

    ExpressNativeAdLoadListener(ExpressTTNativeAd platform) {
        this.platform = platform;
    }

    /**
     * 请求广告失败。
     *
     * @param code    错误码
     * @param message 错误信息
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onError(int code, String message) {
        LogUtil.e("ValretixAds_ExpressTTNativeAd", String.format("[TouTiao] load express native ad failed, %d:%s", code, message));
        // Reported as failure 1800, with the SDK code and message joined by a space, so code 5 and
        // "timeout" become "5 timeout".
        platform.callLoadFailedEvent(1800, code + " " + message);
    }

    /**
     * 请求广告成功时回调方法。
     *
     * @param ads 穿山甲模板广告的集合
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && ads.size() > 0) {
            LogUtil.d("ValretixAds_ExpressTTNativeAd", "onNativeExpressAdLoad: " + ads.size());
            List dataList = new ArrayList<>(ads.size());
            for (TTNativeExpressAd ad : ads) {
                ExpressTTNativeAdInstance instance = new ExpressTTNativeAdInstance(platform, ad);
                dataList.add(instance);
            }
            // The list is stored before event 2 is raised, so the data is already on the platform
            // when that event is handled.
            platform.setNativeADData(dataList);
            platform.callAdEvent(2, dataList);
        } else {
            LogUtil.e("ValretixAds_ExpressTTNativeAd", "[TouTiao] load express native ad success, but ad instance list is empty");
            // A null list and an empty list both end here as failure 1002.
            platform.callLoadFailedEvent(1002,
                    "Ad request returned,  but ad data is empty.");
        }
    }
}
