/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a cached old-native ad (no old-native
 * adapter is in the tree, so none is ever made). */
package com.valretix.adutil.parser;

public class NativeAdBeanPro {
    public String ourBlockId;
}
