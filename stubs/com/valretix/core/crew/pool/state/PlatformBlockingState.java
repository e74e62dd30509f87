/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a platform held back after too many failed loads. */
package com.valretix.core.crew.pool.state;

import com.valretix.core.crew.pool.PlatformState;

public class PlatformBlockingState extends PlatformState {
    @Override
    public String getStatusCode() {
        return STATE_BLOCKING;
    }
}
