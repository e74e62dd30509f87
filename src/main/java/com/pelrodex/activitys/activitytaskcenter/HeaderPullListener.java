/*
 * Forwards the header's scroll offset to the presenter's applyScrollScale while the header is both
 * pulling and releasing, so the same scaling follows the drag down and the spring back. These are
 * the only two callbacks it overrides from the library's SimpleMultiPurposeListener.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.support.annotation.NonNull;

class HeaderPullListener extends com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener {
    final PluginHelperTaskCenter presenter;

    HeaderPullListener(PluginHelperTaskCenter pluginHelperTaskCenter) {
        this.presenter = pluginHelperTaskCenter;
    }

    @Override
    public void onHeaderReleasing(@NonNull com.scwang.smartrefresh.layout.api.RefreshHeader header, float currentDragRate, int scrollValue, int headerHeight, int extendHeight) {
        presenter.applyScrollScale(scrollValue);
    }

    @Override
    public void onHeaderPulling(@NonNull com.scwang.smartrefresh.layout.api.RefreshHeader header, float currentDragRate, int scrollValue, int headerHeight, int extendHeight) {
        presenter.applyScrollScale(scrollValue);
    }
}
