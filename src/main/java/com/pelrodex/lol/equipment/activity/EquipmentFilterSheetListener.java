/*
 * Connects the bottom filter sheet's buttons to EquipmentActivity. Confirm refreshes the filter
 * text and reset clears the filters, and both then call loadList with true, unlike the first load,
 * which passes false.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;

import com.pelrodex.lol.equipment.fragment.EquipmentSearchFilterBotttomFragment;

class EquipmentFilterSheetListener implements EquipmentSearchFilterBotttomFragment.FilterActionListener {
    final EquipmentActivity activity;

    EquipmentFilterSheetListener(EquipmentActivity equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void onConfirm(View view) {
        activity.updateFilterText();
        activity.loadList(true);
    }

    @Override
    public void onReset(View view) {
        activity.resetFilters();
        activity.loadList(true);
    }
}
