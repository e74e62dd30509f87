/* Stand-in for the ByteDance open ad SDK (not served): a draw-feed ad; no ad is ever served, so none is made. */
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
    int getAppScore();
    void setCanInterruptVideoPlay(boolean can);
    void setDrawVideoListener(DrawVideoListener listener);

    interface DrawVideoListener {
        void onClick();
        void onClickRetry();
    }
}
