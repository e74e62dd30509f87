/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a network SDK's init result. */
package com.valretix.core.tsdk;

public interface InitCallback {
    void onSuccess();

    void onError(int code, String message);
}
