/*
 * Selects the champion tapped in the rune round list. It clears the selection on every champion of
 * the current round, marks the tapped one, refreshes the adapter and shows that champion's rune
 * group.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.match.adpter.MatchRuneRoundAdapter;
import com.pelrodex.lol.match.entity.MatchRuneList;

class RuneRoundClickListener implements MatchRuneRoundAdapter.RoundClickListener {
    final MatchRuneFragment runeFragment;
    final MatchRuneRoundAdapter roundAdapter;

    RuneRoundClickListener(MatchRuneFragment matchRuneFragment, MatchRuneRoundAdapter matchRuneRoundAdapter) {
        this.runeFragment = matchRuneFragment;
        this.roundAdapter = matchRuneRoundAdapter;
    }

    @Override
    public void onRoundClick(View v) {
        // Any exception, such as a wrong tag type or null roundData, is printed and ends the click
        // without running the remaining steps.
        try {

            MatchRuneList.RoundsBean.ChampionsBean bean = (MatchRuneList.RoundsBean.ChampionsBean) v.getTag();

            // All champions are cleared before the tapped bean is marked, so only one champion in
            // roundData stays selected.
            for (MatchRuneList.RoundsBean.ChampionsBean cb : runeFragment.roundData.getChampions()) {
                cb.setSelect(false);
            }

            bean.setSelect(true);
            roundAdapter.notifyDataSetChanged();

            runeFragment.runeDataView.setRuneData(runeFragment.buildRuneGroup(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
