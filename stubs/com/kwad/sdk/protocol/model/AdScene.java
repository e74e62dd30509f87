/* Stand-in for the Kuaishou ad SDK (not served): a request scene of the old API. */
package com.kwad.sdk.protocol.model;

public class AdScene {
    public int adNum;

    public AdScene(long posId) {
    }
}
