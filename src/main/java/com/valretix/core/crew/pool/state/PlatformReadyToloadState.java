/*
 * Handles an owner that is ready to load. preload stamps the start time and moves it to loading,
 * reset sends it back to unload, and a preload failure adds a retry that either blocks it or
 * leaves it in this state.
 */
package com.valretix.core.crew.pool.state;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdBus;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformPool;
import com.valretix.core.crew.pool.PlatformState;

public class PlatformReadyToloadState extends PlatformState {

    private static final String TAG = "ValretixAds_PlatformReadyToloadStat";

    @Override
    public String getStatusCode() {
        return "ready_to_load";
    }


    @Override
    public void onPreloadFail(PlatformOwner owner) {
        owner.setRetry(owner.getRetry() + 1);
        // Below the retry limit no move happens, so the owner stays ready to load for another
        // attempt.
        if (owner.isOutOfRetry()) {
            // Stamped before the move to blocking, so the time is already set when the owner
            // enters that state.
            owner.setStartBlockingTime(System.currentTimeMillis());
            PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, new PlatformBlockingState());
            AdBus.getInstance().postDebugInfo(owner.getPlatform(), "this ad would be blocking temporarily-two.");
            LogUtil.w(TAG, owner.getPlatform().getUniqueId() + " would be blocking temporarily-one " + owner.getBlockingTimeMills() / 1000 + "s");
            AdBus.getInstance().postSimplyInfoToStation(owner.getPlatform(), 8196,
                    owner.getAdType(), owner.getPlatform().getName()+owner.getPlatform().getThirdPartyBlockId()
                            + "加载失败过多" + owner.getBlockingTimeMills() / 1000 + "s内不再获得加载机会\n");
        }
        owner.getTheater().monitorLoadingOnEnd(owner, false);
    }

    @Override
    public void reset(PlatformOwner owner) {
        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, new PlatformUnloadState());
    }

    @Override
    public void preload(PlatformOwner owner) {
        PlatformPool instance = PlatformPool.getInstance(owner.getAdType());
        owner.setStartLoadingTime(System.currentTimeMillis());
        // Moving before owner.preload() means the owner is already in the loading state while the
        // load runs.
        instance.moveTo(owner, this, new PlatformLoadingState());
        owner.preload();

    }
}
