/*
 * Bridges the chess input view's callbacks to the activity: a login tap starts login for a result,
 * and picking a list item hands that cast to updateChessCast.
 */
package com.pelrodex.moments.send.activity;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.moments.detail.entity.MomentsChessRecomondCastBean;
import com.pelrodex.moments.view.LOLChessInputView;

class ChessInputListener implements LOLChessInputView.MomentChessListener {

    final SendMomentActivity activity;

    ChessInputListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginClick() {
        // Request code 4097 marks this login request when its result comes back.
        RouterUtil.startLoginForResult(activity, 4097);
    }

    @Override
    public void onItemSelected(int position, MomentsChessRecomondCastBean data) {
        activity.updateChessCast(data);
    }
}
