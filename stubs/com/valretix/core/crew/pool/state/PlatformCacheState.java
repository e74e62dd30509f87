/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a platform holding a loaded ad. */
package com.valretix.core.crew.pool.state;

import com.valretix.core.crew.pool.PlatformState;

public class PlatformCacheState extends PlatformState {
    @Override
    public String getStatusCode() {
        return STATE_CACHE;
    }
}
