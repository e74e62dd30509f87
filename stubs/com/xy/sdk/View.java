/* Stand-in for the XinYi (com.xy.sdk) ad SDK (not served): a banner view that stays empty; its load answers onAdFailed. */
package com.xy.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class View extends FrameLayout {
    static final int NO_AD = 204;
    static final String NO_AD_MSG = "no ad";

    private final VideoController videoController = new VideoController();
    private Listener listener;

    public View(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSize(Size size) {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void load(String adId) {
        final Listener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdFailed(NO_AD, NO_AD_MSG);
                }
            }
        });
    }

    public void destroy() {
    }
}
