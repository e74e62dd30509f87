/*
 * Notifications that PromoDataPresenter's consumers send when a promo request succeeds or keeps
 * failing.
 */
package com.pelrodex.lol.hero.presenter;

/*
*   英雄和皮肤的查询结果回调
* */
public interface HeroPromoCallback {
    void onFreeHeroLoaded();
    void onDiscountHeroLoaded();
    void onDiscountSkinLoaded();
    void onLoadFailed();
}
