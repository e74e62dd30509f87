/*
 * Opens ChessDetailActivity for the tapped entry of a LolChessListAdapter. The first tag's
 * position selects the bean, and its id, game alias, item id, nickname and the whole bean are
 * placed in the bundle. A missing tag or a position with no item does nothing.
 */
package com.pelrodex.zzq.chess.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.activity.ChessDetailActivity;
import com.pelrodex.zzq.entity.ChessDetailBean;

class LolChessDetailClickListener implements View.OnClickListener {

    final LolChessListAdapter adapter;

    LolChessDetailClickListener(LolChessListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object position = view.getTag(R.id.tag_first);
        if (position == null) return;
        // Unboxing assumes the first tag is an Integer; any other type throws ClassCastException.
        int p = (int) position;
        ChessDetailBean chessDetail = adapter.getItem(p);
        if (chessDetail == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("chess_id", chessDetail.getId());
        bundle.putString("game_alias", chessDetail.getGame_alias());
        bundle.putString("item_id", chessDetail.getItem_id());
        // The nickname is a String, which is Serializable, so putSerializable accepts it.
        bundle.putSerializable("param_name", chessDetail.getNickname());
        // Passing the bean with putSerializable only compiles while ChessDetailBean is
        // Serializable.
        bundle.putSerializable("param_data", chessDetail);
        ActivityUtil.startActivity(adapter.activity, ChessDetailActivity.class, bundle);
    }
}
