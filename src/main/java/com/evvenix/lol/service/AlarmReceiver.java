package com.evvenix.lol.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvenix.lol.GameApplication;
import com.evvenix.lol.R;
import com.evvenix.lol.util.ScheduleUtil;
import com.evvenix.lol.model.event.AlarmFinishMessage;
import com.evvenix.lol.support.eventbus.EventBus;
import com.evvenix.lol.ui.more.MatchScheduleDetailActivity;

/**
 * Handles a scheduled match reminder; it reads the "match_id" and "content" extras from the alarm
 * intent.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static NotificationManager notificationManager;
    public static Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String matchId = intent.getStringExtra("match_id");
                String content = intent.getStringExtra("content");
                // The notification is shown before the alarm record is cleared, so a failure while
                // clearing still leaves the user notified.
                showAlarmNotification(content, matchId);
                ScheduleUtil.clearAlarm(matchId);

                // Posted only when both steps above succeed; any exception skips it and is only
                // printed.
                AlarmFinishMessage msg = new AlarmFinishMessage();
                msg.setAlarm(true);
                EventBus.getDefault().post(msg);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 显示赛事提醒通知
     */
    private void showAlarmNotification(String content, String match_id) {

        notificationManager = (NotificationManager) GameApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;// 设置在状态栏中的通知图标
        notification.tickerText = "掌游宝赛事提醒";
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
        notification.when = System.currentTimeMillis();

        Intent intent = new Intent(GameApplication.appContext, MatchScheduleDetailActivity.class);
        intent.putExtra("match_id", match_id);
        // Request code 0 with FLAG_CANCEL_CURRENT means each reminder replaces the previous
        // pending intent, so a tap opens the newest match_id.
        PendingIntent pendingIntent = PendingIntent.getActivity(GameApplication.appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setLatestEventInfo(GameApplication.appContext, "掌游宝赛事提醒", content, pendingIntent);
        // Id 0 is also used by the push and polling notifications, so a new one replaces whichever
        // is showing.
        notificationManager.notify(0, notification);
    }
}
