/*
 * Success callback for the player list request. It stores the data on the fragment. When the model
 * or its list is null or empty, it shows the empty state with a no-data message; otherwise it
 * removes the state views and rebuilds the sort tabs.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchPlayerListModel;

import io.reactivex.functions.Consumer;

class PlayerListResultConsumer implements Consumer<Result<MatchPlayerListModel>> {
    final MatchTabPlayerFragment fragment;

    PlayerListResultConsumer(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void accept(Result<MatchPlayerListModel> result) throws Exception {
        this.fragment.playerListModel = result.getData();
        if (this.fragment.playerListModel == null || this.fragment.playerListModel.getList() == null || this.fragment.playerListModel.getList().size() == 0) {
            this.fragment.statusView.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
            this.fragment.statusView.showEmpty();
            return;
        }
        this.fragment.statusView.removeStateViews();
        this.fragment.rebuildSortTabs();
    }
}
