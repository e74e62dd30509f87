/*
 * Fills EquipmentActivity's equipment list from a result: the list is replaced in place, loading
 * is hidden, a separate empty view is shown only for zero items, and the same list is passed to
 * the adapter.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class EquipmentListDataConsumer implements Consumer<Result<List<EquipDetailBean>>> {
    final EquipmentActivity activity;

    EquipmentListDataConsumer(EquipmentActivity equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void accept(Result<List<EquipDetailBean>> response) throws Exception {
        if (response == null) {
            activity.statusView.showEmpty();
            return;
        }
        // Null data shows the empty state and leaves the list as it was.
        List<EquipDetailBean> detailBeans = response.getData();
        if (detailBeans == null) {
            activity.statusView.showEmpty();
            return;
        }
        // Cleared and refilled rather than reassigned, so activity.equipments stays the object
        // that EquipmentItemClickListener indexes and the adapter receives below.
        activity.equipments.clear();
        activity.equipments.addAll(detailBeans);

        activity.statusView.hideLoading();
        // For example, an empty payload passes the null check, empties the list and shows
        // emptyView rather than the status view's empty state.
        activity.emptyView.setVisibility(activity.equipments.size() == 0 ? View.VISIBLE : View.GONE);
        activity.adapter.setNewData(activity.equipments);
    }
}
