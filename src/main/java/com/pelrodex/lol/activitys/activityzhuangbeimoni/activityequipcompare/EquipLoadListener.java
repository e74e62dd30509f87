/*
 * Gathers equipment details for EquipCompareView: each successful load is appended to
 * selectedEquips, and when their count equals selectedIds the details are sorted into plan order
 * and given to selectedAdapter.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.EquipDataCache;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EquipLoadListener implements EquipDataCache.DataCallback {
    final EquipCompareView compareView;

    EquipLoadListener(EquipCompareView compareView) {
        this.compareView = compareView;
    }

    @Override
    public void onSuccess(Object result) {
        EquipDetailBean loaded = (EquipDetailBean) result;
        this.compareView.selectedEquips.add(loaded);
        // once every detail has arrived, order them as the plan lists their ids
        if (this.compareView.selectedEquips.size() == this.compareView.selectedIds.size()) {
            List ordered = new ArrayList();
            // Matching takes from a copy and removes each match, so a repeated id uses a separate
            // detail; e.g. ids [A, B, A] with details arriving A, A, B give A, B, A.
            List remaining = new ArrayList(this.compareView.selectedEquips);
            Iterator idIterator = this.compareView.selectedIds.iterator();

            while (idIterator.hasNext()) {
                String id = (String) idIterator.next();
                Iterator equipIterator = remaining.iterator();

                // An id with no matching detail is skipped, so the sorted list can be shorter than
                // the ids.
                while (equipIterator.hasNext()) {
                    EquipDetailBean equip = (EquipDetailBean) equipIterator.next();
                    if (id.equals(equip.getId())) {
                        ordered.add(equip);
                        equipIterator.remove();
                        break;
                    }
                }
            }

            this.compareView.selectedAdapter.setItems(ordered);
        }

    }

    @Override
    public void onError() {
    }
}
