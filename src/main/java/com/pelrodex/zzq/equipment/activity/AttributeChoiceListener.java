/*
 * Handles a pick in the attribute choice pop-up: a new position stores the class index, writes the
 * value into both the class and func labels, sets the class filter id and reloads the equipment
 * list. Picking the current position does nothing.
 */
package com.pelrodex.zzq.equipment.activity;

import com.pelrodex.zzq.equipment.view.ChoiceItemPopWindow;

class AttributeChoiceListener implements ChoiceItemPopWindow.OnItemSelectListener {
    final EquipmentListActivity activity;

    AttributeChoiceListener(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String value) {
        if (activity.classIndex != position) {
            activity.classIndex = position;
            activity.classView.setText(value);
            activity.funcView.setText(value);
            activity.classFilter = activity.classItems.get(activity.classIndex).getId();
            activity.loadEquipList();
        }
    }
}
