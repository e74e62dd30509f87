/*
 * Handles the broadcast from a scheduled match reminder. It reads the match id and text from the
 * intent, shows a notification that opens the match detail route, deletes the stored reminder row
 * and posts an AlarmFinishMessage on EventBus. Any exception in these steps is caught and printed,
 * so the steps after the one that failed are skipped and the receiver does not crash.
 */
package com.pelrodex.common.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.common.R;
import com.pelrodex.common.database.MatchRemindDao;

import org.greenrobot.eventbus.EventBus;

public class AlarmReceiver extends BroadcastReceiver {

    private void showNotification(String content, String match_id) {
        Context context = BaseApplication.appContext;
        String path = RouterUtil.buildRouterUri(RouterConfig.routerHostLol, "/lolMatchDetail");
        // If the route cannot be resolved, no notification is shown, but onReceive still deletes
        // the reminder row and posts the event.
        if(!RouterUtil.isRouterAvailable(BaseApplication.appContext, path)){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        Bundle bundle = new Bundle();
        bundle.putString("match_id", match_id);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. Its match_id extra is replaced by the latest match, because extras do not
        // count when PendingIntents are matched.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, "matchtips")
                .setAutoCancel(true)
                .setContentTitle("Playmate赛事提醒")
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is used for every match, so a new reminder replaces any earlier one still on
        // screen.
        manager.notify(0, notification);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String match_id = intent.getStringExtra("match_id");
                String content = intent.getStringExtra("content");
                showNotification(content,match_id);
                // 删除已经提醒过的比赛
                MatchRemindDao.deleteRemind(match_id);
                AlarmFinishMessage alarmFinishMessage = new AlarmFinishMessage();
                alarmFinishMessage.setAlarm(true);
                EventBus.getDefault().post(alarmFinishMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
