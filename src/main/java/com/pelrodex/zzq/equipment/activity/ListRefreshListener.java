/*
 * Links the refresh layout's pull-to-refresh and load-more gestures to the activity. Neither
 * callback tells loadEquipList which gesture fired, so what gets fetched is decided there alone.
 */
package com.pelrodex.zzq.equipment.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class ListRefreshListener implements OnRefreshLoadMoreListener {
    final EquipmentListActivity activity;

    ListRefreshListener(EquipmentListActivity activity) {
        this.activity = activity;
    }

    // 两种回调都重新加载列表
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadEquipList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadEquipList();
    }
}
