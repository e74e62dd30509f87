/*
 * Opens the detail screen for the equipment whose id an item view carries under tag_first, then
 * finishes the adapter's activity so the new screen takes its place. Views without that tag are
 * ignored.
 */
package com.pelrodex.lol.equipment.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;

class EquipDetailClickListener implements View.OnClickListener {

    final EquipDetailAdapter adapter;

    EquipDetailClickListener(EquipDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        Object tag = view.getTag(R.id.tag_first);
        if (tag == null){
            return;
        }

        // The tag must be a String; it is passed under the params_id key, the same key
        // EquipmentListFragment uses.
        final String id = (String) tag;
        Bundle bundle = new Bundle();
        bundle.putString("params_id", id);
        ActivityUtil.startActivity(adapter.activity, EquipDetailActivity.class, bundle);
        ActivityUtil.finishActivity(adapter.activity);
    }
}
