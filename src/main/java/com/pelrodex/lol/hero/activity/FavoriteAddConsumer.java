/*
 * Handles a successful reply to the add-favorite request. A true result marks the hero as
 * collected and shows the filled icon. A false result shows the empty icon and leaves isCollected
 * unchanged. Either way, a toast reports the outcome.
 */
package com.pelrodex.lol.hero.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

import io.reactivex.functions.Consumer;

class FavoriteAddConsumer implements Consumer<Result<Boolean>> {

    final HeroTabHostActivity activity;

    FavoriteAddConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        String msg;
        // The Boolean is unboxed here, so the result's data must be set.
        if (result.getData()) {
            activity.isCollected = true;
            activity.favoriteButton.setBackgroundResource(R.drawable.lol_hero_fav);
            msg = "收藏成功";
        } else {
            activity.favoriteButton.setBackgroundResource(R.drawable.lol_hero_defav);
            msg = "收藏失败";
        }
        ToastUtil.showToast(msg);
    }

}
