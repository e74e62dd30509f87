/*
 * Closes the equipment detail screen through ActivityUtil when the clicked view is the back
 * control. Clicks from any other view id are ignored, so one instance can be shared by several
 * views.
 */
package com.pelrodex.lol.equipment.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;

class DetailBackClickListener implements View.OnClickListener {
    final EquipDetailActivity activity;

    DetailBackClickListener(EquipDetailActivity equipDetailActivity) {
        this.activity = equipDetailActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_back) {
            ActivityUtil.finishActivity(activity);
        }
    }
}
