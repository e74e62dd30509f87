/*
 * Runs on the main thread from BaiduBanner.load(). It creates a fresh AdView for the block id,
 * wires the shared listener, and places the view inside an invisible BAVContainer attached to the
 * activity's content view, where it can load before show. Each run replaces mBannerView and resets
 * the preload and first-show flags.
 */
package com.valretix.room_baidu.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.valretix.platform.banner.BAVContainer;

class BannerPreloadTask implements Runnable {

    final BaiduBanner banner;

    BannerPreloadTask(BaiduBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.inPreloadProcess = true;
        banner.mBannerView = new AdView(banner.getContext(), AdSize.Banner, banner.mThirdPartyBlockId);
        banner.mBannerView.setListener(banner.mAdListener);
        // The container is created on the first preload and reused after that.
        if (banner.mAdContainer == null) {
            banner.mAdContainer = new BAVContainer(banner.getContext());
        }
        ViewGroup rootView = (ViewGroup) banner.getContext().findViewById(android.R.id.content);
        // Attaching to the content view gives the hidden AdView a window; BannerShowTask later
        // detaches the container from whatever parent it has.
        rootView.addView(banner.mAdContainer);
        banner.mAdContainer.setOnCloseListener(new BannerCloseListener(this));
        banner.mAdContainer.setShowCloseBtn(banner.isShowCloseButton());
        banner.mAdContainer.setVisibility(View.INVISIBLE);
        banner.mAdContainer.addView(banner.mBannerView);
        banner.firstShowAd = true;
    }
}
