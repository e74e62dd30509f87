/*
 * Stores the loaded player detail on the fragment and switches its status view between an empty
 * notice and the bound content.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.PlayerDetailModel;

import io.reactivex.functions.Consumer;

class PlayerDetailResultConsumer implements Consumer<Result<PlayerDetailModel>> {
    final MatchPlayerInfoFragment playerInfoFragment;

    PlayerDetailResultConsumer(MatchPlayerInfoFragment matchPlayerInfoFragment) {
        this.playerInfoFragment = matchPlayerInfoFragment;
    }

    @Override
    public void accept(Result<PlayerDetailModel> listResult) throws Exception {
        // The fragment field is overwritten even with null, so an empty result clears any earlier
        // detail; listResult itself is dereferenced unchecked.
        playerInfoFragment.playerDetail = listResult.getData();
        // Only a null data object counts as empty and shows the no-data image with a fixed
        // message. Any non-null detail is bound.
        if (playerInfoFragment.playerDetail == null) {
            //无数据
            playerInfoFragment.statusView.setEmptyAttention(R.drawable.no_data, "\u6682\u672a\u7edf\u8ba1\u5230\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            playerInfoFragment.statusView.showEmpty();
        } else {
            //有数据
            playerInfoFragment.statusView.removeStateViews();
            playerInfoFragment.bindPlayerDetail();
        }
    }
}
