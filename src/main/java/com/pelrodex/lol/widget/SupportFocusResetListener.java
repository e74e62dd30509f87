/*
 * Select listener for support-series slots; like its main-series counterpart, it clears focus on
 * every slot of both series through the owner, so a pick in either series unfocuses the whole
 * group.
 */
package com.pelrodex.lol.widget;

import com.pelrodex.lol.rune.beans.RuneData;

import java.util.List;

class SupportFocusResetListener implements HeroRuneItemView.RuneSelectListener {

    final HeroRuneDataView owner;
    final List<HeroRuneItemView> mainItemViewList;
    final List<HeroRuneItemView> supportItemViewList;

    SupportFocusResetListener(HeroRuneDataView owner,List<HeroRuneItemView> mainItemViewList, List<HeroRuneItemView> supportItemViewList) {
        this.owner = owner;
        this.mainItemViewList = mainItemViewList;
        this.supportItemViewList = supportItemViewList;
    }

    @Override
    public void onRuneSelected(RuneData runeData) {
        owner.clearFocus(mainItemViewList, supportItemViewList);
    }

}
