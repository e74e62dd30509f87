/* Stand-in for the Mob ad SDK (its class is not in the tree): the SDK's own splash; told while an app
 * download dialog is open (1 open, 2 closed). */
package com.mob.adsdk.msad.splash;

public class SplashLayout {
    private int downloadDialogState;

    public void onDownloadDialogState(int state) {
        downloadDialogState = state;
    }
}
