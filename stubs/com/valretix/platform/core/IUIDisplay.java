/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a platform that pauses with its display. */
package com.valretix.platform.core;

public interface IUIDisplay {
    void onResume();

    void onPause();
}
