/* Stand-in for the Google Mobile Ads SDK (not served): initialize is taken and does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    public static String getVersionString() {
        return "0.0.0";
    }
}
