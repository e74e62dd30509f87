/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one state of a pooled platform. */
package com.valretix.core.crew.pool.state;

import com.valretix.core.crew.pool.PlatformOwner;

public interface IPlatformState {
    String getStatusCode();

    void preload(PlatformOwner owner);

    void onPreloadSuccess(PlatformOwner owner);

    void onPreloadFail(PlatformOwner owner);

    void onPreloadTimeOut(PlatformOwner owner);

    boolean onLoadFail(PlatformOwner owner);

    void ready(PlatformOwner owner);

    void inUse(PlatformOwner owner);

    void releaseInUse(PlatformOwner owner);

    void onConsume(PlatformOwner owner);

    void onShowFailed(PlatformOwner owner);

    void releaseBlock(PlatformOwner owner);

    void reset(PlatformOwner owner);

    void dispose(PlatformOwner owner);
}
