/*
 * Baidu video feed channel. preload() stores layout params from the accepted image size and posts
 * BaiduNativeLoadTask. Its NativeAdEventListener wraps each returned NativeResponse in a
 * BaiduVideoFeedData, keeps the pair in mDataTable and reports all of them with event 2. Each data
 * object calls back into registerViewForInteraction, which renders its response in an XNativeView
 * cached per response in mAdView, and into release, which drops both map entries. Exposure and
 * click callbacks look the response up in mDataTable to send events 4 and 8 with the matching data
 * object.
 */
package com.valretix.room_baidu.platform.feed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiduSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Baidu_V2", type = "Feed")
public class BaiduVideoFeed extends BaseFeedAdAdapter {

    private final static String TAG = "ValretixAds_BaiduVideoFeed";
    private int mStatusCode = 0;
    /**
     * Replaced by BaiduNativeLoadTask on every preload.
     */
    BaiduNative baiduNative = null;
    private ViewGroup.LayoutParams mAdParams;
    /**
     * Both maps are keyed by the response object, and entries stay until release(rawAd) removes
     * them.
     */
    private Map<NativeResponse, XNativeView> mAdView = new HashMap<>();
    private Map<NativeResponse, MGFeedData> mDataTable = new HashMap<>();

    @Override
    public boolean isSDKInclude() {
        // Reports the SDK as present without checking, unlike BaiduBanner, which asks
        // BaiDuSDKController.
        return true;
    }

    @Override
    public String getThirdPartyName() {
        return "Baidu";
    }

    @Override
    public String getPlatformVersion() {
        return "5.92";
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new BaiduSDKManager();
    }

    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.d(TAG, "preload: " + mUniqueKey);
        // Built before the load task is posted, so registerViewForInteraction can size every
        // native view the same way.
        mAdParams = new ViewGroup.LayoutParams(mParams.getImageAcceptedWidth(), mParams.getImageAcceptedHeight());
        postTask(new BaiduNativeLoadTask(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup containerView, ViewGroup realExposureView, List<View> clickableViews, List<View> creativeViews, Object rawData) {
        LogUtil.d(TAG, "[Baidu] Register view, current item view is visible? " + isVisibleToUser(containerView));
        // Clears the exposure view so only this ad's view is shown there.
        realExposureView.removeAllViews();
        report(4100);
        NativeResponse adItem = (NativeResponse) rawData;
        // Reuses the cached view for this response; when a row is rebound elsewhere, the view is
        // first detached from its old parent, since it can have only one.
        XNativeView nativeView = mAdView.get(adItem);
        if (nativeView == null) {
            nativeView = new XNativeView(getContext());
            nativeView.setLayoutParams(mAdParams);
            mAdView.put(adItem, nativeView);
        } else {
            if (nativeView.getParent() != null) {
                ViewGroup parent = (ViewGroup) nativeView.getParent();
                parent.removeView(nativeView);
            }
        }
        for (int i = 0; i < clickableViews.size(); i++) {
            View view = clickableViews.get(i);
            // The container and exposure views get no click handler; every other clickable view
            // passes its taps to the response's handleClick.
            if (view == realExposureView || view == containerView) {
                continue;
            }
            view.setOnClickListener(new NativeAdClickListener(this, adItem));
        }

        nativeView.setNativeViewClickListener(new NativeViewClickListener(this));
        nativeView.setNativeVideoListener(new NativeVideoListener(this));
        // Sound on, with a 1dp progress bar: gray track, black bar.
        nativeView.setVideoMute(false);
        nativeView.setShowProgress(true);
        nativeView.setProgressBackgroundColor(Color.GRAY);
        nativeView.setProgressBarColor(Color.BLACK);
        nativeView.setProgressHeightInDp(1);
        nativeView.setNativeItem(adItem);
        // The impression is recorded against the container before the native view renders.
        adItem.recordImpression(containerView);
        nativeView.render();
        realExposureView.addView(nativeView);
    }

    @Override
    public void release(Object rawAd) {
        // Sends the close event without data. After the removals, a later exposure or click
        // callback for this response reports null data.
        callAdEvent(16);
        mAdView.remove(rawAd);
        mDataTable.remove(rawAd);
    }

    /**
     * 百度信息流视频广告回调
     */
    class NativeAdEventListener implements BaiduNative.NativeADEventListener {

        @Override
        public void onADExposed(NativeResponse nativeResponse) {
            LogUtil.d(TAG, "onADExposed: ");
            // Returns null data if the response was never loaded here or was already released.
            callAdEvent(4, mDataTable.get(nativeResponse));
        }

        @Override
        public void onAdClick(NativeResponse nativeResponse) {
            LogUtil.d(TAG, "onAdClick: ");
            callAdEvent(8, mDataTable.get(nativeResponse));
        }

        @Override
        public void onLpClosed() {
            LogUtil.d(TAG, "onLpClosed: ");
        }

        @Override
        public void onNativeFail(NativeErrorCode nativeErrorCode) {
            LogUtil.e(TAG, "Load ads error: " + nativeErrorCode.toString());
            // Load failure 1800, with the SDK error's text as the message.
            callLoadFailedEvent(1800, nativeErrorCode.toString());
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            LogUtil.d(TAG, "onNativeLoad: " + (list == null ? 0 : list.size()));
            // A null or empty list both become load failure 1002.
            if (list != null && !list.isEmpty()) {
                List<MGFeedData> dataList = new ArrayList<>();
                for (NativeResponse nativeResponse : list) {
                    // Each response gets one data object, with this feed as its adapter, so
                    // registerView and release come back here.
                    MGFeedData data = new BaiduVideoFeedData(BaiduVideoFeed.this, nativeResponse);
                    dataList.add(data);
                    mDataTable.put(nativeResponse, data);
                }
                // One success event carries every wrapped item, in the order the SDK returned
                // them.
                callAdEvent(2, dataList);
            } else {
                LogUtil.e(TAG, "Load ads error, code=1001, message=返回数据为空");
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            }

        }

        @Override
        public void onVideoDownloadFailed() {
            LogUtil.d(TAG, "onVideoDownloadFailed: ");
        }

        @Override
        public void onVideoDownloadSuccess() {
            LogUtil.d(TAG, "onVideoDownloadSuccess: ");
        }
    }
}
