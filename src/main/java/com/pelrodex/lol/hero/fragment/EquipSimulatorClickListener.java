/*
 * Click handler that starts ActivityZhuangbeiMoni with the fragment's roleId and host activity.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;

class EquipSimulatorClickListener implements View.OnClickListener {

    final HeroIntroFragment fragment;

    EquipSimulatorClickListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // roleId and the host activity are both fetched at click time rather than cached.
        ActivityZhuangbeiMoni.start(fragment.roleId, fragment.getActivity());
    }
}
