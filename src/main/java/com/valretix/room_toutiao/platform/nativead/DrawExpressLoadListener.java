/*
 * Receives the result of a draw-style express ad request and writes it straight into the owning
 * TTDrawExpress's fields. On success, each returned ad gets one
 * TTDrawExpress.DrawExpressAdListener, built with this listener's width and height, and is then
 * rendered. An SDK error, or a null or empty list, instead clears callLoad and reports a load
 * failure, with a different code on each path.
 */
package com.valretix.room_toutiao.platform.nativead;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;

import java.util.List;

/**
 * The LoadListener which can handle the load events of express ad.
 */
class DrawExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    /**
     * Owner whose callLoad flag, ad counters and ad list these callbacks change directly.
     */
    final TTDrawExpress drawExpress;

    final float width;

    final float height;

    /**
     * Width and height are kept only to pass into each per-ad listener created on success.
     */
    DrawExpressLoadListener(TTDrawExpress drawExpress, final float width, final float height) {
        this.drawExpress = drawExpress;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onError(int i, String s) {
        // callLoad is cleared on both failure paths but not on success.
        drawExpress.callLoad = false;
        LogUtil.e("ValretixAds_TTDrawExpress",
                String.format("[TouTiao] load express draw native ad failed, %d:%s", i, s));
        drawExpress.setStatusCode(4);
        // 0x0708
        drawExpress.callLoadFailedEvent(
                1800,
                i + " " + s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && list.size() > 0) {
            // Both counters start at the number of ads returned, so a list of 3 sets each to 3.
            drawExpress.nowGetAdSize = list.size();
            drawExpress.nowgetADSizeForFailed = list.size();
            LogUtil.d("ValretixAds_TTDrawExpress", "onNativeExpressAdLoad: get " + drawExpress.nowGetAdSize + " ad");
            // Clearing here drops any entries left in the owner's list from an earlier load.
            drawExpress.adDataList.clear();
            for (TTNativeExpressAd ad : list) {

                //设置广告互动监听回调
                TTDrawExpress.DrawExpressAdListener ta = drawExpress.new DrawExpressAdListener(ad, drawExpress.getContext(), width, height);
                // One listener object, ta, serves as both the ad's interaction listener and its
                // video listener.
                ad.setExpressInteractionListener(ta);

                //可打断视频
                ad.setCanInterruptVideoPlay(true);
                //设置视频监听
                ad.setVideoAdListener(ta);

                // Listeners are attached before render() so that events raised while rendering
                // have a receiver.
                ad.render();
            }
        } else {
            // A null list and an empty list are treated alike: a load failure with no SDK error
            // code in the message.
            drawExpress.callLoad = false;
            LogUtil.e("ValretixAds_TTDrawExpress",
                    "[TouTiao] load express native ad success, but ad instance list is empty");
            // 0x03EA
            drawExpress.callLoadFailedEvent(
                    1002,
                    "Ad request returned,  but ad data is empty.");
        }
    }
}
