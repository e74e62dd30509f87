/*
 * Runs a two-step hero search. The full hero list is downloaded once into heroes; then each
 * keyword is sent to the search request, and its matches land in allHeroes. getMatchedHeroes joins
 * the two, returning the entries of heroes whose role id equals an id in the search result. The
 * view learns the outcome through the search consumers and then reads getMatchedHeroes.
 */
package com.pelrodex.lol.hero.presenter;

import com.pelrodex.base.mvp.RequestCallback2;
import com.pelrodex.lol.activitys.hero.BeanHero;
import com.pelrodex.lol.helper.BaseLolPresenter;
import com.pelrodex.lol.hero.entity.AllHeroBean;
import com.pelrodex.lol.net.LolNetHelper;

import java.util.ArrayList;
import java.util.List;

/* 英雄搜索页的数据类 */
public class HeroSearchPresenter extends BaseLolPresenter {
    RequestCallback2 view;
    List<BeanHero> heroes;
    List<AllHeroBean> allHeroes;

    public HeroSearchPresenter() {
    }

    /**
     * 设置回调到view中
     *
     * @param callback
     */
    public void setView(RequestCallback2 callback) {
        this.view = callback;
    }

    /**
     * 搜索英雄
     *
     * @param key
     */
    public void search(String key) {
        loadHeroes(key);
    }

    /**
     * 拉取英雄列表
     *
     * @param keyword
     */
    private void loadHeroes(String keyword) {
        // The list is loaded only while heroes is null. HeroLoadConsumer starts the search once
        // the list arrives, so the keyword waits for the list.
        if (heroes == null) {
            disposables.add(LolNetHelper.INSTANCE.getHero()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HeroLoadConsumer(this, keyword), new HeroLoadErrorConsumer(this)));
        } else {
            searchHeroes(keyword);
        }
    }

    /**
     * 关键词搜索匹配的英雄列表
     *
     * @param keyword
     */
    final void searchHeroes(String keyword) {
        disposables.add(LolNetHelper.INSTANCE.searchHero(keyword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HeroSearchConsumer(this), new HeroSearchErrorConsumer(this)));
    }

    /**
     * 获取搜索回来匹配的英雄列表
     *
     * @return
     */
    public List<BeanHero> getMatchedHeroes() {
        List<BeanHero> result = new ArrayList<>();

        if (heroes == null || allHeroes == null) return result;

        // Order follows heroes. A hero is added once per matching search entry, so duplicate ids
        // in the search result repeat it.
        for (BeanHero hero : heroes) {
            for (AllHeroBean allHero : allHeroes) {
                if (hero.getRole_id().equals(allHero.getId())) {
                    result.add(hero);
                }
            }
        }
        return result;
    }


}
