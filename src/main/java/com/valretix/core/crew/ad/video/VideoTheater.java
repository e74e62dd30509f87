/*
 * Runs video ads on top of Theater. Platforms are built through VideoFactory with an empty media
 * block id and the share flag set, preloaded with the deploy's context, and shown on demand with
 * mCurUsingID as their current block. Events in dispatchEvent go to whichever deploy is registered
 * for mCurUsingID. User callbacks therefore follow the block currently in use, not the platform's
 * own block. Parent results with code 1500 or 2002 go to the deploy's own failure methods.
 */
package com.valretix.core.crew.ad.video;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Theater;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.factory.VideoFactory;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.platform.video.BaseVideoPlatform;

public class VideoTheater extends Theater<VideoDeploy, BaseVideoPlatform> {

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    public String getPlatformListString() {
        return VideoFactory.getInstance().getPlatformList();
    }

    @Override
    public int upperLevelLoadSize() {
        return 2;
    }

    @Override
    public int lowerLevelLoadSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected boolean isCallLoadSuccessFromChild(String curBlockID) {
        // Always false. onStandBy is empty, so this theater hands nothing over at standby.
        return false;
    }

    @Override
    public boolean isShareMethod() {
        return true;
    }

    @Override
    protected BaseVideoPlatform createPlatformFrom(String mediaBlockId, Advertisers platAdsRomote) {
        // An empty media block id is passed instead of a real one, so the platform is built
        // without a block. onShow sets the block later through setCurMediaBlockId.
        return VideoFactory.getInstance()
                .obtainAdPlugin(platAdsRomote.getThirdPartyName(),
                        platAdsRomote.getThirdPartyAppKey(),
                        platAdsRomote.getThirdPartyAppSecret(),
                        "",
                        platAdsRomote.getThirdPartyBlockId(),
                        platAdsRomote.getLevel(),
                        platAdsRomote.getAdsVersion(), platAdsRomote.isPriorConfig(), isShareMethod());
    }


    @Override
    protected void setEnvBeforePreload(BaseVideoPlatform beLoadListener,
                                       VideoDeploy deploy, PlatformOwner owner) {
        // Only the context is set before preload; video platforms get no slot.
        beLoadListener.setContext(deploy.getContext());
    }

    @Override
    protected boolean onPreload(BaseVideoPlatform instance, VideoDeploy deploy, PlatformOwner owner) {
        // Returns true without waiting. Results come back through dispatchEvent.
        instance.preload();
        return true;
    }

    @Override
    protected void onStandBy(VideoDeploy deploy, String curBlockID, PlatformOwner owner,
                             BaseVideoPlatform platform) {

    }

    @Override
    protected void onShow(VideoDeploy deploy, String ourBlockId, PlatformOwner owner, BaseVideoPlatform platform) {
        // The shared platform was built with no block and may have been preloaded with another
        // deploy's context. So it is pointed at mCurUsingID and the showing deploy's context right
        // before show.
        platform.setCurMediaBlockId(mCurUsingID);
        platform.setContext(deploy.getContext());
        platform.show();
    }

    @Override
    protected void receiveEventFromParent(VideoDeploy deploy, Result result) {
        // Code 1500 goes to the load-failure callback and 2002 to the play-failure callback. Any
        // other code is ignored.
        switch (result.getCode()){
            case 1500:
                deploy.onAllPlatformLoadFailed(result.getBlockID(), result.getCode(), result.getMsg());
                break;
            case 2002:
                deploy.showFailedOnDice(result.getBlockID(), result.getCode(), result.getMsg());
                break;
        }
    }

    @Override
    public void onRelease(String curBlockID, PlatformOwner owner) {

    }

    @Override
    public void dispatchEvent(AdEvent event) {
        BasicPlatform platform = event.getPlatform();
        switch (event.getWhat()) {
            // A load only calls sitDown for the platform. No listener callback fires here.
            case 2:
                LogUtil.d(TAG, "onAdLoaded: ");
                sitDown(platform.getMediaBlockId(), platform.getUniqueId());
                break;
            // A load failure calls loadFail, while a preload failure (4097) calls
            // preloadFailOrShowFail instead.
            case 4098:
                LogUtil.d(TAG, "onAdFailed ourBlockId :" + mCurUsingID
                        + " error=" + event.getCode() + " msg=" + event.getMsg());
                loadFail(platform.getUniqueId());
                if ((VideoDeploy) mDirecter.getDeploy(mCurUsingID) == null) {
                    return;
                }
                break;
            case 4097:
                LogUtil.d(TAG, "onAdFailed ourBlockId :" + mCurUsingID
                        + " error=" + event.getCode() + " msg=" + event.getMsg());
                preloadFailOrShowFail(platform.getUniqueId());
                if ((VideoDeploy) mDirecter.getDeploy(mCurUsingID) == null) {
                    return;
                }
                break;
            case 4099:
                showFailed(platform.getUniqueId());
                // Callbacks go to the deploy registered for mCurUsingID, not for the platform's
                // block. With no such deploy, or no listener on it, the event is dropped.
                final VideoDeploy deploy = (VideoDeploy) mDirecter.getDeploy(mCurUsingID);
                LogUtil.e(TAG, "onPlayFailed: ourBlockId=" + mCurUsingID
                        + " platformId=" + platform.getUniqueId());
                if (deploy == null || deploy.getAdsListener() == null) {
                    return;
                }
                deploy.getAdsListener().onPlayFailed(event.getCode(), event.getMsg());
                break;
            case 4:
                LogUtil.d(TAG, "onVideoStarted: ourBlockId=" + mCurUsingID
                        + ", platform=" + platform);
                final VideoDeploy deploy1 = (VideoDeploy) mDirecter.getDeploy(mCurUsingID);
                if (deploy1 == null || deploy1.getAdsListener() == null) {
                    return;
                }
                deploy1.getAdsListener().onPlay();
                break;
            case 8:
                LogUtil.d(TAG, "onVideoClicked: ourBlockId=" + mCurUsingID);
                final VideoDeploy deploy2 = (VideoDeploy) mDirecter.getDeploy(mCurUsingID);
                if (deploy2 == null || deploy2.getAdsListener() == null) {
                    return;
                }
                deploy2.getAdsListener().onClick();
                break;
            case 16:
                LogUtil.d(TAG, "onVideoClosed :" + mCurUsingID);
                final VideoDeploy deploy3 = (VideoDeploy) mDirecter.getDeploy(mCurUsingID);
                if (deploy3 == null || deploy3.getAdsListener() == null) {
                    return;
                }
                deploy3.getAdsListener().onClose();
                break;
            case 32:
                // Missing params count as no reward. Any other params value is cast to Boolean.
                boolean isReward;
                if (event.getParams() == null) {
                    LogUtil.d(TAG, "onVideoReward: Platform do not give params, check the code, " +
                            "Platform is " + platform.getThirdPartyName());
                    isReward = false;
                } else {
                    isReward = (Boolean) event.getParams();
                }
                LogUtil.d(TAG, "onVideoReward :" + mCurUsingID + " " + isReward);
                // Only a true reward reaches the listener, so onReward is never called with false.
                if (isReward) {
                    final VideoDeploy deploy4 = (VideoDeploy) mDirecter.getDeploy(mCurUsingID);
                    if (deploy4 == null || deploy4.getAdsListener() == null) {
                        return;
                    }
                    deploy4.getAdsListener().onReward(isReward);
                }
                break;
            case 8193:
                LogUtil.d(TAG, "onUnlockPlatform ：" + platform.getUniqueId());
                // The deploy for mCurUsingID is kept in mLastDeployForShare. If none is
                // registered, the platform is not marked consumed.
                mLastDeployForShare = mDirecter.getDeploy(mCurUsingID);
                if (mLastDeployForShare == null) {
                    LogUtil.e(TAG, "onUnlockPlatform ：try to preload for next time , but deploy not found");
                    return;
                }
                consumed(platform.getUniqueId());
                break;
        }
    }

}
