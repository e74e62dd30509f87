/* Stand-in for the Baidu mobile ad SDK (not served, feeds package): a native ad loader whose request answers onNativeFail. */
package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.NoAd;

import java.util.List;

public class BaiduNative {
    private final NativeADEventListener listener;

    public BaiduNative(Context context, String adPlaceId, NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails, ignoring the parameters and place id, where the SDK's loader can answer
     * onNativeLoad with ads.
     */
    public void makeRequest(RequestParameters parameters) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
            }
        });
    }

    public interface NativeADEventListener {
        void onNativeLoad(List<NativeResponse> ads);
        void onNativeFail(NativeErrorCode code);
        void onADExposed(NativeResponse ad);
        void onAdClick(NativeResponse ad);
        void onLpClosed();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
    }
}
