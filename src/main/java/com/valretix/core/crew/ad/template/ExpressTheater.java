/*
 * Runs the express native ad flow on top of Theater. Platforms are built from advertiser settings
 * through ExpressFactory, given the deploy's context and slot, then started with loadAd. On a load
 * event (2), the returned ads are wrapped in ExpressAdProxy objects and held per media block id in
 * curDatas until onStandBy takes them out and passes them to the deploy's listener. Each proxy
 * records its interaction callback in listenerMap, keyed by the raw ad. Show, click, close and
 * show-failure events then look up that callback by their params.
 */
package com.valretix.core.crew.ad.template;

import android.view.View;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.factory.ExpressFactory;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressTheater extends Theater<ExpressDeploy, AbstractExpressNativePlatform> {

    /**
     * Wrapped ads per media block id. dispatchEvent writes them; onStandBy or onRelease takes them
     * out. Every access is synchronized on mLockForModifyData.
     */
    private Map<String, List<ExpressNativeAdData>> curDatas = new HashMap<>();
    private Object mLockForModifyData = new Object();
    /**
     * Maps each raw ad, not its proxy, to the interaction callback set on it. Entries are removed
     * on close or on destroy.
     */
    private Map<ExpressNativeAdData, MGExpressAd.ExpressAdInteractCallback> listenerMap = new HashMap<>();

    @Override
    protected int getAdType() {
        return 11;
    }

    @Override
    public String getPlatformListString() {
        return ExpressFactory.getInstance().getPlatformList();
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
    protected boolean isCallLoadSuccessFromChild(String curBlockID) {
        ExpressDeploy deploy = (ExpressDeploy) mDirecter.getDeploy(curBlockID);
        if (deploy != null) {
            standBy(deploy, curBlockID);
        } else {
            LogUtil.d(TAG, "isCallLoadSuccessFromChild: didn't run in here");
        }
        return true;
    }

    @Override
    protected AbstractExpressNativePlatform createPlatformFrom(String mediaBlockId, Advertisers advertisers) {
        // Passes this theater's media block id together with the advertiser's third-party name,
        // key, secret, block id, level, version and prior-config flag. The share flag comes from
        // isShareMethod.
        return ExpressFactory.getInstance()
                .obtainAdPlugin(advertisers.getThirdPartyName(),
                        advertisers.getThirdPartyAppKey(),
                        advertisers.getThirdPartyAppSecret(),
                        mediaBlockId,
                        advertisers.getThirdPartyBlockId(),
                        advertisers.getLevel(),
                        advertisers.getAdsVersion(), advertisers.isPriorConfig(), isShareMethod());
    }


    @Override
    protected void setEnvBeforePreload(AbstractExpressNativePlatform instance,
                                       ExpressDeploy deploy, PlatformOwner owner) {
        // The platform loads with the Activity and slot of the deploy that triggered this preload.
        instance.setContext(deploy.getContext());
        instance.setSlot(deploy.getSlot());
    }

    @Override
    protected boolean onPreload(AbstractExpressNativePlatform instance,
                                ExpressDeploy deploy, PlatformOwner owner) {
        // The outcome of loadAd is not checked here. Success or failure is handled later in
        // dispatchEvent under events 2, 4097 and 4098.
        instance.loadAd();
        return true;
    }

    @Override
    protected void onStandBy(ExpressDeploy deploy, String curBlockID,
                             PlatformOwner owner, AbstractExpressNativePlatform platform) {
        List<ExpressNativeAdData> mExpressNativeAds;
        // Getting and removing happen under one lock, so a load event cannot store a new list
        // between the two steps. If nothing is stored for the block, the listener receives null.
        synchronized (mLockForModifyData) {
            mExpressNativeAds = curDatas.get(curBlockID);
            curDatas.remove(curBlockID);
        }
        // The owner's unique key is marked consumed before the listener sees the ads.
        consumed(owner.getUniqueKey());
        deploy.getListener().onLoaded(mExpressNativeAds);
    }

    @Override
    protected void onShow(ExpressDeploy deploy, String ourBlockId, PlatformOwner expectShowPlatform, AbstractExpressNativePlatform platform) {

    }

    @Override
    protected void receiveEventFromParent(ExpressDeploy deploy, Result result) {
        // Only code 1500 is forwarded, as onLoadFailed with the same code and message. Every other
        // parent result is ignored.
        if (result.getCode() != 1500) {
            return;
        }
        if (deploy.getListener() != null) {
            deploy.getListener().onLoadFailed(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onRelease(String curBlockID, PlatformOwner owner) {
        // Drops any ads still waiting for the block. Proxies already handed out and their
        // listenerMap entries are left as they are.
        synchronized (mLockForModifyData) {
            curDatas.remove(curBlockID);
        }
    }

    @Override
    public void dispatchEvent(AdEvent event) {
        BasicPlatform platform = event.getPlatform();
        switch (event.getWhat()) {
            case 2:
                LogUtil.d(TAG, "load: " + platform.getUniqueId());
                synchronized (mLockForModifyData) {
                    // The params must be a list of ads or null. A null list becomes an empty proxy
                    // list, so the map never stores null for a loaded block.
                    List<ExpressNativeAdData> datas = (List<ExpressNativeAdData>) event.getParams();
                    curDatas.put(platform.getMediaBlockId(),
                            proxy(datas, platform));
                }
                // sitDown runs after the lock is released, with the same block id the list was
                // stored under.
                sitDown(platform.getMediaBlockId(), platform.getUniqueId());
                break;
            // Load failure (4098) and preload failure (4097) are handled alike: both call loadFail
            // with the platform's unique id.
            case 4098:
                LogUtil.i(TAG, "AD platform load failed callback, " + platform.getUniqueId() + "  " +
                        event.getCode() + "  " + event.getMsg());
                loadFail(platform.getUniqueId());
                break;
            case 4097:
                LogUtil.i(TAG, "AD platform preload failed callback, " + platform.getUniqueId() + "  " +
                        event.getCode() + "  " + event.getMsg());
                loadFail(platform.getUniqueId());
                break;
            case 4104:
                LogUtil.d(TAG, "reset by itself: " + platform.getUniqueId());
                resetPlatform(platform.getMediaBlockId(), platform.getUniqueId());
                break;
            case 4099:
                LogUtil.i(TAG, "AD platform show failed callback, " + platform.getUniqueId() + "  " +
                        event.getCode() + "  " + event.getMsg());
                // showFailed is recorded for the platform even when no callback is found for the
                // ad.
                showFailed(platform.getUniqueId());
                MGExpressAd.ExpressAdInteractCallback showFailedCallback = listenerMap.get(event.getParams());
                if (showFailedCallback != null) {
                    showFailedCallback.onShowFailed(event.getCode(), event.getMsg());
                }
                break;
            case 4:
                LogUtil.d(TAG, "show: " + platform.getUniqueId() + "  ");
                MGExpressAd.ExpressAdInteractCallback showCallback = listenerMap.get(event.getParams());
                if (showCallback != null) {
                    showCallback.onShow();
                }
                break;
            case 8:
                LogUtil.d(TAG, "click: " + platform.getUniqueId());
                MGExpressAd.ExpressAdInteractCallback clickCallback = listenerMap.get(event.getParams());
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
                break;
            case 16:
                LogUtil.d(TAG, "close: " + platform.getUniqueId());
                // The entry is removed before onClose runs. A second close event for the same ad
                // then finds no callback and does nothing.
                MGExpressAd.ExpressAdInteractCallback closeCallback = listenerMap.get(event.getParams());
                listenerMap.remove(event.getParams());
                if(closeCallback != null){
                    closeCallback.onClose();
                }
                break;
        }
    }

    /**
     * Wraps a platform's ad so that render notifies the theater and each interaction callback is
     * recorded in listenerMap. The view, pattern type and the callback itself still go straight to
     * the wrapped ad.
     */
    private class ExpressAdProxy implements ExpressNativeAdData {

        private ExpressNativeAdData adData;
        private BasicPlatform platform;

        public ExpressAdProxy(ExpressNativeAdData adData, BasicPlatform platform) {
            this.adData = adData;
            this.platform = platform;
        }

        @Override
        public View getExpressNativeAdView() {
            return adData.getExpressNativeAdView();
        }

        @Override
        public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
            // The key is the wrapped ad, not this proxy. dispatchEvent looks callbacks up with the
            // event's params.
            listenerMap.put(adData, callback);
            adData.setNativeAdInteractionListener(callback);
        }

        @Override
        public void render() {
            // The show is reported to the theater, with the platform's block and unique id, before
            // the wrapped ad renders.
            onStanByADShow(platform.getMediaBlockId(), platform.getUniqueId());
            adData.render();
        }

        @Override
        public int getAdPatternType() {
            return adData.getAdPatternType();
        }

        @Override
        public void destroy() {
            // The entry is removed after destroying, so later events for this ad reach no
            // callback.
            adData.destroy();
            listenerMap.remove(adData);
        }

    }

    /**
     * Returns a new list with one proxy per ad, in the same order. A null input gives an empty
     * list, never null.
     */
    private List<ExpressNativeAdData> proxy(List<ExpressNativeAdData> list, BasicPlatform platform) {
        List<ExpressNativeAdData> adDataList = new ArrayList<>();
        if (list == null) {
            return adDataList;
        }
        for (ExpressNativeAdData data : list) {
            adDataList.add(new ExpressAdProxy(data, platform));
        }
        return adDataList;
    }

}
