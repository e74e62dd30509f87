/*
 * Schedules and cancels per-match reminder alarms that deliver broadcasts to AlarmReceiver, and
 * records each scheduled reminder through MatchRemindDao. Match times are Unix seconds, and the
 * alarm is aimed 300 seconds (five minutes) before the start. The match id is parsed as an int and
 * used as the PendingIntent request code. cancelAlarm therefore finds an alarm only when it is
 * given the same id string that scheduled it.
 */
package com.pelrodex.common.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.database.MatchRemindDao;

import java.util.TimeZone;

public class AlarmScheduler {

    /**
     * 取消闹钟
     *
     */
    public static void cancelAlarm(String match_id) {

        Context context = BaseApplication.appContext;
        Intent intent = new Intent(context, AlarmReceiver.class);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code must equal the one used in setMatchRemind2, and a non-numeric id throws
        // NumberFormatException here. The intent needs no extras, since extras are not part of
        // PendingIntent matching.
        PendingIntent sender = PendingIntent.getBroadcast(context, Integer.valueOf(match_id), intent, 0);
        am.cancel(sender);

        MatchRemindDao.deleteRemind(match_id);

        ToastUtil.showToast(context,"取消提醒成功!");
    }


    /**
     * 赛事信息提醒设置闹钟
     * @param match_time //比赛开始时间
     * @param content 通知信息
     */
    public static void setMatchRemind2(String match_time, String match_id, String content) {

        // If match_time cannot be parsed, the value stays 0, becomes -300 below and is in the
        // past, so the method returns without scheduling anything.
        long longMatchTime = 0;
        Context context = BaseApplication.appContext;
        try {
            longMatchTime = Long.parseLong(match_time);
        } catch (Exception e) {
            Log.e("TAG", "AlarmManagerUtils:setMatchRemind() " + e.getMessage());
        }

        longMatchTime -= 300; //提前5分钟提醒
        long curTime = System.currentTimeMillis() / 1000;
        // Example: a match_time of 1000000 gives a remind time of 999700 seconds. If the current
        // time is 999701 seconds, nothing is scheduled or saved.
        if (curTime > longMatchTime) {
            return;
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("match_id", match_id);
        intent.putExtra("content", content);
        // FLAG_UPDATE_CURRENT replaces the extras of an alarm already pending for this match. The
        // row is saved next, and saveRemind keeps the first stored time for a match id it already
        // has.
        PendingIntent sender = PendingIntent.getBroadcast(context, Integer.valueOf(match_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //将提醒过的存入数据库
        MatchRemindDao.saveRemind(match_id,longMatchTime+"");

        int field[];//生成闹钟信息数组

        java.util.Calendar calendar;//日历对象

        // The remind instant is split into fields by DateUtils and applied to the Calendar as
        // year, month, date, hour, minute and second. Milliseconds are left from the current time.
        field = DateUtils.getDateFields(longMatchTime * 1000);

        calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());//把当天日期设置为开始日历对象的日期

        // Setting the zone after setTimeInMillis keeps the same instant, so the set calls below
        // are read as GMT+8 wall-clock values.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(java.util.Calendar.YEAR, field[0]);
        //设置闹钟的月，日数据
        calendar.set(java.util.Calendar.MONTH, field[1]);
        calendar.set(java.util.Calendar.DATE, field[2]);
        //设置闹钟的时分秒数据
        calendar.set(java.util.Calendar.HOUR_OF_DAY, field[3]);
        calendar.set(java.util.Calendar.MINUTE, field[4]);
        calendar.set(java.util.Calendar.SECOND, field[5]);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // API 23 and later uses setExactAndAllowWhileIdle so the alarm can fire during Doze. API
        // 19 to 22 needs setExact because set is inexact there, while set is exact on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }
        ToastUtil.showToast(context,"设置提醒成功!");
    }

    /**
     * Returns true once the current time is past five minutes before the given start time in
     * seconds. An unparsable or zero time counts as not expired, whereas setMatchRemind2 treats
     * the same input as already past.
     */
    public static boolean isExpired(String time) {
        long longMatchTime = 0;
        try {
            longMatchTime = Long.parseLong(time);
        } catch (Exception e) {
            Log.e("TAG", "AlarmManagerUtils:isExpire() " + e.getMessage());
        }

        if(longMatchTime == 0 )   {
            return false;
        }
        longMatchTime -= 300; //提前5分钟提醒
        long curTime = System.currentTimeMillis() / 1000;
        if (curTime > longMatchTime) {
            return true;
        }else {
            return false;
        }
    }
}
