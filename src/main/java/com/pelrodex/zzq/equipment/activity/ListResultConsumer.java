/*
 * Success handler for the list request: ends the refresh layout's animations, removes the status
 * view's state views and passes the whole result to showEquipList.
 */
package com.pelrodex.zzq.equipment.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.equipment.entity.EquipmentListBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class ListResultConsumer implements Consumer<Result<List<EquipmentListBean>>> {
    final EquipmentListActivity activity;

    ListResultConsumer(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<EquipmentListBean>> result) throws Exception {
        // Both finish calls run because one consumer serves both the refresh and the load-more
        // gesture.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.statusView.removeStateViews();
        activity.showEquipList(result);
    }
}
