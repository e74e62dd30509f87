/*
 * Platform adapter for draw-style express ads, registered as channel Toutiao_V2, type Template.
 * loadAd sizes the request and sends it with a DrawExpressLoadListener. DrawExpressAdListener
 * objects share the counters, adDataList and callLoad under lockForRender. Each render outcome
 * lowers the counters, and every rendered ad is wrapped in TTDrawExpressData and kept in
 * mDataTable. The last outcome publishes the list with event 2, or raises a load failure if every
 * ad failed. Clicks, shows and video errors are then mapped back to their wrapped data through
 * mDataTable.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Toutiao_V2",
        type = "Template")
public class TTDrawExpress
        extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private static final String TAG = "ValretixAds_TTDrawExpress";

    /**
     * Set just before the request is sent. The first load or all-failed outcome clears it, so one
     * request raises at most one load event.
     */
    volatile boolean callLoad = false;
    /**
     * Ads still waiting to render. Both render callbacks decrement it, and reaching 0 with at least
     * one ad rendered publishes adDataList.
     */
    int nowGetAdSize = 0;
    /**
     * Only render failures lower this counter, and reaching 0 is treated as every ad failing,
     * which raises load failure 1011.
     */
    int nowgetADSizeForFailed = 0;
    /**
     * Guards both counters, adDataList and mDataTable writes, so render callbacks that overlap
     * don't lose a decrement.
     */
    private final Object lockForRender = new Object();

    /**
     * Collects each rendered ad; this same list object is passed to setNativeADData and to event
     * 2.
     */
    List<ExpressNativeAdData> adDataList = new ArrayList<>();

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        return new ToutiaoSDKManager();
    }

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }


    /**
     * Maps each SDK ad to its wrapper, so click and show events can carry the wrapper. An entry
     * appears only after that ad's first successful render.
     */
    Map<TTNativeExpressAd, ExpressNativeAdData> mDataTable = new HashMap<>();

    /**
     * After removal, click and show events for this ad pass null as their data.
     */
    public void releaseAd(TTNativeExpressAd ad) {
        mDataTable.remove(ad);
    }

    public void setInteractLiserner(TTNativeExpressAd ad,MGExpressAd.ExpressAdInteractCallback callback){
    }

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "[TouTiao] Start to load express native ad: " + mUniqueKey);
        LogUtil.i(TAG, String.format("[TouTiao] DrawExpress native view accepted width is %f, height is %f",
                mSlot.getExpressViewAcceptedWidth(), mSlot.getExpressViewAcceptedHeight()));

        float widthDp = mSlot.getExpressViewAcceptedWidth();
        float heightDp = mSlot.getExpressViewAcceptedHeight();

        // 如果宽度传值父容器宽度，则传值 -1 即可
        if (widthDp == -1.0F || widthDp == 0) {
            // A width of -1 or 0 becomes the screen width in dp; a height of -2 becomes 0, as in
            // ExpressTTNativeAd.
            widthDp = ScreenUtil.getScreenWidthDP(getContext());
        }
        // 如果高度传值高度自适应，则传值 -2 即可
        if (heightDp == -2.0F) {
            heightDp = 0;
        }

        PackageUtil.getAppName(getContext());
        // 设置广告素材期望尺寸
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getThirdPartyBlockId()) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(mSlot.getAdCount())
                .setExpressViewAcceptedSize(widthDp, heightDp) // 期望模板广告view的size,单位dp
                .build();
        TTAdManager manager = getPlatformSDKManager().getSDKController();
        // With no manager the request is skipped, callLoad stays false and no load event is
        // raised.
        if (manager != null) {
            final TTAdNative ttan = manager.createAdNative(getContext());
            // 调用广告位请求接口
            callLoad = true;
            // The final sizes go to the listener, so wrappers built after rendering carry the size
            // that was actually requested.
            ttan.loadExpressDrawFeedAd(adSlot, new DrawExpressLoadListener(this, widthDp, heightDp));
        }
    }


    /**
     * One listener per SDK ad, serving both interaction and video callbacks. Its render callbacks
     * update the shared state of the enclosing adapter.
     */
    class DrawExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {


        /**
         * Set on the first render success, so a repeated success for the same ad is ignored.
         */
        private boolean rendered = false;
        /**
         * Set once the ad is shown; before that, video errors are ignored.
         */
        private boolean adShown = false;
        /**
         * Held weakly so the listener does not keep the context alive; get() may return null by
         * the time the ad renders.
         */
        private WeakReference<Context> contextRef;
        private TTNativeExpressAd ad;
        private float acceptedWidth;
        private float acceptedHeight;

        DrawExpressAdListener(TTNativeExpressAd ad, Context context, float expectExpressWidth, float expectExpressHeight) {
            this.ad = ad;
            this.contextRef = new WeakReference<>(context);
            this.acceptedWidth = expectExpressWidth;
            this.acceptedHeight = expectExpressHeight;
        }

        @Override
        public void onProgressUpdate(long l, long l1) {
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.d(TAG, "onAdClicked: ");
            // The lookup gives null if this ad has not rendered yet or was released.
            callAdEvent(8, mDataTable.get(ad));
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.d(TAG, "onAdShow: ");
            adShown = true;
            callAdEvent(4, mDataTable.get(ad));
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            synchronized (lockForRender) {
                LogUtil.d(TAG, "onRenderFail: " + code + " " + msg);
                nowGetAdSize--;
                nowgetADSizeForFailed--;
                // For example, with both counters at 2 and one success then one failure: the
                // success takes nowGetAdSize to 1, and the failure takes it to 0 and
                // nowgetADSizeForFailed to 1. So the next branch publishes the one rendered ad.
                if (nowgetADSizeForFailed == 0) {
                    Log.d(TAG, "onRenderFail: all ad render failed");
                    // Cleared so that no later outcome for this request raises event 2.
                    callLoad = false;
                    callLoadFailedEvent(1011,
                            "render fail on loaded");
                } else if (nowGetAdSize == 0) {
                    LogUtil.d(TAG, "onRenderFail: " + adDataList.size() + " ad is valid");
                    setNativeADData(adDataList);
                    // callLoad lets only one event 2 out per request, even if the count reaches 0
                    // more than once.
                    if (callLoad) {
                        callLoad = false;
                        callAdEvent(2, adDataList);
                    }
                }

            }


        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtil.d(TAG, "onRenderSuccess: " + width + "  " + height);

            //只处理第一次渲染成功
            if (rendered) {
                return;
            }
            // Set before taking the lock; only this listener's own ad reads it.
            rendered = true;
            synchronized (lockForRender) {
                nowGetAdSize--;
                // The context may be null here, because the reference is weak.
                ExpressNativeAdData data = new TTDrawExpressData(TTDrawExpress.this,
                        ad, contextRef.get(), acceptedWidth, acceptedHeight);
                mDataTable.put(ad, data);
                adDataList.add(data);
                // The list is published only when this success is the last outstanding render.
                if (nowGetAdSize == 0) {
                    LogUtil.d(TAG, "onRenderSuccess: " + adDataList.size() + " ad is valid");
                    setNativeADData(adDataList);
                    if (callLoad) {
                        callLoad = false;
                        callAdEvent(2, adDataList);
                    }
                }

            }


        }

        @Override
        public void onClickRetry() {
            LogUtil.d(TAG, "onClickRetry: ");
        }



        @Override
        public void onVideoError(int i, int i1) {
            // Video errors count as show failures (2600, with both codes joined by a space) only
            // after onAdShow has run.
            if (adShown) {
                Log.d(TAG, "onVideoError: " + i + " " + i1);
                callShowFailedEvent(2600,
                        i + " " + i1);
            }
        }

        @Override
        public void onVideoAdStartPlay() {

        }

        @Override
        public void onVideoAdPaused() {
        }

        @Override
        public void onVideoAdContinuePlay() {

        }

        @Override
        public void onVideoAdComplete() {

        }

        @Override
        public void onVideoLoad() {

        }
    }

}
