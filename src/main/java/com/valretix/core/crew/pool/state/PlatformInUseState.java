/*
 * Handles an owner whose ad is in use. A consume, a show failure or a release moves it back to the
 * unload state unless a show limit ends it first. onConsume checks the media block limit before
 * the owner's own limit.
 */
package com.valretix.core.crew.pool.state;

import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformPool;
import com.valretix.core.crew.pool.PlatformState;
import com.valretix.core.helper.ShowLimitHelper;

/**
 * 广告位正在使用中
 */
public class PlatformInUseState extends PlatformState {

    @Override
    public String getStatusCode() {
        return "inUse";
    }

    @Override
    public void onConsume(PlatformOwner owner) {

        boolean isShare = owner.getTheater().isShareMethod();
        ShowLimitHelper.updateShowLimit(owner.getMediaBlockId());
        // When the theater is in share mode, the block limit never disposes here, and flow goes on
        // to the owner's own limit.
        if (ShowLimitHelper.isOutOfShowLimit(owner.getMediaBlockId(), owner.getOutBlockShowLimitNum()) && !isShare) {
            PlatformPool.getInstance(owner.getAdType()).disposeAll(owner.getMediaBlockId());
            return;
        }
        // Reached only when the block check did not dispose, so the unique-key count is updated
        // only for shows that left the block within its limit or were shared.
        ShowLimitHelper.updateShowLimit(owner.getUniqueKey());
        if (ShowLimitHelper.isOutOfShowLimit(owner.getUniqueKey(), owner.getAdvertisers().getShowNumber())) {
            dispose(owner);
            return;
        }

        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, new PlatformUnloadState());

    }

    @Override
    public void onShowFailed(PlatformOwner owner) {
        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, new PlatformUnloadState());
    }

    @Override
    public void releaseInUse(PlatformOwner owner) {
        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, new PlatformUnloadState());

        /** 通知站点这个广告位已经释放 **/
        owner.getTheater().onRelease(owner.getMediaBlockId(), owner);
    }

}
