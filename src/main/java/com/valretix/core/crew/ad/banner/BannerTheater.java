/*
 * Runs banner ads, type 7, on top of Theater. It builds banner platforms from advertiser config
 * through BannerFactory, prepares and preloads them for a BannerDeploy, shows them into the
 * deploy's container and releases them. Platform events arrive through dispatchEvent and become
 * either Theater bookkeeping calls or callbacks on the deploy found by the platform's media block
 * id, so a deploy must stay registered with mDirecter to hear them.
 */
package com.valretix.core.crew.ad.banner;

import android.util.Log;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformPool;
import com.valretix.core.factory.BannerFactory;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.core.PlatformStatusListener;

public class BannerTheater extends Theater<BannerDeploy, BaseBannerPlatform> {

    @Override
    public String getPlatformListString() {
        return BannerFactory.get().getPlatformList();
    }

    @Override
    protected int getAdType() {
        return 7;
    }

    @Override
    protected boolean onPreload(BaseBannerPlatform loop, BannerDeploy banner, PlatformOwner owner) {
        // Binds the platform to the owner's media block id, then starts its load; the return value
        // is always true.
        Log.d(TAG, " call " + loop.getClass().getSimpleName() + " to preload");
        loop.bind(owner.getMediaBlockId());
        loop.load();
        return true;
    }

    @Override
    protected void onShow(BannerDeploy deploy, String oplatformBlockId, PlatformOwner loopOwner, BaseBannerPlatform loopCosmos) {
        // Reads the container that BannerDeploy.show stored, so show must run on the deploy first.
        loopCosmos.show(deploy.mInnerContainer.get());
    }

    @Override
    protected void onStandBy(BannerDeploy banner, String oplatformBlockId, PlatformOwner loopOwner, BaseBannerPlatform loopCosmos) {

    }

    @Override
    public void onRelease(String oplatformBlockId, PlatformOwner loopOwner) {
        // Unbinds before destroying, on the owner's platform cast to the banner type.
        Log.d(TAG, "onRelease: " + loopOwner.getPlatform().getUniqueId());
        BaseBannerPlatform platform = (BaseBannerPlatform) loopOwner.getPlatform();
        platform.unbind();
        platform.destroy();
    }

    @Override
    public int upperLevelLoadSize() {
        // Banners load one platform at the upper level and one at the lower level.
        return 1;
    }

    @Override
    public int lowerLevelLoadSize() {
        return 1;
    }

    @Override
    protected boolean isCallLoadSuccessFromChild(String oplatformBlockId) {
        return false;
    }

    @Override
    public void dispatchEvent(AdEvent adEvent) {
        BasicPlatform platform = adEvent.getPlatform();
        // Each case logs the platform's unique id. Only show, close and click reach a deploy
        // directly, while load and show failures go to the Theater's loadFail and showFailed.
        switch (adEvent.getWhat()) {

            //请求数据成功
            case 2:
                LogUtil.d(TAG, "cache: " + platform.getUniqueId());
                // A loaded platform is handed to sitDown under its media block id and unique id.
                sitDown(platform.getMediaBlockId(), platform.getUniqueId());
                break;

            //展示成功
            case 4:
                LogUtil.d(TAG, "play: " + platform.getUniqueId());
                BannerDeploy bannerDeploy = mDirecter.getDeploy(platform.getMediaBlockId());
                if (bannerDeploy != null) {
                    bannerDeploy.onShow();
                }
                break;

            //关闭
            case 16:
                LogUtil.d(TAG, "close: " + platform.getUniqueId());
                // consumedOnly runs before the deploy is told, and runs even when no deploy is
                // registered for the block id.
                consumedOnly(platform.getUniqueId());
                BannerDeploy closeBanner = mDirecter.getDeploy(platform.getMediaBlockId());
                if (null != closeBanner) {
                    closeBanner.onClose();
                }
                break;

            //点击
            case 8:
                LogUtil.d(TAG, "click: " + platform.getUniqueId());
                BannerDeploy click = mDirecter.getDeploy(platform.getMediaBlockId());
                if (null != click) {
                    click.onClick();
                }
                break;

            //展示失败
            case 4099:
                LogUtil.d(TAG, "load show: " + platform.getUniqueId() + "  " + adEvent.getBindMessage());
                showFailed(platform.getUniqueId());
                break;

            //加载失败
            case 4098:
                LogUtil.d(TAG, "load fail: " + platform.getUniqueId() + "  " + adEvent.getBindMessage());
                loadFail(platform.getUniqueId());
                break;
        }
    }

    protected void notifyDeploy(String mediaBlockId, PlatformStatusListener.StatusBean bean) {
        // The status bean's life code becomes both the Result code and the event type for
        // onReceiveEvent. For example, life code 104 reaches BannerDeploy as onLoaded, and 106 as
        // onLoadFailed with the bean's message.
        Result result = new Result().setCode(bean.getLifeCode()).setMsg(bean.getMsg()).setBlockID(mediaBlockId);
        BannerDeploy deploy = mDirecter.getDeploy(mediaBlockId);
        if (deploy != null) {
            deploy.onReceiveEvent(result.getCode(), result);
        }
    }

    @Override
    protected void receiveEventFromParent(BannerDeploy deploy, Result result) {
        // Only 2002 and 1500 reach the deploy, and other codes are dropped. For 2002 the block id
        // sits in the thirdAppId slot, which showFailOnDice ignores.
        if (result.getCode() == 2002) {
            deploy.showFailOnDice(result.getBlockID(), result.getCode(), result.getMsg());
        } else if (result.getCode() == 1500) {
            deploy.loadFailed(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void releaseMediaBlockId(String mediaBlockId) {
        // The parent's release runs first, then the ad type 7 pool is asked through releaseAll to
        // release this block id's platforms.
        super.releaseMediaBlockId(mediaBlockId);
        PlatformPool.getInstance(getAdType()).releaseAll(mediaBlockId);
    }

    @Override
    protected BaseBannerPlatform createPlatformFrom(String blockId, Advertisers advertisers) {
        // Every advertiser setting is passed through unchanged, together with the theater's
        // isShareMethod flag.
        return BannerFactory.get().obtainAdPlugin(advertisers.getThirdPartyName(),
            advertisers.getThirdPartyAppKey(),
            advertisers.getThirdPartyAppSecret(),
            blockId,
            advertisers.getThirdPartyBlockId(),
            advertisers.getLevel(),
            advertisers.getAdsVersion(),
            advertisers.isPriorConfig(),
            isShareMethod());
    }

    @Override
    protected void setEnvBeforePreload(BaseBannerPlatform platform, BannerDeploy deploy, PlatformOwner owner) {
        // Takes load parameters from the deploy's AdSlot and uses the deploy's Activity as
        // context; PlatformInitCallback calls this before checkBeforePreload.
        platform.setLoadParams(deploy.getAdslot());
        platform.setContext(deploy.getContext());
    }
}
