/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a native request (only held by NativeDeploy). */
package com.valretix.core.strategy;

public class AdRequest {
}
