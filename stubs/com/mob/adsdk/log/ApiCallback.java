/* Stand-in for the Mob ad SDK (its class is not in the tree): an ad request's answer. */
package com.mob.adsdk.log;

public interface ApiCallback<T> {
    void onResponse(T response);

    void onFailure(Throwable t);
}
