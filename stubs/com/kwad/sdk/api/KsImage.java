/* Stand-in for the Kuaishou ad SDK (not served, api package): an ad image; no ad is ever served, so none is made. */
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
    boolean isValid();
}
