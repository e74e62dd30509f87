/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the integration checker's package check
 * (only made, never asked). */
package com.valretix.commom.utils;

public class PackageChecker {
}
