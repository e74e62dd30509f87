/*
 * Opens the screen for a tapped tip: on a "click_tips" broadcast it reuses the incoming intent,
 * extras included, retargets it to an activity chosen by the item_type extra, and starts it. Each
 * tap with extras is counted with MobclickAgent before the type is checked, so unknown types are
 * counted but open nothing.
 */
package com.evvenix.lol.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenix.lol.GameApplication;
import com.evvenix.lol.ui.TabHostActivity;
import com.evvenix.lol.ui.more.TopicDetailActivity;
import com.evvenix.lol.ui.news.NewsDetailActivity;
import com.evvenix.lol.ui.video.VideoAndNovelAlbumListActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.umeng.analytics.MobclickAgent;

public class TipsClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("click_tips")) {
            Bundle bundle = intent.getExtras();
            // Without extras there is no item type to route on, so nothing is counted or opened.
            if (bundle == null) {
                return;
            }
            MobclickAgent.onEvent(context, "TipsClickReceiver", "所有Tips");
            // The receiver's context is not an activity, so starting one needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing item_type reads as 0 and opens the news detail screen.
            int itemType = bundle.getInt("item_type");
            switch (itemType) {
                // 新闻
                case 0:
                    intent.setClass(context.getApplicationContext(), NewsDetailActivity.class);
                    break;
                // 攻略
                case 1:
                    intent.setClass(context.getApplicationContext(), VideoAndNovelAlbumListActivity.class);
                    break;
                // 话题
                case 2:
                    intent.setClass(context.getApplicationContext(), TopicDetailActivity.class);
                    break;
                // 应用连接
                case 3:
                    String title = bundle.getString("title");
                    String url = bundle.getString("url");
                    // With a url, WebPlayActivity opens it, with a fixed title when none is given;
                    // without one, TabHostActivity opens instead.
                    if (!TextUtils.isEmpty(url)) {
                        if (TextUtils.isEmpty(title)) {
                            bundle.putString("title", "掌游宝");
                            // getExtras() returns a copy, so write the default title back
                            intent.putExtras(bundle);
                        }
                        intent.setClass(GameApplication.appContext, WebPlayActivity.class);
                    } else {
                        intent.setClass(GameApplication.appContext, TabHostActivity.class);
                    }

                    break;
                default:
                    return;
            }

            context.startActivity(intent);
        }


    }

}
