/* Stand-in for the Kuaishou ad SDK (not served, api package): a native ad; no ad is ever served, so none is made. */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    String getAdDescription();
    String getActionDescription();
    float getAppScore();
    List<KsImage> getImageList();
    int getInteractionType();
    int getMaterialType();
    Bitmap getSdkLogo();
    View getVideoView(Context context, boolean autoPlay);
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
    }
}
