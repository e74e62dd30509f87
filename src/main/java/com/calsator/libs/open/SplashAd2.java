/*
 * Loads a splash ad into a container the caller supplies. loadInto checks the position and ad ids
 * and sends any config error straight to the listener. Otherwise it builds a SplashAdView and
 * starts loading it. SplashAdViewListener later reads the package-private container, listener and
 * adView fields, so they must be set before the load starts.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.sdks.SdkValidator;
import com.calsator.libs.widget.SplashAdView;

public class SplashAd2 {

    private String adId;

    private String posId;

    private Context context;

    ViewGroup container;

    SplashAdListener2 listener;

    SplashAdView adView;

    public SplashAd2(Context context, String posId, String adId) {
        this.context = context;
        this.posId = posId;
        this.adId = adId;
    }

    private void createAdView() {
        adView = new SplashAdView(context, null);
        // Needs container to be set already, which is why loadInto assigns it before calling this
        // method. The view is given the container's own layout params object.
        adView.setLayoutParams(container.getLayoutParams());
    }

    public void loadInto(ViewGroup container, SplashAdListener2 listener) {
        this.listener = listener;
        this.container = container;
        ErrorCode errorCode = SdkValidator.verifyConfig(posId, adId);
        if (errorCode != null) {
            if (this.listener != null) {
                this.listener.onAdError(errorCode.getCode(), errorCode.getMessage());
            }
            return;
        }
        createAdView();
        adView.loadAd(posId, adId, new SplashAdViewListener(this));
    }

}
