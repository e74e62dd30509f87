/* Stand-in for the Mintegral ad SDK (not served): a banner view that stays empty; load answers onLoadFailed. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * In this stub, load only posts onLoadFailed to the main looper; init, refresh time and release do
 * nothing, so the view stays empty.
 */
public class MTGBannerView extends FrameLayout {
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFailed(NoAd.MSG);
                }
            }
        });
    }

    public void release() {
    }
}
