/*
 * Routes clicks from the AllHeroFragment header by view id. Each of the type, price and sort tabs
 * toggles the fragment's filter popup with its own code (1001, 1002 or 1003). The search view
 * opens HeroSearchActivity, and any other id is ignored.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.activity.HeroSearchActivity;

class AllHeroTabClickListener implements View.OnClickListener {

    final AllHeroFragment fragment;

    AllHeroTabClickListener(AllHeroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_type_layout) {
            fragment.toggleFilterPopup(1001);
        } else if (id == R.id.tab_price_layout) {
            fragment.toggleFilterPopup(1002);
        } else if (id == R.id.tab_sort_layout) {
            fragment.toggleFilterPopup(1003);
        } else if (id == R.id.search_view) {
            // The activity field inherited from BaseFragment supplies the context used to start
            // the search screen.
            ActivityUtil.startActivity(((BaseFragment) fragment).activity, HeroSearchActivity.class);
        }
    }

}
