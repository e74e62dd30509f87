/* Stand-in for the Tencent GDT ad SDK (not served): a banner view that stays empty; loadAD answers onNoAD. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener);
    }

    public void loadAD() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.NO_AD);
            }
        });
    }

    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * Ignored here, while the GDT SDK rotates the banner every given number of seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void destroy() {
    }
}
