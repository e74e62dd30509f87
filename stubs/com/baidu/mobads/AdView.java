/* Stand-in for the Baidu mobile ad SDK (not served): a banner view that stays empty; once its listener is set it answers onAdFailed. */
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public AdView(Context context, AdSize size, String adPlaceId) {
        this(context, adPlaceId);
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(final AdViewListener listener) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NoAd.MSG);
            }
        });
    }

    public void destroy() {
    }
}
