/*
 * Click handler that asks EquipDetailActivity to load its equipment through loadEquip, whatever
 * view was clicked.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final EquipDetailActivity activity;

    DetailClickListener(EquipDetailActivity equipDetailActivity) {
        this.activity = equipDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadEquip();
    }
}
