/*
 * Click handler that closes the activity's exit dialog and then finishes EditGamesActivity through
 * ActivityUtil, without checking which view was tapped.
 */
package com.pelrodex.news.games.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class EditGamesDismissClickListener implements View.OnClickListener {

    final EditGamesActivity activity;

    EditGamesDismissClickListener(EditGamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        ActivityUtil.finishActivity(activity);
    }
}
