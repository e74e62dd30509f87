/*
 * Per-fragment filter state, written by DialogHeroFilter on confirm and read by
 * ActivityHero.applyFilter.
 */
package com.pelrodex.lol.activitys.hero;

import com.evvenix.philer.fragment.FragmentBase;

public class FragmentHeroBase extends FragmentBase {
    public String laneFilter;
    public int rolePosition;
    public int pricePointFilter;
    public int goldPriceFilter;
    public boolean meCollectOnly;
}
