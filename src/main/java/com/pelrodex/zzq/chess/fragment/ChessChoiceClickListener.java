/*
 * Returns the chosen chess to the calling activity. The clicked view's first and second tags
 * supply the chess id and level, which go as extras into a RESULT_OK intent before the host
 * activity is finished.
 */
package com.pelrodex.zzq.chess.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.R;

class ChessChoiceClickListener implements View.OnClickListener {

    final ChessChoiceFragment fragment;

    ChessChoiceClickListener(ChessChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.tag_first);
        String chessId = (String) tag;

        tag = view.getTag(R.id.tag_second);
        String level = (String) tag;

        Intent intent = new Intent();
        intent.putExtra("chess_id", chessId);
        intent.putExtra("param_level", level);
        ((BaseFragment) fragment).activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtil.finishActivity(((BaseFragment) fragment).activity);
    }
}
