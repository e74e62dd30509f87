/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the frame a native ad is bound into. */
package com.valretix.ads.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
