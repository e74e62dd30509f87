/* Stand-in for the Mob ad SDK (its class is not in the tree): follows the activity and volume of a video ad. */
package com.mob.adsdk.bridge;

import android.app.Activity;
import android.os.Bundle;

public interface ADTracker {
    void onCreated(Activity activity, Bundle savedInstanceState);

    void onStarted(Activity activity);

    void onResumed(Activity activity);

    void onPaused(Activity activity);

    void onStopped(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onDestroyed(Activity activity);

    void volumeChange();
}
