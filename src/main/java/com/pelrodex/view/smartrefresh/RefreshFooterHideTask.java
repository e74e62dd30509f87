/*
 * Hides a RefreshFooterCons's no-more-data area when run, queued through View.post during
 * initView.
 */
package com.pelrodex.view.smartrefresh;

import android.view.View;

class RefreshFooterHideTask implements Runnable {
    final RefreshFooterCons footer;


    RefreshFooterHideTask(RefreshFooterCons footer) {
        this.footer = footer;
    }

    @Override
    public void run() {
        footer.noDataView.setVisibility(View.GONE);
    }
}
