/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a request result callback (only held). */
package com.valretix.core;

public interface RequestCallback {
}
