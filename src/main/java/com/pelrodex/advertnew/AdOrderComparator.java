/*
 * Orders ad beans by tag, then position_list, then position_banner, for AdListManager's sort.
 */
package com.pelrodex.advertnew;

import java.util.Comparator;

class AdOrderComparator implements Comparator<ADOneBean> {

    final AdListManager manager;

    AdOrderComparator(AdListManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ADOneBean s1, ADOneBean s2) {
        // Tags must be non-null. For example, equal tags and positions with banners -1 and 2 give
        // -3, so the first sorts first.
        int result = s1.tag.compareTo(s2.tag);
        if (result != 0) return result;
        result = s1.position_list - s2.position_list;
        if (result != 0) return result;
        return s1.position_banner - s2.position_banner;
    }
}
