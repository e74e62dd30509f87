/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an optional module of the SDK. */
package com.valretix.ioc.module.base;

import android.content.Context;

public interface IMoudule {
    void initialize(Context context);
}
