/*
 * Picks the list adapter to match the game alias held by the presenter, so each game gets its own
 * list rows.
 */
package com.pelrodex.zzq.chess.fragment;

import com.pelrodex.zzq.chess.adapter.BaseChessListAdapter;
import com.pelrodex.zzq.chess.adapter.KingChessListAdapter;
import com.pelrodex.zzq.chess.adapter.LolChessListAdapter;
import com.pelrodex.zzq.chess.adapter.MobileListAdapter;
import com.pelrodex.zzq.chess.adapter.PCListAdapter;

public class ChessListFragment extends BaseChessListFragment {


    @Override
    public BaseChessListAdapter createAdapter() {
        BaseChessListAdapter adapter = null;
        // Alias strings are compared with equals, so a null alias goes to the king chess adapter
        // as well.
        if ("autochess".equals(presenter.getGameAlias())) {
            adapter = new MobileListAdapter(activity);
        } else if ("dotaac".equals(presenter.getGameAlias())) {
            adapter = new PCListAdapter(activity);
        } else if ("lolchess".equals(presenter.getGameAlias())) {
            adapter = new LolChessListAdapter(activity);
        } else {
            // Any alias that is not matched above, null included, gets the king chess list
            // adapter.
            adapter = new KingChessListAdapter(activity);
        }
        return adapter;
    }
}
