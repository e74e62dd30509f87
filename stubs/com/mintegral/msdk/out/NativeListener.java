/* Stand-in for the Mintegral ad SDK (not served): native ad callbacks. */
package com.mintegral.msdk.out;

import java.util.List;

/**
 * MtgNativeHandler here calls only onAdLoadError and never keeps a tracking listener.
 */
public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);
        void onAdLoadError(String msg);
        void onAdClick(Campaign campaign);
        void onAdFramesLoaded(List<Frame> frames);
        void onLoggingImpression(int adSourceType);
    }

    public interface NativeTrackingListener {
        boolean onInterceptDefaultLoadingDialog();
        void onShowLoading(Campaign campaign);
        void onDismissLoading(Campaign campaign);
        void onStartRedirection(Campaign campaign, String url);
        void onFinishRedirection(Campaign campaign, String url);
        void onRedirectionFailed(Campaign campaign, String url);
        void onDownloadStart(Campaign campaign);
        void onDownloadFinish(Campaign campaign);
        void onDownloadProgress(int progress);
    }
}
