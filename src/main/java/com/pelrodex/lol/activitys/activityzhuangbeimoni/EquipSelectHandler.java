/*
 * Receives an equipment detail from EquipDataCache and passes it to the activity's
 * onEquipSelected, which validates and places it. A failed load is ignored, so that equip is left
 * out.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.EquipDataCache;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

class EquipSelectHandler implements EquipDataCache.DataCallback {
    final ActivityZhuangbeiMoni activity;

    EquipSelectHandler(ActivityZhuangbeiMoni activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object object) {
        EquipDetailBean equipDetailBean = (EquipDetailBean) object;
        activity.onEquipSelected(equipDetailBean);
    }

    @Override
    public void onError() {
    }
}
