/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out listener of the default
 * Mintegral view: a video click goes to the view's media click listener. */
package com.valretix.room_mobvista.platform.nativead;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

class NativeMediaViewListener implements OnMTGMediaViewListener {
    final DefaultMintegralNativeView view;

    NativeMediaViewListener(DefaultMintegralNativeView view) {
        this.view = view;
    }

    @Override
    public void onEnterFullscreen() {
    }

    @Override
    public void onExitFullscreen() {
    }

    @Override
    public void onStartRedirection(Campaign campaign, String url) {
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String url) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String url) {
    }

    @Override
    public void onVideoAdClicked(Campaign campaign) {
        if (view.mMediaViewClickListener != null) {
            view.mMediaViewClickListener.onClick(campaign);
        }
    }

    @Override
    public void onVideoStart() {
    }
}
