/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an old native ad plugin as the factory checks it. */
package com.valretix.platform.core;

public interface IPlatform {
    boolean isSDKIncluded();

    boolean isSupported();
}
