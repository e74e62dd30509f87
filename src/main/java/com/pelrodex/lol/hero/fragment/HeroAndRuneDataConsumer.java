/*
 * Receives the combined hero and rune result and clears the loading state views. It then stores
 * the rune data on the HeroDataFragment. If the hero list has entries, it stores the list and
 * rebuilds the position tabs; otherwise it shows the empty view.
 */
package com.pelrodex.lol.hero.fragment;

import com.pelrodex.lol.hero.entity.HeroAndRuneData;

import io.reactivex.functions.Consumer;

class HeroAndRuneDataConsumer implements Consumer<HeroAndRuneData> {

    final HeroDataFragment fragment;

    HeroAndRuneDataConsumer(final HeroDataFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void accept(HeroAndRuneData data) {
        fragment.loadStatusView.removeStateViews();
        fragment.runeAllData = data.getRuneAllData();
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            fragment.heroes = data.getList();
            fragment.refreshPositionTabs();
        } else {
            fragment.loadStatusView.showEmpty();
        }
    }
}
