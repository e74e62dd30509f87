/* Stand-in for the Mintegral ad SDK (not served): a native ad loader whose load answers onAdLoadError. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In this stub, load only posts onAdLoadError to the main looper, checking for a listener only
 * when the post runs. The tracking listener and registerView are ignored.
 */
public class MtgNativeHandler {
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadError(NoAd.MSG);
                }
            }
        });
    }

    public void registerView(View view, List<View> views, Campaign campaign) {
    }
}
