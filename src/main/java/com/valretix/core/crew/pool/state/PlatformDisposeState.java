/*
 * Disposed pool state: releasing an in-use owner here only notifies the theater of the freed media
 * block, with no move to another state, and reset does nothing.
 */
package com.valretix.core.crew.pool.state;

import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformState;

public class PlatformDisposeState extends PlatformState {
    @Override
    public String getStatusCode() {
        return "dispose";
    }

    @Override
    public void releaseInUse(PlatformOwner owner) {
        owner.getTheater().onRelease(owner.getMediaBlockId(), owner);
    }

    @Override
    public void reset(PlatformOwner owner) {
        //do nothing now
    }
}
