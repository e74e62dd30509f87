/*
 * Runs native ad platforms for OldNativeDeploy pages and serves as each deploy's Communication,
 * linking user actions to the platform chosen for a block id. onPreload attaches this theater to
 * the deploy and starts the platform's preload, and a cache-ready event then passes the block to
 * sitDown. getNativeAdBean chooses a platform owner, stores the deploy, owner and platform in
 * curPlatforms under the block id, marks the owner in use and returns cached ad data. Exposure,
 * click and close look up that entry, so they only act between getNativeAdBean and the onAdClose
 * that removes it. dispatchEvent turns platform events into failure handling or listener
 * callbacks.
 */
package com.valretix.core.crew.ad.nativeAD;

import android.util.Log;
import android.view.View;

import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.factory.OldNativeFactory;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.nativead.BaseNativePlatform;

import java.util.HashMap;
import java.util.Map;

public class OldNativeTheater extends Theater<OldNativeDeploy, BaseNativePlatform> implements OldNativeDeploy.Communication {

    /**
     * Maps a media block id to the selection from its latest getNativeAdBean call; a new call for
     * the same id replaces the entry, and onAdClose removes it.
     */
    private Map<String, CurPlatform> curPlatforms = new HashMap<>();
    /**
     * Every read and write of curPlatforms in this class happens while holding this lock.
     */
    private Object mLockForModifyCurPlatforms = new Object();
    private Object showLock = new Object();

    @Override
    protected BaseNativePlatform createPlatformFrom(String blockId, Advertisers advertisers) {
        // Builds the plugin from the advertiser's third-party name, key, secret, block id, level,
        // version and prior-config flag, plus the media block id and isShareMethod().
        return OldNativeFactory.getInstance().obtainAdPlugin(
                advertisers.getThirdPartyName(), advertisers.getThirdPartyAppKey(), advertisers.getThirdPartyAppSecret(),
                blockId, advertisers.getThirdPartyBlockId(), advertisers.getLevel(), advertisers.getAdsVersion(), advertisers.isPriorConfig(), isShareMethod()
        );
    }

    @Override
    public void dispatchEvent(AdEvent event) {
        BasicPlatform platform = event.getPlatform();
        // Codes 4097, 4099 and 4098 go to three different recovery methods keyed by the platform's
        // unique id, while codes 16 and 4101 are only logged.
        switch (event.getWhat()) {
            // 预加载失败
            case 4097:
                LogUtil.d(TAG, "onPreloadFailed: platformID " + platform.getUniqueId() + " errorCode is " + event.getCode() + " msg" + event.getMsg());
                preloadFail(platform.getUniqueId());
                break;
            // 展示失败
            case 4099:
                LogUtil.d(TAG, "onShowFailed: platformID " + platform.getUniqueId() + " errorCode is " + event.getCode() + " msg" + event.getMsg());
                preloadFailOrShowFail(platform.getUniqueId());
                break;
            // 加载失败
            case 4098:
                LogUtil.d(TAG, "onLoadFailed: platformID " + platform.getUniqueId() + " errorCode is " + event.getCode() + " msg" + event.getMsg());
                loadFail(platform.getUniqueId());
                break;
            // 展示
            case 4:
                LogUtil.d(TAG, "onAdShow: " + platform.getUniqueId());
                // A show event reaches the listener as onAdLoaded; the deploy is found by the
                // platform's media block id and may be missing.
                OldNativeDeploy aShow = (OldNativeDeploy) mDirecter.getDeploy(platform.getMediaBlockId());
                if (aShow != null && aShow.getListener() != null) {
                    aShow.getListener().onAdLoaded(platform.getMediaBlockId());
                }
                break;
            // 点击
            case 8:
                LogUtil.d(TAG, "onAdClick: " + platform.getUniqueId());
                OldNativeDeploy aDeploy = (OldNativeDeploy) mDirecter.getDeploy(platform.getMediaBlockId());
                if (aDeploy != null && aDeploy.getListener() != null) {
                    aDeploy.getListener().onAdClicked(platform.getMediaBlockId());
                }
                break;
            // 关闭
            case 16:
                LogUtil.d(TAG, "onAdClose: " + platform.getUniqueId());
                break;
            // 缓存就绪
            case 2:
                LogUtil.d(TAG, "onCacheReady:" + platform.getUniqueId());
                // Passes the media block id and the platform's unique id to sitDown once that
                // platform's cache is ready.
                sitDown(platform.getMediaBlockId(), platform.getUniqueId());
                break;
            // 错误
            case 4101:
                LogUtil.d(TAG, platform.getUniqueId() + " onError: code is " + event.getCode() + " msg is " + event.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    public String getPlatformListString() {
        return OldNativeFactory.getInstance().getPlatformList();
    }

    @Override
    protected void onShow(OldNativeDeploy deploy, String uniqueKey, PlatformOwner owner, BaseNativePlatform platform) {
        // Shows the cached data for this key with the view saved by the deploy's last
        // onAdExposure; if no exposure happened, that view is null.
        platform.show(NativeCacheManager.getInstance().getNativeCache(uniqueKey, platform.getThirdPartyName()), deploy.getView());
    }

    @Override
    protected void setEnvBeforePreload(BaseNativePlatform platform, OldNativeDeploy deploy, PlatformOwner owner) {
        // The platform gets the deploy's context before preload starts.
        platform.setContext(deploy.getContext());
    }

    @Override
    protected boolean onPreload(BaseNativePlatform platform, OldNativeDeploy deploy, PlatformOwner owner) {
        owner.getAdvertisers();
        // After this call, the deploy's getNativeAdBean and action methods reach this theater
        // instead of returning null or only logging.
        deploy.setCommunication(this);
        platform.preload();
        // Always reports the preload as started; failures arrive later through dispatchEvent.
        return true;
    }

    @Override
    protected boolean isCallLoadSuccessFromChild(String thirdPartyName) {
        // Returns true for every third-party name.
        return true;
    }

    @Override
    protected void onStandBy(OldNativeDeploy deploy, String uniqueKey, PlatformOwner owner, BaseNativePlatform platform) {

    }

    @Override
    public int upperLevelLoadSize() {
        // Both load-size methods return zero.
        return 0;
    }

    @Override
    public int lowerLevelLoadSize() {
        return 0;
    }

    @Override
    public void onRelease(String thirdPartyName, PlatformOwner platformOwner) {

    }

    @Override
    protected void receiveEventFromParent(OldNativeDeploy aDeploy, Result aResult) {
        // 这两个错误码以加载失败回调给监听者
        switch (aResult.getCode()) {
            case 1500:
                if (aDeploy.getListener() != null) {
                    aDeploy.getListener().onAdLoadFailed(aResult.getBlockID(), aResult.getCode(), aResult.getMsg());
                }
                break;
            case 2002:
                if (aDeploy.getListener() != null) {
                    aDeploy.getListener().onAdLoadFailed(aResult.getBlockID(), aResult.getCode(), aResult.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 一个展示页面和一个广告平台结合起来的数据
     */
    private class CurPlatform {

        /**
         * Page that requested the ad; it may be null if mDirecter has no deploy for the block.
         */
        OldNativeDeploy deploy;

        /**
         * Owner chosen by choosePlatformOwner; its unique key is consumed on exposure.
         */
        PlatformOwner owner;

        /**
         * Platform taken from the owner; it receives the click and unbind calls.
         */
        BaseNativePlatform platform;
    }

    @Override
    public NativeAdBeanPro getNativeAdBean(String blockId) {
        CurPlatform aCurPlatform;
        synchronized (mLockForModifyCurPlatforms) {
            // Returns null without touching curPlatforms, so an earlier entry for this block stays
            // in place.
            if (!isReady(blockId)) {
                return null;
            }
            PlatformOwner owner = choosePlatformOwner(blockId);
            aCurPlatform = new CurPlatform();
            aCurPlatform.owner = owner;
            aCurPlatform.deploy = (OldNativeDeploy) mDirecter.getDeploy(blockId);
            aCurPlatform.platform = (BaseNativePlatform) owner.getPlatform();
            curPlatforms.put(blockId, aCurPlatform);
            // The owner is marked in use inside the lock, together with the map update.
            owner.getState().inUse(aCurPlatform.owner);
        }
        // The cache is read outside the lock, using the block id and the chosen platform's
        // third-party name.
        return NativeCacheManager.getInstance().getNativeCache(blockId, aCurPlatform.platform.getThirdPartyName());
    }

    @Override
    public void onAdExposure(View view, NativeAdBeanPro bean) {
        synchronized (mLockForModifyCurPlatforms) {
            // Entries are matched by the bean's ourBlockId, so the bean must carry the block id
            // that was passed to getNativeAdBean.
            CurPlatform curPlatform = curPlatforms.get(bean.ourBlockId);
            if (curPlatform == null) {
                Log.e("tag_valretix", "Show ad failed: The AD data has been modified or destroyed.");
                return;
            }
            // After show and consumed, the entry stays in curPlatforms, so clicks and close still
            // work after exposure.
            show(curPlatform.deploy, curPlatform.owner.getMediaBlockId(), curPlatform.owner);
            consumed(curPlatform.owner.getUniqueKey());
        }
    }

    @Override
    public void onAdClick(View view, NativeAdBeanPro clickBtnBean) {
        synchronized (mLockForModifyCurPlatforms) {
            CurPlatform curPlatform = curPlatforms.get(clickBtnBean.ourBlockId);
            if (curPlatform == null) {
                Log.e("tag_valretix", "Click ad failed: The AD data has been modified or destroyed.");
                return;
            }
            // Forwards the click to the platform chosen in getNativeAdBean, still under the lock.
            curPlatform.platform.click(view, clickBtnBean);
        }
    }

    @Override
    public void onAdClick(View view, Map<String, Float> touchPoint, NativeAdBeanPro clickBtnBean) {
        synchronized (mLockForModifyCurPlatforms) {
            CurPlatform curPlatform = curPlatforms.get(clickBtnBean.ourBlockId);
            if (curPlatform == null) {
                Log.e("tag_valretix", "Click ad failed: The AD data has been modified or destroyed.");
                return;
            }
            // Passes the touch-point map to the platform unchanged.
            curPlatform.platform.click(view, touchPoint, clickBtnBean);
        }
    }

    @Override
    public void onAdClose(View view, NativeAdBeanPro closeBtnBean) {
        synchronized (mLockForModifyCurPlatforms) {
            CurPlatform curPlatform = curPlatforms.get(closeBtnBean.ourBlockId);
            if (curPlatform == null) {
                Log.e("tag_valretix", "Close ad failed: The AD data has been modified or destroyed.");
                return;
            }
            // The entry is removed before unbinding, so later exposure or click for this block
            // only logs until getNativeAdBean runs again.
            curPlatforms.remove(closeBtnBean.ourBlockId);
            curPlatform.platform.unbindView(view, closeBtnBean);
        }
    }
}
