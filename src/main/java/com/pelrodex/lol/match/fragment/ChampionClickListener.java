/*
 * Opens the hero screen for one red-team player's champion when a view is clicked, passing the
 * champion id under "params_id". The player is chosen by a fixed index into the red team's player
 * list of the game model captured at construction.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.match.entity.SingleGameDataModel;

class ChampionClickListener implements View.OnClickListener {

    private final MatchDataOverViewFragment fragment;
    private final SingleGameDataModel model;
    private final int playerIndex;

    ChampionClickListener(MatchDataOverViewFragment fragment, SingleGameDataModel model, int playerIndex) {
        this.fragment = fragment;
        this.model = model;
        this.playerIndex = playerIndex;
    }

    @Override
    public void onClick(View v) {
        String championId = model.getRed_team().getPlayers_info().get(playerIndex).getChampion_id();
        // No screen opens when the champion id is null or empty.
        if (!TextUtils.isEmpty(championId)) {
            Bundle bundle = new Bundle();
            bundle.putString("params_id", championId);
            ActivityUtil.startActivity(fragment.getActivity(), HeroTabHostActivity.class, bundle);
        }
    }
}
