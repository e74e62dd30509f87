/*
 * Runs interstitial ads of type 2: the factory builds one adapter per advertiser, preload gives it
 * the deploy's context, and show sets the context again before showing. dispatchEvent turns
 * platform events into pool updates (preloadFail, sitDown, consumed, loadFail, showFailed). It
 * forwards show, click, close and show failure to the deploy registered under the platform's media
 * block id. onStandBy does nothing, and isCallLoadSuccessFromChild returns false.
 */
package com.valretix.core.crew.ad.insertstitial;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.factory.InterstitialFactory;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.interstitial.BaseInsertPlatform;

public class InterstitialTheater extends Theater<InterstitialDeploy, BaseInsertPlatform> {
    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    public int upperLevelLoadSize() {
        return 2;
    }

    @Override
    public int lowerLevelLoadSize() {
        // Interstitials return Integer.MAX_VALUE here, where FeedTheater returns 1.
        return Integer.MAX_VALUE;
    }

    @Override
    protected boolean isCallLoadSuccessFromChild(String adId) {
        // Unlike FeedTheater, no deploy is pushed to standBy here; the method just returns false.
        return false;
    }

    @Override
    public String getPlatformListString() {
        return InterstitialFactory.getInstance().getPlatformList();
    }

    @Override
    protected BaseInsertPlatform createPlatformFrom(String runID, Advertisers description) {
        return InterstitialFactory.getInstance().obtainAdPlugin(description.getThirdPartyName(),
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
    protected void setEnvBeforePreload(BaseInsertPlatform object, InterstitialDeploy deploy, PlatformOwner owner) {
        object.setContext(deploy.getContext());
    }

    @Override
    protected boolean onPreload(BaseInsertPlatform object, InterstitialDeploy deploy, PlatformOwner owner) {
        object.preload();
        return true;
    }

    @Override
    protected void onStandBy(InterstitialDeploy deploy, String medioBlockID, PlatformOwner platformKey, BaseInsertPlatform platform) {

    }

    @Override
    protected void onShow(InterstitialDeploy deploy, String medioBlockID, PlatformOwner platformKey, BaseInsertPlatform platform) {
        // The showing deploy's context is set on the platform right before show, replacing the one
        // given at preload.
        platform.setContext(deploy.getContext());
        platform.show();
    }

    @Override
    protected void receiveEventFromParent(InterstitialDeploy deploy, Result extra) {
        // Code 1500 reaches the caller as a load failure and 2002 as a show failure; other codes
        // are dropped.
        switch (extra.getCode()) {
            case 1500:
                deploy.getListener().onLoadFailed(extra.getCode(), extra.getMsg());
                break;
            case 2002:
                deploy.getListener().onShowFailed(extra.getCode(), extra.getMsg());
                break;
        }
    }

    @Override
    public void onRelease(String medioBlockID, PlatformOwner platformKey) {

    }

    @Override
    public void dispatchEvent(AdEvent event) {
        BasicPlatform platform = event.getPlatform();
        InterstitialDeploy deploy = null;
        switch (event.getWhat()) {
            case 4097:
                LogUtil.d(TAG, "preload failed:" + platform.getUniqueId());
                preloadFail(platform.getUniqueId());
                break;
            // Event 4103 first calls consumed for this platform, then shares case 2's sitDown and
            // break.
            case 4103:
                LogUtil.d(TAG, "platform call consume :" + platform.getUniqueId());
                consumed(platform.getUniqueId());
                // fall through: the platform is marked ready again.
            case 2:
                LogUtil.d(TAG, "onCacheReady:" + platform.getUniqueId());
                sitDown(platform.getMediaBlockId(), platform.getUniqueId());
                break;
            case 4:
                LogUtil.d(TAG, "onAdShow:" + platform.getUniqueId());
                // Show, click, close and show-failure callbacks go to whichever deploy is
                // registered under the platform's media block id; when none is registered, the
                // callback is skipped.
                deploy = (InterstitialDeploy) mDirecter.getDeploy(platform.getMediaBlockId());
                if (deploy == null) break;
                deploy.getListener().onShow();
                break;
            case 8:
                LogUtil.d(TAG, "onAdClick:" + platform.getUniqueId());
                deploy = (InterstitialDeploy) mDirecter.getDeploy(platform.getMediaBlockId());
                if (deploy == null) break;
                deploy.getListener().onClick();
                break;
            case 16:
                LogUtil.d(TAG, "onAdClose:" + platform.getUniqueId());
                // consumed runs before the deploy lookup, so the platform is marked consumed even
                // when no deploy is registered.
                consumed(platform.getUniqueId());
                deploy = (InterstitialDeploy) mDirecter.getDeploy(platform.getMediaBlockId());
                if (deploy == null) break;
                deploy.getListener().onClose();
                break;
            case 4098:
                LogUtil.d(TAG, "load failed:" + platform.getUniqueId());
                loadFail(platform.getUniqueId());
                break;
            case 4099:
                LogUtil.d(TAG, "Show failed:" + platform.getUniqueId());
                // Unlike FeedTheater, a show failure here is not also counted as a load failure;
                // the caller gets onShowFailed with the event's own code and message.
                showFailed(platform.getUniqueId());
                deploy = (InterstitialDeploy) mDirecter.getDeploy(platform.getMediaBlockId());
                if (deploy == null) break;
                deploy.getListener().onShowFailed(event.getCode(), event.getMsg());
                break;

            default:
                break;
        }
    }
}
