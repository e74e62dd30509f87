/*
 * Shows an explanation dialog for one of four player ratings: best, attack, early and eye. Each
 * clicked container id maps to a pair of title and content string resources that is passed to
 * showInfoDialog.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

/**
 * 显示各个评价的解释
 */
class PlayerDescClickListener implements View.OnClickListener {
    final MatchPlayerInfoFragment playerInfoFragment;

    PlayerDescClickListener(MatchPlayerInfoFragment matchPlayerInfoFragment) {
        this.playerInfoFragment = matchPlayerInfoFragment;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four containers checked below do nothing.
        int i = v.getId();
        if (i == R.id.llBestDesc) {
            // getString is called on the fragment, which requires the fragment to be attached to a
            // context at click time.
            playerInfoFragment.showInfoDialog(playerInfoFragment.getString(R.string.lol_match_player_best_title), playerInfoFragment.getString(R.string.lol_match_player_best_content));
        } else if (i == R.id.llAttackDesc) {
            playerInfoFragment.showInfoDialog(playerInfoFragment.getString(R.string.lol_match_player_attack_title), playerInfoFragment.getString(R.string.lol_match_player_attack_content));
        } else if (i == R.id.llEarlyDesc) {
            playerInfoFragment.showInfoDialog(playerInfoFragment.getString(R.string.lol_match_player_early_title), playerInfoFragment.getString(R.string.lol_match_player_early_content));
        } else if (i == R.id.llEyeDesc) {
            playerInfoFragment.showInfoDialog(playerInfoFragment.getString(R.string.lol_match_player_eye_title), playerInfoFragment.getString(R.string.lol_match_player_eye_content));
        }
    }
}
