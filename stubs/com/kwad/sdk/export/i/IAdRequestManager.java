/* Stand-in for the Kuaishou ad SDK (not served): the old request manager; a reward video load answers onError with no-fill on the main looper. */
package com.kwad.sdk.export.i;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public class IAdRequestManager {
    public void loadRewardVideoAd(AdScene scene, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(40003, "no ad");
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
