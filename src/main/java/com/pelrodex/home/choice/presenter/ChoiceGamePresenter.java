/*
 * Supplies a list of chosen games and uploads a new choice. getChoiceGames prefers the
 * ChoiceGameCache list and falls back to the preset asset JSON. saveChoiceGames sends the JSON
 * through HomeNetHelper on an RxJava chain held in a CompositeDisposable, which destroy disposes.
 */
package com.pelrodex.home.choice.presenter;

import android.content.Context;

import app.choice.ChoiceGameCache;

import com.pelrodex.base.mvp.AbstractPresenter;
import com.pelrodex.base.util.AssetJsonUtil;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.router.entity.ChoiceGameBaseBean;
import com.pelrodex.router.entity.ChoiceGameBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGamePresenter extends AbstractPresenter {

    /**
     * Holds every save request so destroy can cancel those still running; after dispose, any later
     * add is disposed at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 获取预设的精选游戏
     */
    private List<ChoiceGameBean> loadPresetGames(Context context) {
        List<ChoiceGameBean> presetGames = new ArrayList<>();

        ChoiceGameBaseBean baseBean = AssetJsonUtil.parseAssetJson(context, "home/json/preset_games", ChoiceGameBaseBean.class);

        return baseBean.getData();
    }

    /**
     * 获取已经选择过的游戏，或没有数据时，默认游戏
     */
    public List<ChoiceGameBean> getChoiceGames(Context context) {
        List<ChoiceGameBean> games = ChoiceGameCache.getGames();
        // A null cache and an empty cache both fall back to the presets, so an empty saved choice
        // is never returned.
        if (games == null || games.size() == 0) {
            games = loadPresetGames(context);
        }
        return games;
    }

    @Override
    public void destroy() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void saveChoiceGames(String gameJson) {
        // Network work runs on the io scheduler and both consumers run on the main thread; passing
        // an error consumer keeps RxJava from sending failures to its global error handler.
        disposables.add(
                HomeNetHelper.INSTANCE.saveChoiceGameList(gameJson)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveChoiceGamesSuccessConsumer(this), new SaveChoiceGamesErrorConsumer(this))

        );
    }
}
