/*
 * Opens HeroTabHostActivity for a clicked same-camp hero, passing that hero's id under "params_id"
 * in a Bundle and using the fragment's stored activity as the starting context.
 */
package com.pelrodex.lol.hero.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

class SampleItemClickListener implements AdapterView.OnItemClickListener {
    final HeroIntroFragment fragment;

    SampleItemClickListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes sameCampHeroes directly, so the list has to match the grid
        // adapter's order.
        bundle.putString("params_id", fragment.sameCampHeroes.get(position).getId());
        ActivityUtil.startActivity(fragment.activity7, HeroTabHostActivity.class, bundle);
    }
}
