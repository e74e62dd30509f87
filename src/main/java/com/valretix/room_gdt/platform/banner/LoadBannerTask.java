/*
 * Runs on the UI thread to start a GDT banner load for the given GDT2Banner, replacing its current
 * view.
 */
package com.valretix.room_gdt.platform.banner;

import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

class LoadBannerTask implements Runnable {

    final GDT2Banner banner;

    LoadBannerTask(GDT2Banner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // An earlier view is detached and destroyed before the new one is made, so repeated loads
        // do not leave old views attached.
        if (banner.mUnifiedBannerView != null) {
            if (banner.mUnifiedBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.mUnifiedBannerView.getParent()).removeView(banner.mUnifiedBannerView);
            }
            banner.mUnifiedBannerView.destroy();
        }
        // banner.new BannerListener() binds the listener to this banner, so its callbacks reach
        // that banner's inLoadingProcess flag and event methods.
        banner.mUnifiedBannerView = new UnifiedBannerView(banner.getContext(), banner.mThirdPartyBlockId, banner.new BannerListener());

        banner.mUnifiedBannerView.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);
        banner.mUnifiedBannerView.loadAD();
    }
}
