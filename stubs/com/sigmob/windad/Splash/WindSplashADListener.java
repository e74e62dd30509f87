/* Stand-in for the Sigmob ad SDK (not served): splash callbacks; the tree's listeners take the defaults. */
package com.sigmob.windad.Splash;

public interface WindSplashADListener {
    default void onSplashAdFailToPresent(int errorCode, String placementId) {
    }
}
