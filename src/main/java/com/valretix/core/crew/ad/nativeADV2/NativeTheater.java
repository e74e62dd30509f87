/*
 * Loads native ads from platforms built out of advertiser configuration and hands the results to
 * the deploy's load callback. On a load-success event (2), dispatchEvent wraps each returned
 * NativeData in WrappedNativeData, stores the list in curDatas keyed by platform, then calls
 * sitDown. onStandBy later removes that list and passes it to the deploy's onLoaded. When the
 * caller binds a wrapper to a view, the wrapper registers itself in listenerMap. Show (4),
 * show-failed (4099) and click (8) events then reach the caller's interact callback through that
 * map. curDatas is guarded by mLockForModifyData in dispatchEvent, onStandBy and onRelease.
 */
package com.valretix.core.crew.ad.nativeADV2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.factory.NativeAdFactory;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.MGNativeAd.NativeAdInteractCallback;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeTheater extends Theater<NativeDeploy, AbstractFixedNativePlatform> {

    private Object mLockForModifyData = new Object();
    /**
     * Holds at most one pending list per platform; a second load success for the same platform
     * replaces the earlier list before it is handed over.
     */
    private Map<BasicPlatform, List<NativeData>> curDatas = new HashMap<>();
    /**
     * Keyed by the platform's raw NativeData, not the wrapper, so an event finds its listener only
     * when its params equal that raw object.
     */
    private Map<NativeData, MGNativeAd.NativeAdInteractCallback> listenerMap = new HashMap<>();

    /**
     * The new slot copies only the ad count from source; every other setting of source is left at
     * the builder's defaults.
     */
    private static AdSlot createNewSlot(String blockId, AdSlot source) {
        AdSlot newSlot = new AdSlot.Builder()
                .setBlockId(blockId)
                .setAdCount(source.getAdCount())
                .build();
        return newSlot;
    }


    @Override
    protected AbstractFixedNativePlatform createPlatformFrom(String blockId, Advertisers advertiser) {
        SupplierBlockInfo supplierBlockInfo = new SupplierBlockInfo(advertiser.getThirdPartyName(),
                advertiser.getThirdPartyBlockId(), advertiser.getLimitTime(), (float) advertiser.getRate(),
                "", advertiser.getLevel());
        supplierBlockInfo.setAppKey(advertiser.getThirdPartyAppKey());
        supplierBlockInfo.setAdsVersion(advertiser.getAdsVersion());
        // The platform comes from the NativeAdFactory singleton, built from the advertiser's
        // third-party name, app key, secret and block ids, plus level, ads version, prior-config
        // flag and isShareMethod().
        return NativeAdFactory.getInstance().obtainAdPlugin(advertiser.getThirdPartyName(),
                advertiser.getThirdPartyAppKey(), advertiser.getThirdPartyAppSecret(), blockId, advertiser.getThirdPartyBlockId(),
                advertiser.getLevel(), advertiser.getAdsVersion(), advertiser.isPriorConfig(), isShareMethod());
    }


    @Override
    public void dispatchEvent(AdEvent adEvent) {
        BasicPlatform platform = adEvent.getPlatform();
        NativeDeploy deploy = (NativeDeploy) mDirecter.getDeploy(platform.getMediaBlockId());
        switch (adEvent.getWhat()) {
            case 2:
                LogUtil.i(TAG, "AD platform load success callback, " + platform.getUniqueId());
                // Wrapping happens before storing, so the load callback only ever receives
                // wrappers; a null params list becomes an empty list through proxy.
                synchronized (mLockForModifyData) {
                    List<NativeData> list = (List<NativeData>) adEvent.getParams();
                    list = proxy(list, platform);
                    curDatas.put(platform, list);
                }
                // sitDown runs after the lock is released, so any onStandBy it leads to can take
                // the same lock without nesting.
                sitDown(platform.getMediaBlockId(), platform.getUniqueId());
                break;
            case 4098:
                LogUtil.i(TAG, "AD platform load failed callback, " + platform.getUniqueId() + "  " + adEvent.getBindMessage());
                loadFail(platform.getUniqueId());
                break;
            case 4:
                // Events 4, 4099 and 8 are forwarded only if bindAdToView has registered a wrapper
                // for this raw ad; otherwise they are only logged.
                NativeAdInteractCallback listener = listenerMap.get(adEvent.getParams());
                if (listener != null) {
                    listener.onShow();
                }
                LogUtil.i(TAG, "AD platform show success, platform is , " + platform.getUniqueId());
                break;
            case 4099:
                LogUtil.d(TAG, "show faied: " + platform.getUniqueId() + "  " + adEvent.getBindMessage());
                listener = listenerMap.get(adEvent.getParams());
                if (listener != null) {
                    listener.onShowFailed(adEvent.getCode(), adEvent.getMsg());
                }
                break;
            case 8:
                listener = listenerMap.get(adEvent.getParams());
                if (listener != null) {
                    listener.onClick();
                }
                LogUtil.d(TAG, "click: " + platform.getUniqueId());

                break;
            case 4097:
                LogUtil.d(TAG, "preload failed: " + platform.getUniqueId() + "  " + adEvent.getBindMessage());
                preloadFail(platform.getUniqueId());
                break;
            // Close is only logged and is not forwarded to the interact callback.
            case 16:
                LogUtil.d(TAG, "close: " + platform.getUniqueId());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getAdType() {
        return 10;
    }

    @Override
    public String getPlatformListString() {
        return NativeAdFactory.getInstance().getPlatformList();
    }

    @Override
    protected boolean isCallLoadSuccessFromChild(String blockId) {
        NativeDeploy deploy = (NativeDeploy) mDirecter.getDeploy(blockId);
        if (deploy != null) {
            standBy(deploy, blockId);
        }
        return true;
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
    protected void receiveEventFromParent(NativeDeploy deploy, Result result) {
        if (result.getCode() == 1500 && deploy.getLoaderListener() != null) {
            deploy.getLoaderListener()
                    .onLoadFailed(result.getCode(), result.getMsg());
        }
    }

    @Override
    protected boolean onPreload(AbstractFixedNativePlatform platform, NativeDeploy deploy, PlatformOwner owner) {
        platform.loadAd();
        return true;
    }

    @Override
    protected void setEnvBeforePreload(AbstractFixedNativePlatform platform, NativeDeploy deploy, PlatformOwner owner) {
        platform.setContext(deploy.getContext());
        platform.setAdSlot(deploy.getSlot());
    }

    @Override
    protected void onShow(NativeDeploy deploy, String blockId, PlatformOwner owner, AbstractFixedNativePlatform platform) {
    }

    @Override
    protected void onStandBy(NativeDeploy deploy, String blockId, PlatformOwner owner, AbstractFixedNativePlatform platform) {
        List<NativeData> list;
        synchronized (mLockForModifyData) {
            list = curDatas.get(platform);
            curDatas.remove(platform);
        }
        consumed(owner.getUniqueKey());
        deploy.getLoaderListener().onLoaded(list);

    }

    @Override
    public void onRelease(String blockId, PlatformOwner owner) {
        synchronized (mLockForModifyData) {
            curDatas.remove(owner.getPlatform());
        }
    }


    /**
     * Order is kept, and each element is wrapped with the same platform, so three raw ads give
     * three wrappers. A null input gives an empty list, never null.
     */
    public List<NativeData> proxy(List<NativeData> list, BasicPlatform platform) {
        List<NativeData> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (NativeData data : list) {
            result.add(new WrappedNativeData(data, platform));
        }

        return result;
    }

    /**
     * Passes every content getter straight to the raw ad, but takes over binding, so interaction
     * events go through the theater to the caller's callback.
     */
    private class WrappedNativeData implements NativeData, NativeAdInteractCallback {
        NativeData nativeData;
        BasicPlatform platform;
        NativeAdInteractCallback interactCallback;

        private WrappedNativeData(NativeData nativeData, BasicPlatform platform) {
            this.nativeData = nativeData;
            this.platform = platform;
        }

        @Override
        public String getTitle() {
            return nativeData.getTitle();
        }

        @Override
        public String getDescription() {
            return nativeData.getDescription();
        }

        @Override
        public Bitmap getAdLogo() {
            return nativeData.getAdLogo();
        }

        @Override
        public String getIconUrl() {
            return nativeData.getIconUrl();
        }

        @Override
        public String getImageUrl() {
            return nativeData.getImageUrl();
        }

        @Override
        public List<String> getImageUrlList() {
            return nativeData.getImageUrlList();
        }

        @Override
        public String getActionText() {
            return nativeData.getActionText();
        }

        @Override
        public int getAdType() {
            return nativeData.getAdType();
        }

        @Override
        public void bindAdToView(ViewGroup container, List<View> clickableViews, List<View> originView, NativeAdInteractCallback listener) {
            onStanByADShow(platform.getMediaBlockId(), platform.getUniqueId());
            interactCallback = listener;
            listenerMap.put(nativeData, this);
            nativeData.bindAdToView(container, clickableViews, originView, null);
        }

        @Override
        public void release() {
            listenerMap.remove(nativeData);
        }

        @Override
        public void onShow() {
            // Each forwarding method does nothing until bindAdToView has supplied a callback.
            if (interactCallback != null) {
                interactCallback.onShow();
            }
        }

        @Override
        public void onShowFailed(int code, String msg) {
            if (interactCallback != null) {
                interactCallback.onShowFailed(code, msg);
            }
        }

        @Override
        public void onClick() {
            if (interactCallback != null) {
                interactCallback.onClick();
            }
        }
    }

}
