/*
 * Loads three promo data sets (free heroes, discount heroes and discount skins), each with its own
 * request and consumer pair. Each payload is kept in a field that the consumers write and the
 * getters read. The consumers share one retryCount: every failure of any of the three requests
 * raises it, and each third counted failure reports onLoadFailed and resets it to 0.
 */
package com.pelrodex.lol.hero.presenter;

import com.pelrodex.lol.helper.BaseLolPresenter;
import com.pelrodex.lol.hero.entity.DiscountHeroBean;
import com.pelrodex.lol.hero.entity.DiscountSkinBean;
import com.pelrodex.lol.hero.entity.FreeHeroBean;
import com.pelrodex.lol.net.LolNetHelper;

/* 特惠数据的数据类 */
public class PromoDataPresenter extends BaseLolPresenter {
    /**
     * Never reset by a success. For example, one free hero failure followed by two discount skin
     * failures makes the third failure call onLoadFailed.
     */
    int retryCount;
    HeroPromoCallback callback;
    FreeHeroBean freeHero;
    DiscountHeroBean discountHero;
    DiscountSkinBean discountSkin;

    public void setCallback(HeroPromoCallback callback) {
        this.callback = callback;
    }

    public FreeHeroBean getFreeHero() {
        return freeHero;
    }

    public DiscountHeroBean getDiscountHero() {
        return discountHero;
    }

    public DiscountSkinBean getDiscountSkin() {
        return discountSkin;
    }

    public void fetchFreeHeroes() {//获取免费英雄
        disposables.add(LolNetHelper.INSTANCE.getFreeHeroList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FreeHeroConsumer(this), new FreeHeroErrorConsumer(this)));
    }

    public void fetchDiscountSkins() {//获取折扣的皮肤
        disposables.add(LolNetHelper.INSTANCE.getDiscountSkinList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DiscountSkinConsumer(this), new DiscountSkinErrorConsumer(this)));
    }

    public void fetchDiscountHeroes() {//获取折扣的英雄
        disposables.add(LolNetHelper.INSTANCE.getDiscountHeroList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DiscountHeroConsumer(this), new DiscountHeroErrorConsumer(this)));
    }

}
