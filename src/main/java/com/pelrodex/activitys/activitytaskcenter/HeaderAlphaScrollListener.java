/*
 * Fades the task center title bar and three header views in as the list scrolls, and enables
 * load-more only once the header has been scrolled past. On each scroll event it reads the
 * helper's package-private views and layout manager, so it must be registered only after attach
 * has found them, as setPageState(2) does.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class HeaderAlphaScrollListener extends RecyclerView.OnScrollListener {
    final PluginHelperTaskCenter pluginHelper;

    HeaderAlphaScrollListener(PluginHelperTaskCenter pluginHelper) {
        this.pluginHelper = pluginHelper;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int titleHeight = this.pluginHelper.titleBarView.getMeasuredHeight();
        // A height of 0 means the title bar has not been measured yet; skipping this case avoids a
        // division by zero.
        if(titleHeight != 0) {
            int firstVisiblePosition = this.pluginHelper.layoutManager.findFirstVisibleItemPosition();
            int scrollOffset = this.pluginHelper.contentRecycler.computeVerticalScrollOffset();
            if(firstVisiblePosition == 0 && scrollOffset <= titleHeight) {
                // Alpha is the share of the title height scrolled so far: with a 120 px bar and a
                // 30 px offset it is 0.25, and it reaches 1.0 at 120 px.
                float alpha = (float)scrollOffset * 1.0F / (float)titleHeight;
                this.pluginHelper.titleBarView.setAlpha(alpha);
                this.pluginHelper.backShowView.setAlpha(alpha);
                this.pluginHelper.descShowView.setAlpha(alpha);
                this.pluginHelper.titleShowView.setAlpha(alpha);
                this.pluginHelper.refreshLayout.setEnableLoadMore(false);
            } else {
                this.pluginHelper.titleBarView.setAlpha(1.0F);
                this.pluginHelper.backShowView.setAlpha(1.0F);
                this.pluginHelper.descShowView.setAlpha(1.0F);
                this.pluginHelper.titleShowView.setAlpha(1.0F);
                this.pluginHelper.refreshLayout.setEnableLoadMore(true);
            }

        }
    }
}
