/*
 * Handles the filter-list response. It finds the entry keyed "favorite_champions" and keeps only
 * those already-loaded activity heroes whose role id appears among that entry's values. The result
 * replaces activity.filteredHeroes and then applyFilter runs, so activity.heroes must be set
 * before this runs.
 */
package com.pelrodex.lol.activitys.hero;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class FavoriteFilterConsumer implements Consumer<Result<List<BeanHeroFilter>>> {

    final ActivityHero activity;

    FavoriteFilterConsumer(ActivityHero activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<BeanHeroFilter>> result) throws Exception {
        // Clears the loading or failure state first, so it is hidden even if processing below
        // throws.
        activity.loadStatusView.removeStateViews();
        try {
            List<BeanHeroFilter> filters = result.getData();
            BeanHeroFilter favoriteFilters = null;
            // If the key appears more than once, the last matching entry wins.
            for (BeanHeroFilter filter : filters) {
                if ("favorite_champions".equals(filter.getKey())) {
                    favoriteFilters = filter;
                }
            }
            // Without a favorites entry the filtered list stays empty.
            activity.filteredHeroes = new ArrayList<>();
            if (favoriteFilters != null) {
                for (BeanHero hero : activity.heroes) {
                    String heroId = hero.getRole_id();
                    for (BeanHeroFilter.ValueBean vb : favoriteFilters.getValue()) {
                        // A role id listed twice among the values adds the hero twice.
                        if (vb.getValue().equals(heroId)) {
                            activity.filteredHeroes.add(hero);
                        }
                    }
                }
            }
            activity.applyFilter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
