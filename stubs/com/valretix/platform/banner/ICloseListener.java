/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): told when a banner container is closed. */
package com.valretix.platform.banner;

public interface ICloseListener {
    void onClosed();
}
