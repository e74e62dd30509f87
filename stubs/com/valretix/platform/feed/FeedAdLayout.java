/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the frame a feed ad's media shows in; it
 * holds one media view at a time. */
package com.valretix.platform.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FeedAdLayout extends FrameLayout {
    private String holderImageUrl;

    public FeedAdLayout(Context context) {
        super(context);
    }

    /** The image shown until the media loads. */
    public void setHolderImageUrl(String url) {
        holderImageUrl = url;
    }

    public void updateAdView(View adView) {
        removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
