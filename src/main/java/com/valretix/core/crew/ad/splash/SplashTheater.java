/*
 * Builds and drives splash platform plugins for SplashDeploy requests. createPlatformFrom obtains
 * a plugin from SplashFactory for each Advertisers entry; setEnvBeforePreload and onPreload give
 * it the deploy's context, container and skip view, and onShow starts its timer and shows it.
 * Platform events reach dispatchEvent as numeric codes; several first update Theater bookkeeping,
 * and most then find the deploy for the platform's media block through mDirecter and call its
 * adapter. receiveEventFromParent turns parent result codes 2002 and 1500 into deploy failure
 * reports.
 */
package com.valretix.core.crew.ad.splash;

import android.util.Log;

import com.valretix.ValretixAdsError;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.factory.SplashFactory;
import com.valretix.platform.core.Utils;
import com.valretix.platform.splash.BaseSplashPlatform;

/**
 * 对Splash广告的实现的管理和生命周期调度器
 * <p>
 * 由Director接管分发的调度任务，然后由该类按规则执行。
 * <p>
 */
public class SplashTheater extends Theater<SplashDeploy, BaseSplashPlatform> {

    private long mStartTime = 0;

    @Override
    protected BaseSplashPlatform createPlatformFrom(String ourBlockId, Advertisers advertisers) {
        AggregationConfigParser.BlockConfig blockConfig = new AggregationConfigParser.BlockConfig();
        blockConfig.thirdPartyName = advertisers.getThirdPartyName();
        blockConfig.thirdPartyBlockId = advertisers.getThirdPartyBlockId();
        blockConfig.appSecret = advertisers.getThirdPartyAppSecret();
        blockConfig.appKey = advertisers.getThirdPartyAppKey();
        blockConfig.adsVersion = advertisers.getAdsVersion();
        // The plugin comes from the shared SplashFactory, chosen by third-party name and
        // credentials, both block IDs, level, ads version, the prior-config flag and
        // isShareMethod(); whatever it returns is handed back unchanged.
        return SplashFactory.getInstance()
                .obtainAdPlugin(
                        advertisers.getThirdPartyName(),
                        advertisers.getThirdPartyAppKey(),
                        advertisers.getThirdPartyAppSecret(),
                        ourBlockId,
                        advertisers.getThirdPartyBlockId(),
                        advertisers.getLevel(),
                        advertisers.getAdsVersion(),
                        advertisers.isPriorConfig(),
                        isShareMethod()
                );
    }

    @Override
    protected boolean isCallLoadSuccessFromChild(String ourBlockID) {
        return false;
    }

    @Override
    protected boolean onPreload(BaseSplashPlatform platform, SplashDeploy deploy,
                                PlatformOwner order) {
        // The skip view is null for deploys built with the IValretixAdsListener constructor, and
        // either view is null if its weak reference was cleared; both are passed as they are
        // before preload starts.
        platform.setSkipView(deploy.getSkipView());
        platform.setAdContainer(deploy.getContainer());

        platform.preload();
        // Returns true once preload has been started, whatever its later outcome.
        return true;
    }

    @Override
    public void onRelease(String key, PlatformOwner order) {}

    @Override
    protected void onShow(SplashDeploy deploy, String key,
                          PlatformOwner order, BaseSplashPlatform platform) {
        platform.startTiming();
        platform.show();
    }

    @Override
    protected void onStandBy(SplashDeploy deploy, String key,
                             PlatformOwner order, BaseSplashPlatform platform) {
    }

    @Override
    protected void setEnvBeforePreload(BaseSplashPlatform baseApi, SplashDeploy deploy,
                                       PlatformOwner order) {
        baseApi.setContext(deploy.getContext());
    }

    @Override
    protected String generatedUniqueKey(Advertisers advertisers, String ourBlockID) {
        return Utils
                .generateUniquePlatformId(advertisers.getThirdPartyName(), advertisers.getThirdPartyAppKey(),
                        advertisers.getThirdPartyBlockId());
    }

    @Override
    public void dispatchEvent(AdEvent event) {
        // The cast requires every event to carry a BaseSplashPlatform and throws
        // ClassCastException otherwise.
        BaseSplashPlatform splahsPlatform = (BaseSplashPlatform) event.getPlatform();
        // Only the listed codes are handled and the rest are ignored. Each case that notifies a
        // deploy returns quietly when none is registered for the platform's media block.
        switch (event.getWhat()) {
            case 2:
                LogUtil.i(TAG, "onAdsReady " + splahsPlatform.getUniqueId());
                // Readiness only updates Theater state through sitDown; no deploy adapter is
                // called here.
                sitDown(splahsPlatform.getMediaBlockId(), splahsPlatform.getUniqueId());
                break;
            case 4:
                LogUtil.i(TAG, "onAdsPresent " + splahsPlatform.getUniqueId());
                SplashDeploy deploy = mDirecter.getDeploy(splahsPlatform.getMediaBlockId());
                if (null == deploy) {
                    return;
                }
                deploy.getSplashAdListener().onAdsPresent(splahsPlatform.getMediaBlockId());
                break;
            case 4098:
                Log.d(TAG, "load failed : " + splahsPlatform.getUniqueId() + event.getBindMessage());
                // The bookkeeping runs before the deploy lookup, so it happens even when no deploy
                // remains; the same order holds for show failure and close.
                loadFail(splahsPlatform.getUniqueId());
                deploy = mDirecter.getDeploy(splahsPlatform.getMediaBlockId());
                if (null == deploy) {
                    return;
                }
                deploy.getSplashAdListener()
                        .onAdsFailure(splahsPlatform.getMediaBlockId(), event.getCode(), event.getMsg());
                break;
            case 4097:
                Log.d(TAG, "preload failed : " + splahsPlatform.getUniqueId() + event.getBindMessage());
                // A preload failure only updates Theater state; the deploy is not told.
                preloadFail(splahsPlatform.getUniqueId());
                break;
            case 4099:
                Log.d(TAG, "show failed : " + splahsPlatform.getUniqueId() + event.getBindMessage());
                showFailed(splahsPlatform.getUniqueId());
                deploy = mDirecter.getDeploy(splahsPlatform.getMediaBlockId());
                if (null == deploy) {
                    return;
                }
                deploy.getSplashAdListener()
                        .onAdsFailure(splahsPlatform.getMediaBlockId(), event.getCode(), event.getMsg());
                break;
            case 4102:
                // The params object is unboxed to long, so it must be a Long: null throws
                // NullPointerException and any other type throws ClassCastException.
                Long aLong = (long) event.getParams();
                LogUtil.d(TAG, "tick :" + aLong);
                SplashDeploy deploy3 = mDirecter.getDeploy(splahsPlatform.getMediaBlockId());
                if (null == deploy3) {
                    return;
                }
                deploy3.getSplashAdListener().onTick(aLong);
                break;
            case 8:
                LogUtil.i(TAG, "onAdsClick " + splahsPlatform.getUniqueId());
                SplashDeploy deploy2 = mDirecter.getDeploy(splahsPlatform.getMediaBlockId());
                if (null == deploy2) {
                    return;
                }
                deploy2.getSplashAdListener().onAdsClick(splahsPlatform.getMediaBlockId());
                break;
            case 16:
                LogUtil.d(TAG, "close: " + splahsPlatform.getUniqueId());
                consumed(splahsPlatform.getUniqueId());
                deploy2 = mDirecter.getDeploy(splahsPlatform.getMediaBlockId());
                if (null == deploy2) {
                    return;
                }
                // State 0 becomes COMPLETED in SplashDeploy.getFinishState.
                deploy2.getSplashAdListener().onAdsDismissed(splahsPlatform.getMediaBlockId(), 0);
                break;
            case 64:
                LogUtil.d(TAG, "skip: " + splahsPlatform.getUniqueId());
                deploy2 = mDirecter.getDeploy(splahsPlatform.getMediaBlockId());
                if (null == deploy2) {
                    return;
                }
                // The platform's show time is passed on, though the adapter reports a SKIPPED
                // dismissal without using it.
                deploy2.getSplashAdListener().onAdSkip(splahsPlatform.getShowTime());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    /**
     * @see SplashFactory#getPlatformList()
     */
    @Override
    public String getPlatformListString() {
        return SplashFactory.getInstance().getPlatformList();
    }

    /**
     * @see Theater#lowerLevelLoadSize()
     */
    @Override
    public int lowerLevelLoadSize() {
        return 0;
    }

    /**
     * 最大高层级数
     *
     * @see Theater#upperLevelLoadSize()
     */
    @Override
    public int upperLevelLoadSize() {
        return 0;
    }

    @Override
    protected void receiveEventFromParent(SplashDeploy deploy, Result result) {
        // Only 2002 and 1500 are mapped: 2002 becomes SHOW_ERROR and 1500
        // REQUEST_THIRD_PARTY_FAILED, both carrying the result's message, and other codes are
        // ignored.
        switch (result.getCode()) {
            case 2002:
                deploy.showFailedOnDice(result.getBlockID(), ValretixAdsError.SHOW_ERROR, result.getMsg());
                break;
            case 1500:
                deploy.onAllPlatformLoadFailed(result.getBlockID(), ValretixAdsError.REQUEST_THIRD_PARTY_FAILED,
                        result.getMsg());
                break;
            default:
                break;
        }
    }

}
