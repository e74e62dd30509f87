/*
 * Picks the user's game card for the current app from a game-card response, and shows the card
 * image when one is found.
 */
package com.pelrodex.user.mine.activity;

import android.text.TextUtils;
import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.user.mine.entity.GameCardBean;
import com.pelrodex.user.mine.entity.UserTagBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class UserCenterGameCardConsumer implements Consumer<Result<List<GameCardBean>>> {

    final UserCenterActivity activity;

    UserCenterGameCardConsumer(UserCenterActivity a) {
        activity = a;
    }

    @Override
    public void accept(Result<List<GameCardBean>> result) throws Exception {
        if (result.getData() != null) {
            List<GameCardBean> gameCardBean = result.getData();
            // The first card with a name, a label and a game alias equal to
            // AppStateUtil.getSignature() wins; the break means later matches are ignored.
            for (int i = 0; i < gameCardBean.size(); i++) {
                if (!TextUtils.isEmpty(gameCardBean.get(i).getCard_name())
                        && !TextUtils.isEmpty(gameCardBean.get(i).getCard_label())
                        && gameCardBean.get(i).getGame_alias().equals(AppStateUtil.getSignature())) {
                    UserTagBean tag = new UserTagBean();
                    tag.setTagType(2);
                    tag.setGameCardName(gameCardBean.get(i).getGame_name());
                    tag.setGame_alias(gameCardBean.get(i).getGame_alias());
                    tag.setCard_label(gameCardBean.get(i).getCard_label());
                    activity.gameCardTag = tag;
                    break;
                }
            }
            // Visibility follows gameCardTag, which this method sets but never clears, so an
            // earlier match stays visible. A null data field skips this step entirely.
            activity.gameCardImage.setVisibility(activity.gameCardTag != null ? View.VISIBLE : View.GONE);
        }
    }
}
