/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the native (template) ad; it runs the tree's
 * NativeAd2 and hands its events to the m listener. a() loads, a(container) shows. */
package com.calsator.libs.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class l {
    private final NativeAd2 ad;

    public l(Context context, String placementId, String slotId, final m listener) {
        ad = new NativeAd2(context, placementId, slotId, new NativeAdListener2() {
            @Override
            public void onAdSuccess() {
                listener.onAdSuccess();
            }

            @Override
            public void onAdError(int errorCode, String errorMessage) {
                listener.onAdError(errorCode, errorMessage);
            }

            @Override
            public void onAdReady() {
                listener.onAdReady();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdViewReady(View view) {
                listener.a(view);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onRenderFail(int errorCode, String errorMessage) {
                listener.onRenderFail(errorCode, errorMessage);
            }
        });
    }

    public void a() {
        ad.load();
    }

    public void a(ViewGroup container) {
        ad.show(container);
    }
}
