/* Stand-in for the Baidu mobile ad SDK (not served): a portrait feed video view; stays empty. */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedPortraitVideoView extends FrameLayout {
    public FeedPortraitVideoView(Context context) {
        super(context);
    }
}
