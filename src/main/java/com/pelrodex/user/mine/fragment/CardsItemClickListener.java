/*
 * Opens a detail screen for a tapped entry in the card collection list. It reads the entry from
 * the fragment's items at the tapped position and picks the screen by the entry's type string;
 * types other than "15" and "16" do nothing.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.mine.entity.LSCSCollectionCardsListBean;

/**
 * 游戏卡牌收藏列表 Item点击事件
 */
class CardsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The listener reads the fragment's items list directly, so that list's order must match the
     * adapter positions it is given.
     */
    final LSCSCollectionCardsFragment fragment;

    CardsItemClickListener(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LSCSCollectionCardsListBean itemBean = fragment.items.get(position);
        String type = itemBean.getType();
        // Type "15" passes the card model and entry id as game type and deck id; type "16" below
        // passes the entry id and topic id instead.
        if ("15".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("param_game_type", itemBean.getCards_model());
            bundle.putString("param_deck_id", itemBean.getId());
            // 卡组
            ActivityUtil.startActivityByName(fragment.getActivity(),
                    "com.pelrodex.lscs.simulation.activity.CardGroupDataDetailCommentActivity", bundle);
        } else if ("16".equals(type)) {
            // 卡人
            Bundle bundle = new Bundle();
            bundle.putString("id", fragment.items.get(position).getId());
            bundle.putString("topic_id", fragment.items.get(position).getTopic_id());
            ActivityUtil.startActivityByName(fragment.getActivity(),
                    "com.pelrodex.lscs.simulation.activity.CardGamerDetailCommentActivity", bundle);
        }
    }
}
