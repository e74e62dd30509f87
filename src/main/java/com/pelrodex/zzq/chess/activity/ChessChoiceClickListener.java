/*
 * Routes clicks on a ChessChoiceActivity. The back view hands the current result back and closes
 * the screen, while the action view clears the selection and leaves the screen open.
 */
package com.pelrodex.zzq.chess.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.R;

class ChessChoiceClickListener implements View.OnClickListener{
    final ChessChoiceActivity activity;

    ChessChoiceClickListener(ChessChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_back) {
            // The result is returned before finishActivity, while the activity is still running.
            activity.returnResult();
            ActivityUtil.finishActivity(activity);
        } else if (viewId == R.id.activity_action) {
            activity.resetSelection();
        }
    }
}
