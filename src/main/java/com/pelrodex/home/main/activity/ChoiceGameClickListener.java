/*
 * Routes clicks on the choice screen by view id. The choice text submits the selection, and the
 * login view opens login for a result with request code 1001. Other ids do nothing.
 */
package com.pelrodex.home.main.activity;

import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.home.R;

class ChoiceGameClickListener implements View.OnClickListener {

    final ChoiceGameActivity activity;

    ChoiceGameClickListener(ChoiceGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choice_tv) {
            activity.submitSelection();
        } else if (v.getId() == R.id.choice_game_login) {//跳转到登陆注册界面
            RouterUtil.startLoginForResult(activity, 1001);
        }
    }

}
