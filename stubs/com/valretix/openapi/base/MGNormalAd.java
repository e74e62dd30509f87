/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what every media-facing ad offers. */
package com.valretix.openapi.base;

public interface MGNormalAd {
    String getBlockId();

    void load();
}
