/*
 * Click handler that opens the equipment compare selection screen for the fragment's roleId.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

import com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare.ActivityEquipCompareSelect;

class EquipCompareClickListener implements View.OnClickListener {

    final HeroIntroFragment fragment;

    EquipCompareClickListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads roleId when the click happens, not when the listener is built, so later changes to
        // it are picked up.
        ActivityEquipCompareSelect.start(fragment.roleId, fragment.getActivity());
    }
}
