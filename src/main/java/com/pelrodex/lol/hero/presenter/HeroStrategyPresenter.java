/*
 * Pages through a hero's strategy list, with lastId as the cursor. loadStrategies and refresh
 * start from "0" and replace the list. loadMore asks for the page after lastId and appends it.
 * Each success consumer moves lastId to the id of the last item. loadStrategies must run first,
 * because it alone sets heroId and the other two return early without one.
 */
package com.pelrodex.lol.hero.presenter;

import android.text.TextUtils;

import com.pelrodex.lol.helper.BaseLolPresenter;
import com.pelrodex.lol.hero.entity.HeroStrategyBean;
import com.pelrodex.lol.net.LolNetHelper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 英雄攻略
 */
public class HeroStrategyPresenter extends BaseLolPresenter {

    List<HeroStrategyBean> strategies;

    /**
     * Receives the consumers' results; when it is null, results are only stored.
     */
    HeroStrategyView view;

    /**
     * Cursor sent with each request; package-visible so the consumers can move it forward.
     */
    String lastId;
    private String heroId;

    public void setView(HeroStrategyView view) {
        this.view = view;
    }

    public void loadStrategies(String heroId) {
        if (TextUtils.isEmpty(heroId)) {
            if (view != null) {
                view.onComplete();
            }
            return;
        }
        this.heroId = heroId;
        // A new first load always restarts paging, even for the same hero.
        this.lastId = "0";
        disposables.add(LolNetHelper.INSTANCE.getHeroStrategyList(heroId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StrategyLoadConsumer(this), new StrategyErrorConsumer(this)));
    }

    public List<HeroStrategyBean> getStrategies() {
        return strategies;
    }

    public void loadMore() {
        if (TextUtils.isEmpty(heroId)) {
            return;
        }
        // Unlike refresh, this keeps lastId at the last loaded item's id, so the request carries
        // on from there.
        disposables.add(LolNetHelper.INSTANCE.getHeroStrategyList(heroId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StrategyMoreConsumer(this), new StrategyMoreErrorConsumer(this)));
    }

    public void refresh() {
        if (TextUtils.isEmpty(heroId)) {
            return;
        }
        lastId = "0";
        disposables.add(LolNetHelper.INSTANCE.getHeroStrategyList(heroId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StrategyRefreshConsumer(this), new StrategyRefreshErrorConsumer(this)));
    }
}
