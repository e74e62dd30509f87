/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an HTTP response (none is ever made: every call fails). */
package com.valretix.common.http.core;

public interface Response {
    int getCode();

    String getBody();
}
