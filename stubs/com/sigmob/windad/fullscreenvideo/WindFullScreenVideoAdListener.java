/* Stand-in for the Sigmob ad SDK (not served): full-screen video callbacks; the tree's listeners take the defaults. */
package com.sigmob.windad.fullscreenvideo;

public interface WindFullScreenVideoAdListener {
    default void onFullScreenVideoAdLoadError(int errorCode, String placementId) {
    }
}
