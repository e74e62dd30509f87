/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the error kinds of the splash listeners. */
package com.valretix;

public enum ValretixAdsError {
    SHOW_ERROR, REQUEST_THIRD_PARTY_FAILED, CONFIG_ERROR, INTERNAL_ERROR, SPLASH_CONFIG_TIMEOUT
}
