/*
 * Select listener for main-series slots that turns focus off on every slot of both series of the
 * group through its owner's clearFocus; it sits at the end of the RuneTextUpdateListener chain.
 */
package com.pelrodex.lol.widget;

import com.pelrodex.lol.rune.beans.RuneData;

import java.util.List;

class MainFocusResetListener implements HeroRuneItemView.RuneSelectListener {

    final HeroRuneDataView owner;
    final List<HeroRuneItemView> mainItemViewList;
    final List<HeroRuneItemView> supportItemViewList;

    MainFocusResetListener(HeroRuneDataView owner,List<HeroRuneItemView> mainItemViewList,
                           List<HeroRuneItemView> supportItemViewList) {

        this.owner = owner;
        this.mainItemViewList = mainItemViewList;
        this.supportItemViewList = supportItemViewList;
    }

    @Override
    public void onRuneSelected(RuneData runeData) {
        owner.clearFocus(mainItemViewList, supportItemViewList);
    }

}
