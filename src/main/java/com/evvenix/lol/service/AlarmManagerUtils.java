/*
 * Schedules, cancels and checks match reminders as one-shot alarms that send a broadcast to
 * AlarmReceiver. setMatchRemind and cancelRemind build the PendingIntent with the same receiver
 * and the match id as request code, so a cancel finds the alarm that was set. Each of them also
 * saves or deletes the reminder row through MatchRemindDBTask. Times are Unix seconds, and both
 * setMatchRemind and isExpired move them ten minutes earlier before comparing them with the clock.
 */
package com.evvenix.lol.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.data.local.database.MatchRemindDBTask;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.pelrodex.base.util.ToastUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmManagerUtils
{
	private static Context mContext = GameApplication.mContext;

	/**
	 * 设置提醒，传时间戳remind_time，精确到秒,和比赛id
	 * 提醒时间为比赛开始前10分钟，设置成功后弹出提示
	 * @param remind_time
	 * @param match_id
	 * @param content
	 */
	public static void setMatchRemind(String remind_time, String match_id, String content)
	{
		long timestamp = 0;
		try
		{
			timestamp = Long.parseLong(remind_time);
		}
		catch (Exception e)
		{
			Log.e("TAG", "AlarmManagerUtils:setMatchRemind() "+e.getMessage());
		}
		
		// The alarm fires 600 seconds (ten minutes) before the given time: "1700000600" becomes
		// 1700000000. An unparseable string leaves 0, which becomes -600 and returns below.
		timestamp = timestamp - 600;
		long currentTime = System.currentTimeMillis() / 1000;
		if (currentTime > timestamp)
		{
			return;
		}

		// AlarmReceiver.class为广播接受者
		Intent intent = new Intent(mContext, AlarmReceiver.class);
		intent.putExtra("match_id", match_id);
		intent.putExtra("content", content);
		PendingIntent pi = null;
		try
		{
			// The match id, parsed as an int, is the request code, so each match has its own
			// alarm. FLAG_UPDATE_CURRENT replaces the extras when the same match is set again.
			pi = PendingIntent.getBroadcast(mContext, Integer.valueOf(match_id), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		MatchRemindDBTask.saveRemind(match_id, "" + timestamp);
		int[] tmp = DateUtil.getDateDepart(timestamp * 1000);
		// The fields from DateUtil.getDateDepart for the shifted time, in milliseconds, are copied
		// into a calendar in GMT+8, and its millisecond value becomes the trigger time.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		c.set(Calendar.YEAR, tmp[0]);
		c.set(Calendar.MONTH, tmp[1]);
		c.set(Calendar.DATE, tmp[2]);
		c.set(Calendar.HOUR_OF_DAY, tmp[3]);
		c.set(Calendar.MINUTE, tmp[4]);
		c.set(Calendar.SECOND, tmp[5]);
		// RTC_WAKEUP表示按系统时间触发定时任务，并且会唤醒CPU。
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
		ToastUtil.showToast("设置提醒成功!");
	}

	/**
	 * 根据比赛id取消提醒
	 * @param match_id 比赛id
	 */
	public static void cancelRemind(String match_id)
	{
		Intent i = new Intent(mContext, AlarmReceiver.class);
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = null;
		try
		{
			// Intent matching ignores extras, so this intent with the same receiver and request
			// code finds the PendingIntent made by setMatchRemind.
			pi = PendingIntent.getBroadcast(mContext, Integer.valueOf(match_id), i, 0);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		// 取消定时器
		am.cancel(pi);
		MatchRemindDBTask.deleteRemind(match_id);
		ToastUtil.showToast("取消提醒成功!");
	}

	/**
	 * 判断提醒是否过期
	 * @param remind_time
	 */
	public static boolean isExpired(String remind_time)
	{
		long timestamp = 0;
		try
		{
			timestamp = Long.parseLong(remind_time);
		}
		catch (Exception e)
		{
			Log.e("TAG", "AlarmManagerUtils:isExpire() "+e.getMessage());
		}
		// A missing or unparseable time parses to 0 and counts as not expired. For example, with
		// the clock at 1000, "1500" shifts to 900, which is earlier, so it is expired.
		if (timestamp == 0)
		{
			return false;
		}
		timestamp = timestamp - 600;
		long currentTime = System.currentTimeMillis() / 1000;
		if (currentTime > timestamp)
		{
			return true;
		}
		return false;
	}
}
