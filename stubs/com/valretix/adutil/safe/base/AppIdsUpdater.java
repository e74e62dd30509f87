/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): receives the advertising ids. */
package com.valretix.adutil.safe.base;

public interface AppIdsUpdater {
    void onCatch(APPIDS ids);
}
