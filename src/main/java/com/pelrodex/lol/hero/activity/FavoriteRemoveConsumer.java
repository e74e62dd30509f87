/*
 * Handles a successful reply to the remove-favorite request. A true result clears isCollected and
 * shows the empty icon. A false result restores the filled icon and leaves isCollected unchanged.
 * Either way, a toast reports the outcome.
 */
package com.pelrodex.lol.hero.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

import io.reactivex.functions.Consumer;

class FavoriteRemoveConsumer implements Consumer<Result<Boolean>> {

    final HeroTabHostActivity activity;

    FavoriteRemoveConsumer(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        String msg;
        if (result.getData()) {
            activity.isCollected = false;
            activity.favoriteButton.setBackgroundResource(R.drawable.lol_hero_defav);
            msg = "取消收藏成功";
        } else {
            // On failure the hero is still a favorite, so the filled icon is put back.
            activity.favoriteButton.setBackgroundResource(R.drawable.lol_hero_fav);
            msg = "取消收藏失败";
        }
        ToastUtil.showToast(msg);
    }

}
