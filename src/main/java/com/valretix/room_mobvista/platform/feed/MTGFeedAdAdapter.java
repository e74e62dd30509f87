/*
 * Loads Mintegral native ads and exposes each returned Campaign as a CampaignFeedData item.
 * preload() posts a task that builds request properties and creates a single MtgNativeHandler on
 * first use. The handler's listener wraps the campaigns, records them in mDataTable, posts a
 * success or empty-result task, then asks the SDK to preload the next batch. When the host
 * registers views, the campaign is used to attach a media view and click targets, and the outcome
 * becomes either a show-failed report or an impression event. Clicks from either listener find
 * their feed item through mDataTable.
 */
package com.valretix.room_mobvista.platform.feed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;
import com.valretix.room_mobvista.platform.thirdparty.MTGSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "Mobvista", type = "Feed")
public class MTGFeedAdAdapter extends BaseFeedAdAdapter {

    private static final String TAG = "ValretixAds_" + MTGFeedAdAdapter.class.getSimpleName();
    private int mStatusCode = 0;
    /**
     * Keyed by the Campaign instance. It is filled on each load, read by the click and register
     * paths, and emptied only by release().
     */
    Map<Object, MGFeedData> mDataTable = new HashMap<>();
    private MtgNativeHandler mNativeHandler;
    private RequestCallback mInitSDKCallback;

    /**
     * Video size and ad count come from mParams, but they take effect only when the handler is
     * first created; later calls reuse the existing handler with its original properties.
     */
    final void loadAd(String unitIds) {
        LogUtil.i(TAG, "post load ad request-----> " + mUniqueKey);
        //配置参数
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(unitIds);
        properties.put("native_video_width", mParams.getImageAcceptedWidth());
        properties.put("native_video_height", mParams.getImageAcceptedHeight());
        properties.put("ad_num", mParams.getAdCount());
        properties.put("videoSupport", true);

        if (mNativeHandler == null) {
            mNativeHandler = new MtgNativeHandler(properties, getContext());
            mNativeHandler.setAdListener(new NativeAdLoadListener());
            mNativeHandler.setTrackingListener(new TrackingListener());
        }
        mNativeHandler.load();

    }

    /**
     * Lets the posted empty-result task reach callLoadFailedEvent.
     */
    final void postAdLoadError(int errorCode, String errorMsg) {
        callLoadFailedEvent(errorCode, errorMsg);
    }

    class NativeAdLoadListener implements NativeListener.NativeAdListener {
        // Outer adapter, used by the tasks posted from this listener
        final MTGFeedAdAdapter adapter = MTGFeedAdAdapter.this;

        private NativeAdLoadListener() {
        }

        /**
         * Yields null feed data when the campaign was released or never recorded.
         */
        @Override
        public void onAdClick(Campaign campaign) {
            LogUtil.d(TAG, "广告被点击：" + campaign.getAppName() + ", ID=" + campaign.getId());
            MGFeedData feedData = mDataTable.get(campaign);
            callAdEvent(8, feedData);
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            // 物料加载完成
            Log.e("tag_valretix", "onAdFramesLoaded: " + list.size());
        }

        @Override
        public void onAdLoadError(String errorMsg) {
            LogUtil.d(TAG, "本次加载失败：" + errorMsg);
            // Unlike success and empty results, errors are reported directly rather than posted as
            // a task.
            postAdLoadError(1001, errorMsg);
        }

        /**
         * Each campaign gets its own wrapper; for example, three campaigns produce three table
         * entries and one success task carrying a three-item list.
         */
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            if (list != null && list.size() > 0) {
                List<MGFeedData> dataList = new ArrayList<>();
                for (Campaign campaign : list) {
                    CampaignFeedData mgFeedData = new CampaignFeedData(MTGFeedAdAdapter.this, campaign);
                    LogUtil.d(TAG, "MTG Item Type : " + campaign.getType());
                    mDataTable.put(campaign, mgFeedData);
                    dataList.add(mgFeedData);
                }
                postTask(new LoadSuccessTask(this, dataList));

                //再次preload，缓存下一组广告源
                preloadAgain();
            } else {
                postTask(new LoadEmptyTask(this));
            }
        }

        @Override
        public void onLoggingImpression(int i) {
            LogUtil.d(TAG, "广告展示: " + i);
        }
    }

    /**
     * Called only after a non-empty load. It builds a fresh property map each time, mirroring
     * loadAd's size and count, and adds the block id as unit id with image preloading on.
     */
    private void preloadAgain() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("native_video_width", mParams.getImageAcceptedWidth());
        preloadMap.put("native_video_height", mParams.getImageAcceptedHeight());
        preloadMap.put("ad_num", mParams.getAdCount());
        preloadMap.put("unit_id", mThirdPartyBlockId);
        preloadMap.put("videoSupport", true);
        preloadMap.put("isPreloadImg", true);
        sdk.preload(preloadMap);
    }

    /**
     * Only the redirect and download callbacks log; the loading-dialog hook returns false and the
     * rest do nothing.
     */
    private static class TrackingListener implements NativeListener.NativeTrackingListener {

        @Override
        public boolean onInterceptDefaultLoadingDialog() {
            return false;
        }

        @Override
        public void onShowLoading(Campaign campaign) {

        }

        @Override
        public void onDismissLoading(Campaign campaign) {

        }

        @Override
        public void onStartRedirection(Campaign campaign, String s) {
            Log.e("tag_valretix", "onStartRedirection---");
        }

        @Override
        public void onFinishRedirection(Campaign campaign, String s) {
            Log.e("tag_valretix", "onFinishRedirection---" + s);
        }

        @Override
        public void onRedirectionFailed(Campaign campaign, String s) {
            Log.e("tag_valretix", "onRedirectionFailed---");
        }

        @Override
        public void onDownloadStart(Campaign campaign) {
            Log.e("tag_valretix", "start---");
        }

        @Override
        public void onDownloadFinish(Campaign campaign) {
            Log.e("tag_valretix", "finish---");
        }

        @Override
        public void onDownloadProgress(int i) {
            Log.e("tag_valretix", "progress----" + i);
        }
    }

    @Override
    public boolean isSDKInclude() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public String getThirdPartyName() {
        return "Mobvista";
    }

    @Override
    public String getPlatformVersion() {
        return "10.2.1";
    }

    /**
     * mStatusCode starts at 0 and nothing shown assigns it, so this returns 0.
     */
    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * This adapter never reports a timeout.
     */
    @Override
    public boolean isTimeout() {
        return false;
    }

    @Override
    public void preload() {
        postTask(new LoadAdTask(this));
    }

    /**
     * Null keys are ignored, and removing a key that is not in the table has no effect.
     */
    @Override
    public void release(Object windVaneObj) {
        if (windVaneObj != null) {
            mDataTable.remove(windVaneObj);
        }
    }

    /**
     * Steps run in order: clear the media container and fetch the feed item. For a Campaign, it
     * then reports 4100, adds a new media view, and registers the clickable and creative views
     * together (two clickable plus one creative give three). Anything thrown is caught, including
     * when no handler exists yet. The finally block reports show failure 2700 with the error
     * message, or with empty text for a non-Campaign key; otherwise it reports event 4 with the
     * item.
     */
    @Override
    public void registerViewForInteraction(ViewGroup nativeAdView, ViewGroup mediaPlayer, List<View> clickableViews, List<View> creativeViews, Object windVaneObj) {
        LogUtil.d(TAG, "[" + "MobVista" + "] Register view for interaction, current item view is visible? " + isVisibleToUser(nativeAdView));
        boolean success = false;
        String errorMessage = "";
        MGFeedData mgFeedData = null;
        try {
            mediaPlayer.removeAllViews();
            mgFeedData = mDataTable.get(windVaneObj);
            if (windVaneObj instanceof Campaign) {
                report(4100);
                // 用Campaign实例创建MTGMediaView实例
                MTGMediaView mMediaView = getMediaView((Campaign) windVaneObj);
                mMediaView.setOnMediaViewListener(new MediaViewListener(this));
                mediaPlayer.addView(mMediaView);
                LogUtil.i(TAG, "Add ad view to container. " + mediaPlayer);
                LogUtil.i(TAG, "Add ad view to container. " + mMediaView);
                List<View> views = new ArrayList<>();
                views.addAll(clickableViews);
                views.addAll(creativeViews);
                mNativeHandler.registerView(nativeAdView, views, (Campaign) windVaneObj);
                success = true;
            } else {
                success = false;
                LogUtil.d(TAG, "没有添加广告视图2");
            }
        } catch (Throwable e) {
            success = false;
            LogUtil.e(TAG, "An error occurred while registering the interactive view. -->" + e);
            errorMessage = e.getMessage();
        } finally {
            if (!success) {
                callShowFailedEvent(2700, errorMessage);
            } else {
                callAdEvent(4, mgFeedData);
            }
        }
    }

    /**
     * Builds a new view for each registration, with looping off and both fullscreen and video
     * refresh allowed.
     */
    private MTGMediaView getMediaView(Campaign windVaneObj) {
        MTGMediaView mMediaView = new MTGMediaView(getContext());
        //禁止循环播放
        mMediaView.setAllowLoopPlay(false);
        // 允许全屏
        mMediaView.setIsAllowFullScreen(true);
        //设置视频可刷新
        mMediaView.setAllowVideoRefresh(true);
        mMediaView.setNativeAd(windVaneObj);
        return mMediaView;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MTGSDKManager();
    }
}
