/*
 * Hides a MyLoadFooter's no-more-data area when run, queued during initView so it happens after
 * construction.
 */
package com.pelrodex.view.smartrefresh;

import android.view.View;

class MyLoadFooterHideTask implements Runnable {
    final MyLoadFooter footer;

    MyLoadFooterHideTask(MyLoadFooter footer) {
        this.footer = footer;
    }

    @Override
    public void run() {
        footer.noDataView.setVisibility(View.GONE);
    }
}
