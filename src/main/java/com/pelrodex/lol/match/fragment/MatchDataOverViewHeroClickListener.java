/*
 * Opens the hero page for the champion played by one blue-team player of a match, passing the
 * champion id under params_id.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.match.entity.SingleGameDataModel;

class MatchDataOverViewHeroClickListener
    implements android.view.View.OnClickListener {

    final MatchDataOverViewFragment fragment;
    final SingleGameDataModel model;
    final int index;

    MatchDataOverViewHeroClickListener(MatchDataOverViewFragment matchdataoverviewfragment, SingleGameDataModel singlegamedatamodel, int i) {
        fragment = matchdataoverviewfragment;
        model = singlegamedatamodel;
        index = i;
    }

    public void onClick(View view) {
        // index picks the player from the blue team's players_info list; an index past the end of
        // that list throws IndexOutOfBoundsException.
        String championId = model.getBlue_team().getPlayers_info().get(index).getChampion_id();
        // A null or empty champion id means the click does nothing.
        if (!TextUtils.isEmpty(championId)) {
            Bundle bundle = new Bundle();
            bundle.putString("params_id", championId);
            ActivityUtil.startActivity(fragment.getActivity(), HeroTabHostActivity.class, bundle);
        }
    }
}
