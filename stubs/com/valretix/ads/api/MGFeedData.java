/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one feed ad. */
package com.valretix.ads.api;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGFeedAd;

import java.util.List;

public interface MGFeedData {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    String getActionText();

    double getRating();

    void registerView(ViewGroup container, ViewGroup anchorView, List<View> clickViews, List<View> creativeViews,
                      MGFeedAd.FeedADInteractCallback callback);

    void release();
}
