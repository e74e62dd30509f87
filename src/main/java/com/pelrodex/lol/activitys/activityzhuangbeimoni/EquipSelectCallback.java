/*
 * Notifies a listener when equipment is selected or a plan is saved or cleared.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import com.pelrodex.lol.equipment.entity.EquipDetailBean;

public interface EquipSelectCallback {
    void onEquipSelected(EquipDetailBean equipBean);

    void onPlanSaved();

    void onPlanCleared();
}
