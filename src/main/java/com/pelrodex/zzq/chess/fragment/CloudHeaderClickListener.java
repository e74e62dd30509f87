/*
 * Routes clicks on the cloud header by view id. The score view opens the fragment's score
 * explanation. The comment-count layout opens ChessCommentActivity with the fragment's identifiers
 * and last fetched comment count. Clicks on any other id are ignored.
 */
package com.pelrodex.zzq.chess.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.activity.ChessCommentActivity;

class CloudHeaderClickListener implements View.OnClickListener {

    final LolChessCloudHeaderFragment fragment;

    CloudHeaderClickListener(LolChessCloudHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chess_value_score) {
            fragment.showScoreExplain(v);
        } else if (id == R.id.chess_comment_count_layout) {
            // Game alias, chess id, title, item id and the counter set by CloudHotCommentConsumer
            // let the comment screen open for the same item; counter is whatever was last fetched.
            Bundle bundle = new Bundle();
            bundle.putString("game_alias", fragment.gameAlias);
            bundle.putString("chess_id", fragment.chessId);
            bundle.putString("param_name", fragment.title);
            bundle.putString("item_id", fragment.itemId);
            bundle.putInt("total_size", fragment.counter);
            ActivityUtil.startActivity(fragment.getActivity(), ChessCommentActivity.class, bundle);
        }
    }
}
