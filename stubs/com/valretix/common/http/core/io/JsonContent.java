/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a JSON request body. */
package com.valretix.common.http.core.io;

public class JsonContent {
    public JsonContent(String json) {
    }
}
