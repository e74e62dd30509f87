/*
 * Fades the title background and the blank title view in as the list scrolls past the banner. They
 * reach full opacity once the scroll offset passes the title background's height.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class ToolsScrollListener extends RecyclerView.OnScrollListener {

    final FragmentTools tools;

    ToolsScrollListener(FragmentTools tools) {
        this.tools = tools;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Without banners, showBanners has already made the title opaque, so nothing changes here.
        if (!tools.bannerAdapter.hasBanners()) {
            return;
        }
        int backHeight = tools.titleBackView.getMeasuredHeight();
        // The height is 0 before layout, and dividing by it would give an infinite or NaN alpha.
        if (backHeight == 0) {
            return;
        }
        int firstPos = tools.layoutManager.findFirstVisibleItemPosition();
        int scrollDy = tools.recyclerView.computeVerticalScrollOffset();
        if (firstPos == 0 && scrollDy <= backHeight) {
            // For example, a backHeight of 200 and an offset of 50 give an alpha of 0.25. Any
            // offset past 200, or the first item scrolled off screen, gives an alpha of 1.
            float al = scrollDy * 1f / backHeight;
            tools.titleBackView.setAlpha(al);
            tools.titleBlankView.setAlpha(al);
        } else {
            tools.titleBackView.setAlpha(1);
            tools.titleBlankView.setAlpha(1);
        }
    }
}
