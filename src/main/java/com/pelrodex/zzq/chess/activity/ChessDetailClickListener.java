/*
 * Handles clicks on a ChessDetailActivity: opening the comment screen for the current piece, going
 * back, and sharing. Sharing first logs an analytics event picked by the game alias. It then
 * either builds the share image or, if a bitmap already exists, shows the share dialog at once.
 */
package com.pelrodex.zzq.chess.activity;

import android.os.Bundle;
import android.view.View;

import app.device.Analytics;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.R;

class ChessDetailClickListener implements View.OnClickListener {
    final ChessDetailActivity activity;

    ChessDetailClickListener(ChessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.chess_comment_count_layout) {
            // The comment screen gets the game alias, chess id, param name and item id. It also
            // gets pageIndex under the key total_size; ChessHotCommentConsumer fills pageIndex
            // with the total comment count.
            Bundle bundle = new Bundle();
            bundle.putString("game_alias", activity.gameAlias);
            bundle.putString("chess_id", activity.chessId);
            bundle.putString("param_name", activity.paramName);
            bundle.putString("item_id", activity.itemId);
            bundle.putInt("total_size", activity.pageIndex);
            ActivityUtil.startActivity(activity, ChessCommentActivity.class, bundle);
        } else if (viewId == R.id.activity_back) {
            ActivityUtil.finishActivity(activity);
        } else if (viewId == R.id.chess_info_share) {
            // An alias that matches none of these branches logs no event but still goes on to the
            // sharing step below.
            if ("autochess".equals(activity.gameAlias)) {
                Analytics.onEvent(activity, activity.getResources().getString(R.string.zzq_mobiles_piece_query_share));
            } else if ("dotaac".equals(activity.gameAlias)) {
                Analytics.onEvent(activity, activity.getResources().getString(R.string.zzq_pc_piece_query_share));
            } else if ("lolchess".equals(activity.gameAlias)) {
                Analytics.onEvent(activity, activity.getResources().getString(R.string.zzq_lol_ches_piece_query_share));
            } else if ("lolchess".equals(activity.gameAlias)) {
                Analytics.onEvent(activity, activity.getResources().getString(R.string.zzq_wzry_ches_piece_query_share));
            }
            // A null shareBitmap means no image is held yet, so collectShareViews is called. Once
            // a bitmap is kept, later taps go straight to showShareDialog and reuse it.
            if (activity.shareBitmap == null) {
                activity.collectShareViews();
            } else {
                activity.showShareDialog();
            }
        }
    }
}
