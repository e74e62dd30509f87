/*
 * Loads a hero's skin list and keeps it in skins, where getSkins reads it. The request runs on an
 * io thread and delivers on the main thread to SkinLoadConsumer or SkinErrorConsumer. Both report
 * only through callback, so set it first.
 */
package com.pelrodex.lol.hero.presenter;

import android.text.TextUtils;

import com.pelrodex.base.mvp.RequestCallback2;
import com.pelrodex.lol.helper.BaseLolPresenter;
import com.pelrodex.lol.hero.entity.HeroSkinBean;
import com.pelrodex.lol.net.LolNetHelper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 英雄皮肤
 */
public class HeroSkinPresenter extends BaseLolPresenter {

    /**
     * Null until a non-null result arrives. Each such result replaces it, even an empty list.
     */
    List<HeroSkinBean> skins;

    RequestCallback2 callback;

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(RequestCallback2 callback) {
        this.callback = callback;
    }

    public void loadSkins(String heroId) {
        // An empty or null id skips the request and reports onComplete directly.
        if (TextUtils.isEmpty(heroId)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // The subscription is kept in the base presenter's disposables.
        disposables.add(LolNetHelper.INSTANCE.getHeroSkinList(heroId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SkinLoadConsumer(this), new SkinErrorConsumer(this)));
    }

    public List<HeroSkinBean> getSkins() {
        return skins;
    }
}
