/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one self-rendered native ad. */
package com.valretix.ads.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGNativeAd;

import java.util.List;

public interface NativeData {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrlList();

    String getActionText();

    Bitmap getAdLogo();

    int getAdType();

    void bindAdToView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                      MGNativeAd.NativeAdInteractCallback callback);

    void release();
}
