/*
 * Click handler that opens the user center screen for one fixed user id and logs an analytics
 * event for the visit.
 */
package com.evvenix.lol.core.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelrodex.user.mine.activity.UserCenterActivity;
import com.umeng.analytics.MobclickAgent;

public class HomePageOnClickListener implements View.OnClickListener {
    private Context context;
    private String userid;

    public HomePageOnClickListener(Context context, String userid) {
        this.context = context;
        this.userid = userid;
    }

    @Override
    public void onClick(View view) {
        // A null context makes the click do nothing, so neither the navigation nor the analytics
        // event happens.
        if (context != null) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("user_id", userid);
            context.startActivity(intent);
            MobclickAgent.onEvent(context, "UserShowActivity", "进入用户个人中心");
        }
    }
}
