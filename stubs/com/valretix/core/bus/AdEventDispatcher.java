/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): takes the bus events of one ad type. */
package com.valretix.core.bus;

public interface AdEventDispatcher {
    void dispatchEvent(AdEvent event);
}
