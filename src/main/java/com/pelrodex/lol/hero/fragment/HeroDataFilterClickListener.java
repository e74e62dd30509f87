/*
 * Dispatches clicks on the HeroDataFragment filter rows by view id. The three position layouts
 * call selectPosition with index 0, 1 or 2, and the three rank layouts call updateRankBackground
 * with the same indices. Other ids do nothing.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

import com.pelrodex.lol.R;

class HeroDataFilterClickListener implements View.OnClickListener {

    final HeroDataFragment fragment;

    HeroDataFilterClickListener(final HeroDataFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pos_layout_1){
            fragment.selectPosition(0);
        } else if (v.getId() == R.id.pos_layout_2){
            fragment.selectPosition(1);
        } else if (v.getId() == R.id.pos_layout_3){
            fragment.selectPosition(2);
        }else if (v.getId() == R.id.rank_layout_1){
            fragment.updateRankBackground(0);
        }else if (v.getId() == R.id.rank_layout_2){
            fragment.updateRankBackground(1);
        }else if (v.getId() == R.id.rank_layout_3){
            fragment.updateRankBackground(2);
        }
    }

}
