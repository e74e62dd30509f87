/*
 * Runs on the UI thread for each XinYiBanner.show call. It builds a RelativeLayout sized to the
 * dimensions computed by BannerLoadRunnable and replaces any earlier SDK view with a new one. It
 * wires a fresh ProxyListener to both ad and video callbacks, starts loading the block id and
 * attaches the wrapper to the caller's container. Load must have run first, or both sizes are
 * still 0.
 */
package com.valretix.room_xinyi.platform.banner;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.xy.sdk.Size;
import com.xy.sdk.View;

class BannerShowRunnable implements Runnable {
    final XinYiBanner xinYiBanner;
    final ViewGroup container;

    BannerShowRunnable(XinYiBanner xinYiBanner, ViewGroup container) {
        this.xinYiBanner = xinYiBanner;
        this.container = container;
    }

    @Override
    public void run() {
        xinYiBanner.report(4100);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(xinYiBanner.mBannerWidth, xinYiBanner.mBannerHeight);

        // This is the banner's own container field, not the ViewGroup passed in. A new wrapper
        // replaces it on every show.
        xinYiBanner.container = new RelativeLayout(xinYiBanner.getContext());
        xinYiBanner.container.setLayoutParams(iconParams);

        // Destroying the old SDK view first means the banner holds only one view at a time.
        if (xinYiBanner.mView != null) {
            xinYiBanner.mView.destroy();
            xinYiBanner.mView = null;
        }

        xinYiBanner.mView = new View(xinYiBanner.getContext());
        xinYiBanner.mProxyListener = xinYiBanner.new ProxyListener();
        xinYiBanner.mView.setListener(xinYiBanner.mProxyListener);
        xinYiBanner.mView.setSize(new Size(xinYiBanner.mBannerWidth, xinYiBanner.mBannerHeight));
        xinYiBanner.mView.getVideoController().setVideoListener(xinYiBanner.mProxyListener);
        xinYiBanner.container.addView(xinYiBanner.mView, xinYiBanner.mBannerWidth, xinYiBanner.mBannerHeight);
        xinYiBanner.mView.load(xinYiBanner.mThirdPartyBlockId);

        // Uses the caller's ViewGroup captured in the constructor, which has the same name as the
        // banner field.
        container.addView(xinYiBanner.container);
    }
}
