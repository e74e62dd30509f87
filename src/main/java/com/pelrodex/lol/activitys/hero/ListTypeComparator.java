/*
 * Orders heroes for the list view by win, pick or ban rate, chosen by the fragment's sortColumn.
 * Each rate is read for the fragment's rolePosition. Rates arrive as strings and are parsed to
 * doubles before comparing.
 */
package com.pelrodex.lol.activitys.hero;

import java.util.Comparator;

class ListTypeComparator implements Comparator<BeanHero> {

    final FragmentHeroListType listType;

    ListTypeComparator(FragmentHeroListType listType) {
        this.listType = listType;
    }

    @Override
    public int compare(BeanHero leftItem, BeanHero rightItem) {
        // Stays 0 for any column other than 1, 2 or 3, which leaves the order unchanged.
        int mid = 0;
        if (listType.sortColumn == 1) {
            double leftValue = Double.parseDouble(leftItem.getNowUse(listType.rolePosition).getWin_rate().getRate());
            double rightValue = Double.parseDouble(rightItem.getNowUse(listType.rolePosition).getWin_rate().getRate());
            mid = Double.compare(leftValue, rightValue);
        }
        if (listType.sortColumn == 2) {
            double leftValue = Double.parseDouble(leftItem.getNowUse(listType.rolePosition).getPick_rate().getRate());
            double rightValue = Double.parseDouble(rightItem.getNowUse(listType.rolePosition).getPick_rate().getRate());
            mid = Double.compare(leftValue, rightValue);
        }
        if (listType.sortColumn == 3) {
            double leftValue = Double.parseDouble(leftItem.getNowUse(listType.rolePosition).getBan_rate().getRate());
            double rightValue = Double.parseDouble(rightItem.getNowUse(listType.rolePosition).getBan_rate().getRate());
            mid = Double.compare(leftValue, rightValue);
        }
        // Order 0 keeps the ascending result, and any other value negates it; for example, 48.5
        // versus 51.2 compares as -1, so descending puts 51.2 first.
        return listType.sortOrder == 0 ? mid : -mid;
    }
}
