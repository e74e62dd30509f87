package com.valretix.room_gdt.platform.banner;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the loaded banner view into the given container.
 */
class ShowBannerTask implements Runnable {

    final GDT2Banner banner;
    final ViewGroup container;

    ShowBannerTask(GDT2Banner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public void run() {
        // Reported before the view is attached.
        banner.report(4100);
        container.setVisibility(View.VISIBLE);
        // Clears the container so the banner is its only child, filling it both ways.
        container.removeAllViews();
        container.addView(banner.mUnifiedBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
