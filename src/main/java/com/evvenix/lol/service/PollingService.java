package com.evvenix.lol.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.evvenix.core.AppContext;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.MyNotificationModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.pelrodex.user.setting.activity.AboutUsActivity;

import org.apache.http.Header;

/**
 * Started service that fetches the server's latest comment times and advances the local
 * per-section visit markers.
 */
public class PollingService extends Service {

	public static final String ACTION_POLLING = "com.evvenix.lol.service.PollingService";
	private NotificationManager notificationManager;
	private Notification notification;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable, so it runs only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		// 创建Notification对象
		initNotification();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		String userid = AppContext.getInstance().getUserInfo().getUserId();
		String token = AppContext.getInstance().getUserInfo().getToken();
		if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token)) {
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("token", token);
			ApiClient.post(ApplicationP.appContext, ApiClient.PULL_NOTIFICATION_URL, params,
					new JsonResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							// A null body, an unparseable body or missing data leaves all markers
							// unchanged.
							if (responseString != null) {
								MyNotificationModel model = ApiClient.parse(responseString,
										MyNotificationModel.class);
								if (model != null && model.getData() != null) {
									MyNotificationModel.MyNotificationMasterModel nodel = model.getData();

									String newscomment_visit_lasttime = UserManager.getExtraInfo("NEWSCOMMENT_VISIT_LASTTIME");
									String companioncomment_visit_lasttime = UserManager
											.getExtraInfo("COMPANIONCOMMENT_VISIT_LASTTIME");
									String showcomment_visit_lasttime = UserManager.getExtraInfo("SHOWCOMMENT_VISIT_LASTTIME");
									String playcomment_visit_lasttime = UserManager.getExtraInfo("PLAYCOMMENT_VISIT_LASTTIME");
									String matchcomment_visit_lasttime = UserManager.getExtraInfo("MATCHCOMMENT_VISIT_LASTTIME");

									// For each of the five sections: when SeasonUtil.isNewerTime
									// reports the server time as newer, the stored marker moves to
									// it and the matching NEW_TIPS_ flag is set to "0". The next
									// poll then compares against that stored time.
									if (SeasonUtil.isNewerTime(nodel.getCommentMeItem(),
											newscomment_visit_lasttime)) {
										UserManager.setExtraInfo("NEWSCOMMENT_VISIT_LASTTIME",
												nodel.getCommentMeItem());
										UserManager.setExtraInfo("NEW_TIPS_NEWSCOMMENT", "0");
									}
									if (SeasonUtil.isNewerTime(nodel.getCommentMeCompanion(),
											companioncomment_visit_lasttime)) {
										UserManager.setExtraInfo("COMPANIONCOMMENT_VISIT_LASTTIME",
												nodel.getCommentMeCompanion());
										UserManager.setExtraInfo("NEW_TIPS_COMPANIONCOMMENT", "0");
									}
									if (SeasonUtil.isNewerTime(nodel.getCommentMeUserShow(), showcomment_visit_lasttime)) {
										UserManager.setExtraInfo("SHOWCOMMENT_VISIT_LASTTIME",
												nodel.getCommentMeUserShow());
										UserManager.setExtraInfo("NEW_TIPS_SHOWCOMMENT", "0");
									}
									if (SeasonUtil.isNewerTime(nodel.getCommentMeUserPlay(), playcomment_visit_lasttime)) {
										UserManager.setExtraInfo("PLAYCOMMENT_VISIT_LASTTIME",
												nodel.getCommentMeUserPlay());
										UserManager.setExtraInfo("NEW_TIPS_PLAYCOMMENT", "0");
									}
									if (SeasonUtil.isNewerTime(nodel.getCommentMeMatch(), matchcomment_visit_lasttime)) {
										UserManager.setExtraInfo("MATCHCOMMENT_VISIT_LASTTIME",
												nodel.getCommentMeMatch());
										UserManager.setExtraInfo("NEW_TIPS_MATCHCOMMENT", "0");
									}

								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						}
					});

		}
	}

	/**
	 * 初始化通知栏
	 */
	private void initNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;// 设置在状态栏中的通知图标
		notification.tickerText = "新消息";// 设置在状态栏显示的内容
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Assigned rather than OR'd, so FLAG_AUTO_CANCEL is the only flag. The notification clears
		// when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	/**
	 * 显示通知栏
	 */
	private void showNotification() {
		// FLAG_CANCEL_CURRENT invalidates the previous pending intent. Id 0 is shared with the
		// receivers' notifications, so this replaces theirs.
		notification.when = System.currentTimeMillis();
		// 点击图标处理的内容在这里设置
		Intent notificationIntent = new Intent(this, AboutUsActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(this, getResources().getString(R.string.app_name), "您有新消息!",
				pendingIntent);
		notificationManager.notify(0, notification);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Service:onDestroy");
	}
}
