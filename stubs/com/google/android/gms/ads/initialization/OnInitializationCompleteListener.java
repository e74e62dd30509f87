/* Stand-in for the Google Mobile Ads SDK (not served): the init callback; never called here. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
