/*
 * Copies the loaded tool entries into the discover row and its grid adapter, then refreshes the
 * row.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolsDataManager;

class DiscoverRefreshTask implements Runnable {
    final AdapterZixunDiscover discover;

    DiscoverRefreshTask(AdapterZixunDiscover discover) {

        this.discover = discover;
    }

    @Override
    public void run() {
        discover.tools = ToolsDataManager.getInstance().getEntries();
        discover.toolsAdapter.setItems(discover.tools);
        // tools is assigned before this refresh because the row's getItemCount reads it.
        discover.notifyDataSetChanged();
    }
}
