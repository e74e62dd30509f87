/*
 * Posted by PluginHelperTaskCenter.setPageState(2) with a 100 ms delay; when run, it marks the
 * helper's refresh layout as having no more data.
 */
package com.pelrodex.activitys.activitytaskcenter;

class DelayedRefreshTask implements Runnable {
    final PluginHelperTaskCenter pluginHelper;

    DelayedRefreshTask(PluginHelperTaskCenter pluginHelper) {
        this.pluginHelper = pluginHelper;
    }

    @Override
    public void run() {
        this.pluginHelper.refreshLayout.setNoMoreData(true);
    }
}
