/*
 * Click handler for item views that reads the view's String tag as an id and opens an
 * EquipDetailBottomFragment for it; a null or empty tag does nothing.
 */
package com.pelrodex.lol.hero.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelrodex.lol.equipment.fragment.EquipDetailBottomFragment;

class HeroDataItemTagClickListener implements View.OnClickListener {

    final HeroDataFragment fragment;

    HeroDataItemTagClickListener(final HeroDataFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View view) {
        String id = (String) view.getTag();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        EquipDetailBottomFragment secondBottomFragment = new EquipDetailBottomFragment(id);
        // The sheet is added through the activity's support fragment manager, so the fragment must
        // still be attached, since getActivity is null otherwise.
        secondBottomFragment.show(fragment.getActivity().getSupportFragmentManager(), "EquipDetailBottomFragment");
    }
}
