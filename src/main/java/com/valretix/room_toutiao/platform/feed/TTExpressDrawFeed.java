/*
 * Adapter for express draw-feed ads, whose view the SDK renders itself. preload posts an
 * ExpressDrawFeedInitTask; loadAd requests up to three ads at the accepted size and passes that
 * size to an ExpressDrawFeedAdListener. Each ad's ExpressAdCallback counts down two counters under
 * lockForRender: when the failure counter hits zero a load failure is raised, otherwise when the
 * pending counter hits zero the rendered wrappers go out as one list with event 2. mDataTable
 * links each rendered ad to its TTExpressDrawFeedData so show and click callbacks report against
 * it.
 */
package com.valretix.room_toutiao.platform.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Toutiao_V3", type = "Feed")
public class TTExpressDrawFeed extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_TTExpressDrawFeed";

    TTAdManager ttAdManager;
    TTAdNative mTTAdNative;
    int mStatusCode = 0;

    /**
     * Pending render count, decremented by each ad's first render success and by each render
     * failure.
     */
    int nowGetAdSize = 0;
    /**
     * Decremented only by render failures; reaching zero raises load failure 1011 instead of
     * delivering the list.
     */
    int nowgetADSizeForFailed = 0;
    /**
     * Shared by every ad's callback to serialize updates to both counters, mDataTable and
     * adDataList.
     */
    private final Object lockForRender = new Object();
    /**
     * Collects wrappers of successfully rendered ads, delivered together with event 2.
     */
    List<MGFeedData> adDataList = new ArrayList<>();

    /**
     * Filled on first render success and cleared by releaseAd; a lookup for an ad not yet rendered
     * or already released returns null.
     */
    private Map<TTNativeExpressAd, MGFeedData> mDataTable = new HashMap<>();

    final void loadAd() {
        LogUtil.i(TAG, "post load ad request----->" + mThirdPartyBlockId);
        // 最多3条
        int maxAdCount = mParams.getAdCount();
        // Same 0..3 clamp as the other adapters, e.g. 7 becomes 3.
        if (maxAdCount <= 0) {
            maxAdCount = 0;
        } else if (maxAdCount > 3) {
            maxAdCount = 3;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mThirdPartyBlockId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(mParams.getImageAcceptedWidth(),
                        mParams.getImageAcceptedHeight())
                .setAdCount(maxAdCount)
                .build();
        // The listener gets the same accepted size as floats.
        float expressViewWidth = mParams.getImageAcceptedWidth();
        float expressViewHeight = mParams.getImageAcceptedHeight();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new ExpressDrawFeedAdListener(this, expressViewWidth, expressViewHeight));
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        return new ToutiaoSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public void preload() {
        LogUtil.d(TAG, "preload: " + mUniqueKey);
        postTask(new ExpressDrawFeedInitTask(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, ViewGroup adLayout, List<View> downloadViewList,
                                           List<View> showDownloadViewList, Object adDataObj) {
    }

    /**
     * Reports code 4100 each time a wrapper registers its view.
     */
    public void register(TTNativeExpressAd mediaView, MGFeedAd.FeedADInteractCallback callback) {
        report(4100);
    }

    @Override
    public void release(Object adDataObj) {
        // Fires event 16 for any argument, including null.
        callAdEvent(16);
    }

    /**
     * Drops the ad's wrapper, so later show and click callbacks for it look up null.
     */
    public void releaseAd(TTNativeExpressAd ad) {
        mDataTable.remove(ad);
    }

    /**
     * 展示广告的时候实现
     */
    class ExpressAdCallback implements TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {

        private TTNativeExpressAd ad;
        /**
         * Held weakly; the wrapper created on render success receives whatever this yields then.
         */
        private WeakReference<Context> contextRef;
        private boolean rendered = false;
        private boolean shown = false;
        private float width;
        private float height;

        ExpressAdCallback(TTNativeExpressAd ad, Context context, float width, float height) {
            this.ad = ad;
            this.contextRef = new WeakReference<>(context);
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.d(TAG, "onAdClicked: ");
            // Reports click event 8 against the ad's wrapper from mDataTable.
            callAdEvent(8, mDataTable.get(ad));
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.d(TAG, "onAdShow: ");
            shown = true;
            // Reports show event 4 against the ad's wrapper from mDataTable.
            callAdEvent(4, mDataTable.get(ad));
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtil.d(TAG, "onRenderSuccess: " + width + "  " + height);
            // 多次触发渲染成功，只处理第一次
            if (rendered) {
                return;
            }
            rendered = true;
            synchronized (lockForRender) {
                // Worked case: with both counters at 2, a success takes pending to 1 and stores
                // one wrapper; a later failure takes pending to 0 and failures to 1, so
                // onRenderFail delivers the one-item list.
                nowGetAdSize--;
                // Uses the load-time size fields, not the width and height parameters reported by
                // this callback.
                TTExpressDrawFeedData data = new TTExpressDrawFeedData(TTExpressDrawFeed.this, ad, contextRef.get(), this.width, this.height);
                mDataTable.put(ad, data);
                adDataList.add(data);
                // Fires once the last pending ad reports success; earlier failures do not block
                // delivery of the successes.
                if (nowGetAdSize == 0) {
                    LogUtil.d(TAG, "onRenderSuccess: " + adDataList.size() + " ad is valid");
                    callAdEvent(2, adDataList);
                }
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            synchronized (lockForRender) {
                LogUtil.d(TAG, "onRenderFail: " + code + " " + msg);
                nowGetAdSize--;
                nowgetADSizeForFailed--;
                // Failure count is checked first: with both counters at 1, one failure drops both
                // to 0 and raises 1011 rather than event 2.
                if (nowgetADSizeForFailed == 0) {
                    callLoadFailedEvent(1011, "render fail on loaded");
                    LogUtil.d(TAG, "onRenderFail: all ad render failed");
                } else if (nowGetAdSize == 0) {
                    LogUtil.d(TAG, "onRenderFail: " + adDataList.size() + " ad is valid");
                    callAdEvent(2, adDataList);
                }
            }
        }


        /**
         * This and the remaining video and retry callbacks only write to the debug log.
         */
        @Override
        public void onVideoLoad() {
            LogUtil.d(TAG, "onVideoLoad: ");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            LogUtil.d(TAG, "onVideoError: " + errorCode + " " + String.valueOf(extraCode));
        }

        @Override
        public void onVideoAdStartPlay() {
            LogUtil.d(TAG, "onVideoAdStartPlay: ");
        }

        @Override
        public void onVideoAdPaused() {
            LogUtil.d(TAG, "onVideoAdPaused: ");
        }

        @Override
        public void onVideoAdContinuePlay() {
            LogUtil.d(TAG, "onVideoAdContinuePlay: ");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            LogUtil.d(TAG, "onProgressUpdate: " + current + " " + duration);
        }

        @Override
        public void onVideoAdComplete() {
            LogUtil.d(TAG, "onVideoAdComplete: ");
        }

        @Override
        public void onClickRetry() {
            LogUtil.d(TAG, "onClickRetry: ");
        }

    }
}
