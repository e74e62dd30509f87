/*
 * Handles taps on GameCardListActivity's card list and routes each card by its game alias.
 * Out-of-range positions and null entries are ignored, and a card that is not open only shows a
 * toast. An open "blzz" card goes to a bind screen or an info screen depending on its binding
 * state; "swxf" and "brawlstars" open their own screens with empty bundles, and any other alias
 * does nothing.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.mine.entity.GameCardBean;

class GameCardItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GameCardListActivity activity;

    GameCardItemClickListener(final GameCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // Guards against a null list or a stale position after the list has shrunk.
        if (activity.gameCards == null || position >= activity.gameCards.size()) {
            return;
        }
        GameCardBean gameCardBean = activity.gameCards.get(position);
        if (gameCardBean == null) {
            return;
        }

        if (gameCardBean.isIs_open()) {
            if ("blzz".equals(gameCardBean.getGame_alias())) {
                // Treated as unbound when the name or label is empty, or when card_info exists
                // with verify status "0". For example, label "" goes to binding, while a null
                // card_info with both fields set goes to the info screen.
                if (TextUtils.isEmpty(gameCardBean.getCard_name()) || TextUtils.isEmpty(gameCardBean.getCard_label())
                        || (gameCardBean.getCard_info() != null && "0".equals(gameCardBean.getCard_info().getVerify_status()))) {
                    //还未绑定身份牌，需要到绑定界面
                    RouterUtil.navigate(activity, RouterConfig.routerHostBlzz, "/cocTagBind");
                } else {
                    Bundle bundle = new Bundle();
                    // The info screen receives the current session's user id and the card label.
                    bundle.putString("chess_id", UserSession.getInstance().getUserId());
                    bundle.putString("param_tag", gameCardBean.getCard_label());
                    RouterUtil.navigate(activity, RouterConfig.routerHostBlzz, "/cocTagInfo", bundle);
                }
            } else if ("swxf".equals(gameCardBean.getGame_alias())) {
                Bundle bundle = new Bundle();
                RouterUtil.navigate(activity, RouterConfig.routerHostSwxf, "/overWatchRecord", bundle);
            } else if ("brawlstars".equals(gameCardBean.getGame_alias())) { //跳转荒野乱斗
                Bundle bundle = new Bundle();
                RouterUtil.navigate(activity, RouterConfig.routerHostHyld, "/hyldPlayerInfo", bundle);
            }
        } else {
            ToastUtil.showToast(activity, "功能正在努力完善中，请关注哟");
        }
    }
}
