/*
 * Opens an EquipDetailBottomFragment for the tapped item, passing the id of the entry at the same
 * index in activity.equipments. That list is the one EquipmentListDataConsumer fills and hands to
 * the adapter, so the index must fall within it.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.lol.equipment.fragment.EquipDetailBottomFragment;

class EquipmentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EquipmentActivity activity;

    EquipmentItemClickListener(EquipmentActivity equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        EquipDetailBottomFragment bottomFragment = new EquipDetailBottomFragment(
                activity.equipments.get(i).getId());
        // The tag names this sheet in the fragment manager.
        bottomFragment.show(activity.getSupportFragmentManager(), "EquipDetailBottomFragment");
    }
}
