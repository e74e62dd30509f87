/*
 * Receives Mintegral media view events for the L-Text & R-Image view. Entering or leaving
 * fullscreen and video start are only logged, and the redirection callbacks do nothing. A video ad
 * click passes its campaign to the view's media view click listener when one is set.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.valretix.commom.utils.LogUtil;

/**
 * OnMTGMediaViewListener implementation for L-Text & R-Image view
 *
 */
class LTextRImageMediaViewListener implements OnMTGMediaViewListener {

    final MintegralLTextRImageNativeView view;

    LTextRImageMediaViewListener(MintegralLTextRImageNativeView view) {
        this.view = view;
    }

    @Override
    public void onEnterFullscreen() {
        LogUtil.d("#onEnterFullscreen");
    }

    @Override
    public void onExitFullscreen() {
        LogUtil.d("#onExitFullscreen");
    }

    /**
     * All three redirection callbacks are empty, so redirection progress or failure never reaches
     * the view or its listeners.
     */
    @Override
    public void onStartRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String s) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String s) {
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        LogUtil.d("#onVideoAdClicked : " + campaign);
        if (view.mMediaViewClickListener != null) {
            view.mMediaViewClickListener.onClick(campaign);
        }
    }

    @Override
    public void onVideoStart() {
        LogUtil.d("#onVideoStart");
    }
}
