/*
 * Click handler that makes EquipmentActivity reload its filter list through loadFilters,
 * regardless of which view was clicked.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;

class EquipmentClickListener implements View.OnClickListener {
    final EquipmentActivity activity;

    EquipmentClickListener(EquipmentActivity equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadFilters();
    }
}
