/* Stand-in for the Kuaishou ad SDK (not served, api package): a rendered feed ad; no ad is ever served, so none is made. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    View getFeedView(Context context);
    void setAdInteractionListener(AdInteractionListener listener);
    void setVideoPlayConfig(KsAdVideoPlayConfig config);
    void setVideoSoundEnable(boolean enable);

    interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
    }
}
