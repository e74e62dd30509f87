/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one media request as the director keeps it. */
package com.valretix.core.crew;

import android.content.Context;

import com.valretix.core.crew.bean.Result;

public interface IDeploy {
    Context getContext();

    boolean isReady();

    void load();

    void onReceiveEvent(int eventCode, Result result);

    void release();
}
