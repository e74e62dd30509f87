/*
 * Opens the equipment detail screen for a tapped list row, passing that row's equipment id and the
 * activity's game alias as bundle extras.
 */
package com.pelrodex.zzq.equipment.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.ActivityUtil;

class ListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EquipmentListActivity activity;

    ListItemClickListener(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes equipList directly; a position outside that list makes get throw
        // IndexOutOfBoundsException.
        bundle.putString("equip_id", activity.equipList.get(position).getId());
        bundle.putString("game_alias", activity.gameAlias);
        ActivityUtil.startActivity(activity, EquipmentDetailActivity.class, bundle);
    }
}
