/*
 * A Runnable that receiveCacheStatus posts to the main looper, so the config panel refreshes its
 * platform status on the UI thread.
 */
package com.valretix.checker.view;

import com.valretix.checker.bean.CacheBean;

class CacheStatusTask implements Runnable {
    final FloatValretixInfoView view;
    final CacheBean bean;

    CacheStatusTask(FloatValretixInfoView view, CacheBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void run() {
        view.mConfigView.refreshPlatformStatus(bean);
    }
}
