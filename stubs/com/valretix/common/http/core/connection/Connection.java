/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): HTTP methods. */
package com.valretix.common.http.core.connection;

public interface Connection {
    enum Method {
        GET, POST
    }
}
