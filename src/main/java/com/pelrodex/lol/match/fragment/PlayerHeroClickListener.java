/*
 * Opens the hero detail screen for the hero whose id is stored as the tag of the rlHero view.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

/**
 * 英雄详情
 */
class PlayerHeroClickListener implements View.OnClickListener {
    final MatchPlayerInfoFragment playerInfoFragment;

    PlayerHeroClickListener(MatchPlayerInfoFragment matchPlayerInfoFragment) {
        this.playerInfoFragment = matchPlayerInfoFragment;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rlHero) {
            // The tag is cast to String and sent as params_id, so a null tag passes a null id.
            // Clicks on any other view id are ignored.
            String heroId = (String) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("params_id", heroId);
            ActivityUtil.startActivity(playerInfoFragment.getActivity(), HeroTabHostActivity.class, bundle);
        }
    }
}
