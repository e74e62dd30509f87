/*
 * Orders heroes for HeroFilterPresenter, with the rule chosen by the presenter's current
 * pageIndex. Page 0 sorts by the publish field parsed as an integer, highest first; other pages
 * use nickpinyin.
 */
package com.pelrodex.lol.hero.presenter;

import android.text.TextUtils;

import com.pelrodex.lol.hero.entity.AllHeroBean;

import java.util.Comparator;

class HeroSortComparator implements Comparator<AllHeroBean> {

    final HeroFilterPresenter presenter;

    HeroSortComparator(HeroFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(AllHeroBean o1, AllHeroBean o2) {
        if (presenter.pageIndex == 0) {
            // An unparsable or null publish value counts as 0. For publish values 120 and 95, the
            // result is 95 - 120 = -25, so the hero with 120 comes first.
            int firstId = 0;
            try {
                firstId = Integer.valueOf(o1.getPublish());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            int secondId = 0;
            try {
                secondId = Integer.valueOf(o2.getPublish());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return secondId - firstId;
        }
        // Other pages order by nickpinyin ascending. A null or empty value sorts after a non-empty
        // one.
        String firstPinyin = o1.getNickpinyin();
        String secondPinyin = o2.getNickpinyin();
        if (TextUtils.isEmpty(firstPinyin)) {
            return TextUtils.isEmpty(secondPinyin) ? 0 : 1;
        }
        if (TextUtils.isEmpty(secondPinyin)) {
            return -1;
        }
        return firstPinyin.compareTo(secondPinyin);
    }
}
