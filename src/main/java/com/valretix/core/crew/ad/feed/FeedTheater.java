/*
 * Runs feed ads of type 8: the factory builds one adapter per advertiser, and each adapter gets an
 * AdRequest with the deploy's params before preload. Loaded lists arrive through dispatchEvent,
 * where each list is wrapped in ProxyFeedData, stored in curDatas under its platform, and the
 * platform is seated with sitDown. On stand-by the list is taken out, the platform is marked
 * consumed, and the list goes to the deploy's load callback. Clicks and shows come back as events
 * whose params are the original feed item, which is looked up in listenerMap to reach the callback
 * given to registerView.
 */
package com.valretix.core.crew.ad.feed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.MGFeedData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.factory.FeedAdFactory;
import com.valretix.openapi.MGFeedAd;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedTheater extends Theater<FeedDeploy, BaseFeedAdAdapter> {

    @Override
    protected int getAdType() {
        // Same type code 8 that FeedDeploy passes to its super constructor and that
        // setEnvBeforePreload puts in the request.
        return 8;
    }

    @Override
    public int upperLevelLoadSize() {
        return 2;
    }

    @Override
    public int lowerLevelLoadSize() {
        return 1;
    }

    @Override
    public String getPlatformListString() {
        return FeedAdFactory.getInstance().getPlatformList();
    }

    @Override
    protected void setEnvBeforePreload(BaseFeedAdAdapter object, FeedDeploy deploy, PlatformOwner owner) {
        // Gives the adapter an AdRequest with the caller's feed params, type 8 and the owner's
        // media block id, plus the deploy's context.
        AdRequest adRequest = new AdRequest();
        adRequest.setAdRequestParams(deploy.getParams());
        adRequest.setAdType(8);
        adRequest.setOurBlockId(owner.getMediaBlockId());
        object.setRequest(adRequest);
        object.setContext(deploy.getContext());
    }

    @Override
    protected boolean onPreload(BaseFeedAdAdapter object, FeedDeploy deploy, PlatformOwner owner) {
        // Always returns true; a preload failure is handled later as event 4097 in dispatchEvent,
        // not through this return value.
        object.preload();
        return true;
    }

    @Override
    protected void onStandBy(FeedDeploy deploy, String medioBlockID, PlatformOwner platformKey, BaseFeedAdAdapter platform) {
        List<MGFeedData> datas = null;
        // Take-and-remove under mLockForModifyData, so each stored list is handed out at most
        // once; if nothing is stored for this platform, the listener receives null.
        synchronized (mLockForModifyData){
             datas = curDatas.get(platformKey.getPlatform());
             curDatas.remove(platformKey.getPlatform());
        }
        consumed(platformKey.getUniqueKey());
        deploy.getListener().onLoaded(datas);
    }

    @Override
    protected void onShow(FeedDeploy deploy, String medioBlockID, PlatformOwner platformKey, BaseFeedAdAdapter platform) {

    }

    @Override
    protected void receiveEventFromParent(FeedDeploy deploy, Result extra) {
        // Code 1500 becomes a load failure on the deploy's callback; 2002 is only logged, and
        // other codes are ignored.
        switch (extra.getCode()) {
            case 1500:
                deploy.getListener().onLoadFailed(extra.getCode(), extra.getMsg());
                break;
            case 2002:
                LogUtil.d(TAG, "receiveEventFromParent: should not into this branch");
                break;
        }
    }

    @Override
    public boolean canPass(String ourBlockID) {
        return true;
    }

    @Override
    protected boolean isCallLoadSuccessFromChild(String adId) {
        // adId is used as the media block id the deploy was registered under; a found deploy goes
        // straight to standBy, and true is returned whether or not one was found.
        FeedDeploy deploy = (FeedDeploy) mDirecter.getDeploy(adId);
        if (deploy != null) {
            standBy(deploy, adId);
        } else {
            LogUtil.d(TAG, "isCallLoadSuccessFromChild: didn't run in here");
        }
        return true;
    }

    /**
     * Proxied lists per platform, written by dispatchEvent and drained by onStandBy, both under
     * mLockForModifyData; a second load from the same platform before stand-by replaces the
     * earlier list.
     */
    private Map<BasicPlatform, List<MGFeedData>> curDatas = new HashMap<>();

    /**
     * A null list yields an empty list. An element that is not an MGFeedData throws
     * ClassCastException inside the loop, and dispatchEvent turns that into a load failure.
     */
    private List<MGFeedData> proxyThere(List<MGFeedData> original, final BasicPlatform platform) {
        List<MGFeedData> result = new ArrayList<>();
        if (original == null) {
            return result;
        }
        for (MGFeedData mgFeedData : original) {
            ProxyFeedData proxyFeedData = new ProxyFeedData(mgFeedData, platform);
            result.add(proxyFeedData);
        }
        return result;
    }

    /**
     * Delegates every read to the wrapped item and adds bookkeeping only in registerView and
     * release.
     */
    private class ProxyFeedData implements MGFeedData {

        private MGFeedData data;
        private BasicPlatform platform;

        public ProxyFeedData(MGFeedData base, BasicPlatform platform) {
            this.data = base;
            this.platform = platform;
        }

        @Override
        public String getActionText() {
            return data.getActionText();
        }

        @Override
        public String getDescription() {
            return data.getDescription();
        }

        @Override
        public String getIconUrl() {
            return data.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            return data.getImageUrl();
        }

        @Override
        public double getRating() {
            return data.getRating();
        }

        @Override
        public String getTitle() {
            return data.getTitle();
        }

        @Override
        public void registerView(ViewGroup adContainer, ViewGroup container, List<View> clickViews, List<View> creativeViews, MGFeedAd.FeedADInteractCallback callback) {
            // The wrapper is keyed by the wrapped item, not the proxy, because click and show
            // events carry that item as their params. The wrapped item gets null as its callback,
            // so the caller's callback is reached only through that lookup.
            listenerMap.put(data, new FeedInteractWrapper(data, callback));
            // Reports to the base through onStanByADShow with the platform's media block id and
            // unique id before the views are bound.
            onStanByADShow(platform.getMediaBlockId(), platform.getUniqueId());
            data.registerView(adContainer, container, clickViews, creativeViews, null);
        }

        @Override
        public void release() {
            // Frees the wrapped item first, then drops its wrapper, so later events for that item
            // find no callback.
            data.release();
            FeedTheater.this.listenerMap.remove(data);
        }
    }

    @Override
    protected BaseFeedAdAdapter createPlatformFrom(String runID, Advertisers description) {
        // Every adapter setting comes from the advertiser description except runID and the share
        // flag from isShareMethod.
        return FeedAdFactory.getInstance().obtainAdPlugin(description.getThirdPartyName(),
                description.getThirdPartyAppKey(),
                description.getThirdPartyAppSecret(),
                runID,
                description.getThirdPartyBlockId(),
                description.getLevel(),
                description.getAdsVersion(),
                description.isPriorConfig(),
                isShareMethod());
    }

    @Override
    public void onRelease(String medioBlockID, PlatformOwner platformKey) {

    }

    /**
     * Guards reads and writes of curDatas.
     */
    private Object mLockForModifyData = new Object();

    @Override
    public void dispatchEvent(AdEvent event) {
        BasicPlatform platform = event.getPlatform();
        FeedInteractWrapper wrapper;
        switch (event.getWhat()) {
            case 4098:
                Log.d(TAG, "load failed: " + platform.getUniqueId());
                loadFail(platform.getUniqueId());
                break;
            case 2:
                Log.d(TAG, "onAdLoaded:  " + platform.getUniqueId());
                List<MGFeedData> datas = null;
                try{
                    datas = proxyThere((List<MGFeedData>) event.getParams(), platform);
                }catch (Exception e) {
                    // 只能解决代理时出错的问题。
                    LogUtil.d(TAG, "unknown error " + e.getMessage());
                    // A failed wrap is reported as a load failure, and the break skips both
                    // storing and sitDown.
                    loadFail(platform.getUniqueId());
                    break;
                }
                synchronized (mLockForModifyData) {
                    curDatas.put(platform, datas);
                }
                sitDown(platform.getMediaBlockId(), platform.getUniqueId());
                break;
            case 4097:
                Log.d(TAG, "preload failed: " + platform.getUniqueId());
                preloadFail(platform.getUniqueId());
                break;
            case 4099:
                Log.d(TAG, "show error: " + platform.getUniqueId());
                showFailed(platform.getUniqueId());
                // a show error is also reported as a load failure.
                Log.d(TAG, "load failed: " + platform.getUniqueId());
                loadFail(platform.getUniqueId());
                break;
            case 8:
                Log.d(TAG, "onAdClicked(): " + platform.getUniqueId());
                // params is the original feed item, the same key registerView used; events for
                // items never registered or already released are dropped.
                wrapper = listenerMap.get(event.getParams());
                if (wrapper != null) {
                    wrapper.notifyClick();
                }
                break;
            case 4:
                Log.d(TAG, "onAdShow(): " + platform.getUniqueId());
                wrapper = listenerMap.get(event.getParams());
                if (wrapper != null) {
                    wrapper.notifyShow();
                }
                break;
        }
    }

    /**
     * Maps each original feed item to the caller's interaction callback from registerView;
     * ProxyFeedData.release removes the entry.
     */
    private Map<MGFeedData, FeedInteractWrapper> listenerMap = new HashMap<>();

    /**
     * Pairs a feed item with the callback that notifyClick and notifyShow forward to.
     */
    private class FeedInteractWrapper {
        private MGFeedData data;
        private MGFeedAd.FeedADInteractCallback callback;

        public FeedInteractWrapper(MGFeedData mgFeedData, MGFeedAd.FeedADInteractCallback callback) {
            this.data = mgFeedData;
            this.callback = callback;
        }

        public void notifyClick() {
            this.callback.onClick();
        }

        public void notifyShow() {
            this.callback.onShow();
        }
    }
}
