/*
 * Flips the selection of one sub-type entry in the current category when its grid cell is tapped.
 * It then redraws the grid and pushes the new filter to the current page through applySelection.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;
import android.widget.AdapterView;

class FilterTypeItemClickListener implements AdapterView.OnItemClickListener {
    final EquipmentActivityOld activity;
    final EquipmentActivityOld.TypeFilterAdapter typeFilterAdapter;

    FilterTypeItemClickListener(EquipmentActivityOld equipmentActivity, EquipmentActivityOld.TypeFilterAdapter typeFilterAdapter) {
        this.activity = equipmentActivity;
        this.typeFilterAdapter = typeFilterAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The flag is flipped on the entry held in activity.categories, and position must index
        // that category's type list. applySelection runs after the flip so the new state is
        // included in the strings it sends.
        activity.categories.get(activity.currentPosition).getFilterTypeLists().get(position)
                .setSelect(!activity.categories.get(activity.currentPosition).getFilterTypeLists()
                        .get(position).isSelect());
        typeFilterAdapter.notifyDataSetChanged();
        activity.applySelection();
    }
}
