/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): receives the strategies' load results. */
package com.valretix.core.strategy;

public interface AdEventListener {
    void onEvent(AdEvent event);
}
