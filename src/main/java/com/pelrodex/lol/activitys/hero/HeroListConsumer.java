/*
 * Handles a successful hero-list response by clearing the load status views and storing the data
 * as the activity's full hero list. It then calls applyFilter to refresh what is shown.
 */
package com.pelrodex.lol.activitys.hero;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.List;

class HeroListConsumer implements Consumer<Result<List<BeanHero>>> {

    final ActivityHero activity;

    HeroListConsumer(ActivityHero activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<BeanHero>> result) throws Exception {
        activity.loadStatusView.removeStateViews();
        // Exceptions from reading the data or filtering are only printed.
        try {
            List<BeanHero> heroes = result.getData();
            activity.heroes = heroes;
            activity.applyFilter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
