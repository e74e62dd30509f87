/*
 * Handles a pick in the equipment type pop-up: a changed position stores the new type index, label
 * text and type filter id, then reloads the list. Picking the same position is ignored.
 */
package com.pelrodex.zzq.equipment.activity;

import com.pelrodex.zzq.equipment.view.ChoiceItemPopWindow;

class EquipmentChoiceListener implements ChoiceItemPopWindow.OnItemSelectListener {
    final EquipmentListActivity activity;

    EquipmentChoiceListener(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String value) {
        if (activity.typeIndex != position) {
            activity.typeIndex = position;
            activity.typeView.setText(value);
            activity.typeFilter = activity.typeItems.get(activity.typeIndex).getId();
            activity.loadEquipList();
        }
    }
}
