/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an HTTP call's result. */
package com.valretix.common.http.core.call;

import com.valretix.common.http.core.Response;

public interface Callback {
    void onFailure(Exception e);

    void onResponse(Response response);
}
