/*
 * Flips the selection of one area entry in the current category when its grid cell is tapped. It
 * then redraws the grid and pushes the new filter to the current page through applySelection.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;
import android.widget.AdapterView;

class FilterAreaItemClickListener implements AdapterView.OnItemClickListener {
    final EquipmentActivityOld activity;
    final EquipmentActivityOld.AreaFilterAdapter areaFilterAdapter;

    FilterAreaItemClickListener(EquipmentActivityOld equipmentActivity, EquipmentActivityOld.AreaFilterAdapter areaFilterAdapter) {
        this.activity = equipmentActivity;
        this.areaFilterAdapter = areaFilterAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The flag is flipped on the entry held in activity.categories, and position must index
        // that category's area list. applySelection runs after the flip so the new state is
        // included in the strings it sends.
        activity.categories.get(activity.currentPosition).getFilterAreaLists().get(position)
                .setSelect(!activity.categories.get(activity.currentPosition).getFilterAreaLists()
                        .get(position).isSelect());
        areaFilterAdapter.notifyDataSetChanged();
        activity.applySelection();
    }
}
