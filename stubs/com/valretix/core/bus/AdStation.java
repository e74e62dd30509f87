/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a bus station that sees every event. */
package com.valretix.core.bus;

public interface AdStation {
    void onArrival(AdEvent event);
}
