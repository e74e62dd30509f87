/*
 * Applies the player's game list. It ends the refresh, then either shows a no-data state or hands
 * the list to the fragment and its adapter.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.PlayGameListModel;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * finishRefresh is called on every result, empty or not, before the status view changes.
 */
class PlayerGameResultConsumer implements Consumer<Result<List<PlayGameListModel>>> {
    final MatchPlayerGameFragment playerGameFragment;

    PlayerGameResultConsumer(MatchPlayerGameFragment matchPlayerGameFragment) {
        this.playerGameFragment = matchPlayerGameFragment;
    }

    @Override
    public void accept(Result<List<PlayGameListModel>> listResult) throws Exception {
        playerGameFragment.refreshLayout.finishRefresh();
        // listResult must be non-null because getData is called on it without a check.
        List<PlayGameListModel> list = listResult.getData();
        // Null and zero-size lists both count as empty. In that case the existing games field and
        // the adapter contents are left as they were.
        if (list == null || list.size() == 0) {
            //无数据
            playerGameFragment.statusView.setEmptyAttention(R.drawable.no_data, "\u6682\u672a\u7edf\u8ba1\u5230\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            playerGameFragment.statusView.showEmpty();
        } else {
            //有数据
            playerGameFragment.statusView.removeStateViews();
            // The same list object is stored in the fragment's games field and given to the
            // adapter, so both refer to the same entries.
            playerGameFragment.games = list;
            playerGameFragment.adapter.setGames(playerGameFragment.games);
        }
    }
}
