/* Stand-in for the Google Mobile Ads SDK (not served): a banner size, taken and not used. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public AdSize(int width, int height) {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 0);
    }
}
