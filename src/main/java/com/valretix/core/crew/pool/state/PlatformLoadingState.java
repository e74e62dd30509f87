/*
 * Handles an owner that is loading. A load failure, a preload failure or a preload timeout adds
 * one retry; once isOutOfRetry holds, the owner goes to the blocking state with its blocking start
 * time stamped, and otherwise it goes back to unload. A successful preload moves it to the cache
 * state. Every outcome reports the end of loading to the theater's monitor after the move, passing
 * true only for success.
 */
package com.valretix.core.crew.pool.state;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdBus;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformPool;
import com.valretix.core.crew.pool.PlatformState;

public class PlatformLoadingState extends PlatformState {

    private static final String TAG = "ValretixAds_PlatformLoadingState";

    @Override
    public String getStatusCode() {
        return "loading";
    }

    @Override
    public boolean onLoadFail(PlatformOwner owner) {
        PlatformState nextState = null;
        // Counting before the check means the failure that reaches the limit is the one that
        // blocks.
        owner.setRetry(owner.getRetry() + 1);
        if (owner.isOutOfRetry()) {
            AdBus.getInstance().postDebugInfo(owner.getPlatform(), "this ad would be suspend ");
            // Seconds come from getBlockingTimeMills() / 1000, e.g. 30000 ms logs 30s.
            LogUtil.w(TAG, owner.getPlatform().getUniqueId() + " would be suspend " + owner.getBlockingTimeMills() / 1000 + "s");
            AdBus.getInstance().postSimplyInfoToStation(owner.getPlatform(), 8196,
                    owner.getAdType(), owner.getPlatform().getName()+owner.getPlatform().getThirdPartyBlockId()
                            + "加载失败过多" + owner.getBlockingTimeMills() / 1000 + "s内不再获得加载机会\n");
            nextState = new PlatformBlockingState();
            owner.setStartBlockingTime(System.currentTimeMillis());
        } else {
            nextState = new PlatformUnloadState();
        }

        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, nextState);
        owner.getTheater().monitorLoadingOnEnd(owner, false);

        // Always true, whichever next state was chosen.
        return true;
    }

    @Override
    public void onPreloadFail(PlatformOwner owner) {
        owner.setRetry(owner.getRetry() + 1);
        PlatformState nextState = null;

        if (owner.isOutOfRetry()) {
            AdBus.getInstance().postDebugInfo(owner.getPlatform(), "this ad would be blocking temporarily-one ");
            LogUtil.w(TAG, owner.getPlatform().getUniqueId() + " would be blocking temporarily-one " + owner.getBlockingTimeMills() / 1000 + "s");
            AdBus.getInstance().postSimplyInfoToStation(owner.getPlatform(), 8196,
                    owner.getAdType(), owner.getPlatform().getName()+owner.getPlatform().getThirdPartyBlockId()
                            + "加载失败过多" + owner.getBlockingTimeMills() / 1000 + "s内不再获得加载机会\n");
            nextState = new PlatformBlockingState();
            owner.setStartBlockingTime(System.currentTimeMillis());
        } else {
            nextState = new PlatformUnloadState();
        }
        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, nextState);
        owner.getTheater().monitorLoadingOnEnd(owner, false);

    }

    @Override
    public void onPreloadSuccess(PlatformOwner owner) {
        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, new PlatformCacheState());
        owner.getTheater().monitorLoadingOnEnd(owner, true);

    }

    @Override
    public void onPreloadTimeOut(PlatformOwner owner) {
        // A timeout is treated as a load failure, so it counts a retry and uses the suspend
        // messages rather than those of onPreloadFail.
        onLoadFail(owner);
    }


}
