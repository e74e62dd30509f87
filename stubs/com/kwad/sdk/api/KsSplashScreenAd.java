/* Stand-in for the Kuaishou ad SDK (not served, api package): a splash ad; no ad is ever served, so none is made. */
package com.kwad.sdk.api;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public interface KsSplashScreenAd {
    Fragment getFragment(SplashScreenAdInteractionListener listener);
    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String msg);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
    }
}
