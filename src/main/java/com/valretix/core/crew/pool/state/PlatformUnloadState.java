/*
 * Resting state for an owner with nothing loaded: ready moves it to ready-to-load through the
 * pool, and reset leaves it where it is.
 */
package com.valretix.core.crew.pool.state;

import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformPool;
import com.valretix.core.crew.pool.PlatformState;

public class PlatformUnloadState extends PlatformState {

    @Override
    public String getStatusCode() {
        return "unload";
    }

    @Override
    public void ready(PlatformOwner owner) {
        PlatformPool.getInstance(owner.getAdType()).moveTo(owner, this, new PlatformReadyToloadState());
    }

    @Override
    public void reset(PlatformOwner owner) {
        //do nothing now
    }
}
