/* Stand-in for the Mob ad SDK (its class is not in the tree): runs a message's work on the main thread. */
package com.mob.adsdk.utils;

import android.os.Message;

public interface UICallback {
    void onDone(Message msg);
}
