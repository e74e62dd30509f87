/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a network SDK's manager. */
package com.valretix.core.tsdk;

import android.content.Context;

public interface IPlatformSDKManager<T> {
    void init(Context context, String appKey, String appSecret, InitCallback callback);

    T getSDKController();
}
