/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a factory that takes the adapter names of
 * one ad type. */
package com.valretix.plugins.factory;

import java.util.Map;

public interface ITelevision {
    String televisionType();

    Map<String, String> getConfigBox();
}
