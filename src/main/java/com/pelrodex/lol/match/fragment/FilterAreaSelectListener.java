/*
 * Stores the area id picked in the area filter popup on the fragment and, if the area child
 * fragment exists, reapplies its filter with that id.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.view.FilterAreaPop;

class FilterAreaSelectListener implements FilterAreaPop.OnAreaSelectedListener {

    private final MatchTabMatchFragment fragment;

    FilterAreaSelectListener(MatchTabMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAreaSelected(int index, String id, String name) {
        fragment.areaId = id;
        if (fragment.areaFragment != null) {
            fragment.areaFragment.applyFilter(fragment.areaId);
        }
    }
}
