/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a platform that follows its activity. */
package com.valretix.platform.core;

public interface IUILifecycle {
    void onResume();

    void onPause();

    void onDestroy();
}
