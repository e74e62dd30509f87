/*
 * Orders heroes for the card grid by the fragment's sortType, read at each comparison: 1 puts
 * higher publish values first, 2 sorts nickpinyin ascending, and any other value keeps the order.
 */
package com.pelrodex.lol.activitys.hero;

import java.util.Comparator;

class CardTypeComparator implements Comparator<BeanHero> {

    final FragmentHeroCardType cardType;

    CardTypeComparator(FragmentHeroCardType cardType) {
        this.cardType = cardType;
    }

    @Override
    public int compare(BeanHero leftItem, BeanHero rightItem) {
        if (cardType.sortType == 1) {
            return rightItem.getPublish() - leftItem.getPublish();
        }
        else if (cardType.sortType == 2) {
            return leftItem.getNickpinyin().compareTo(rightItem.getNickpinyin());
        }
        else return 0;
    }
}
