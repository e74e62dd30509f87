/* Stand-in for the Mintegral ad SDK (not served): an ad (campaign); no ad is ever served, so none is made. */
package com.mintegral.msdk.out;

import android.graphics.drawable.Drawable;

public interface Campaign {
    String getId();
    String getAppName();
    String getAppDesc();
    String getAdCall();
    String getIconUrl();
    String getImageUrl();
    Drawable getIconDrawable();
    double getRating();
    int getType();
    void loadIconUrlAsyncWithBlock(OnImageLoadListener listener);
}
