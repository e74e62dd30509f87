package com.evvenix.lol.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.data.UserManager;
import com.evvenix.lol.model.UnReadMessageModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.chatwidget.ChatActivity;
import com.evvenix.lol.ui.user.MyMessageListActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Handles push SDK broadcasts: action 10001 carries pass-through payload bytes, and 10002 carries
 * the client id (CID).
 */
public class GetuiReceiver extends BroadcastReceiver {

	public static final String CLICK_TIPS_ACTION = "click_tips";
	/**
	 * Tips are shown only while this equals "1". It stays "1" unless UserManager holds a "bindId".
	 */
	private String bindId = "1";
	public static NotificationManager notificationManager;
	public static Notification notification;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset.
				String data = new String(payload);
				handlePayload(context, data);
			}

			break;

		case 10002:
			// 获取ClientID(CID)
			// 第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联，以便日后通
			// 过用户帐号查找CID进行消息推送

			String cid = bundle.getString("clientid");
			// Called for every CID broadcast. The id is stored locally even when no user is logged
			// in.
			uploadPushId(context, cid);
			break;

		default:

			break;
		}
	}

	/**
	 * 对接收的消息进行处理
	 * 
	 * @param context
	 * 
	 * @param data
	 */
	private void handlePayload(Context context, String data) {
		// Routing rule: payloads with "custom_content" are operations messages, and only
		// message_type 2 is handled. Payloads without it are chat messages, handled only when both
		// user id and token are present.
		String userid = AppContext.getInstance().getUserInfo().getUserId();
		String token = AppContext.getInstance().getUserInfo().getToken();
		ActivityManager am = (ActivityManager) GameApplication.appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is needed, to learn which screen is in front.
		List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		ComponentName cn = runningTaskInfos.get(0).topActivity;
		try {
			JSONObject JsonRoot = new JSONObject(data);
			if (!JsonRoot.isNull("custom_content")) {
				JSONObject CustomContentJson = JsonRoot
						.getJSONObject("custom_content");
				int message_type = CustomContentJson.getInt("message_type");
				System.out.println("customContentJson===" + CustomContentJson);

				if (message_type == 2) {
					// A stored bindId replaces the default. Any value other than "1" suppresses
					// the tip.
					if (UserManager.get("bindId") != null) {
						bindId = UserManager.get("bindId");

					}

					System.out.println("message_type==bindId======" + bindId);
					if (bindId.equals("1")) {
						handleTipsMessage(JsonRoot, CustomContentJson, context);
					}

				}
			} else {
				if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token)) {
					handleChatMessage(JsonRoot, cn);
				}

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 聊天消息
	 * 
	 * @param JsonRoot
	 * @param cn
	 */
	private void handleChatMessage(JSONObject JsonRoot, ComponentName cn) {
		try {
			String from_user_id = JsonRoot.getString("from_user_id");
			String content = JsonRoot.getString("content");
			String message_id = JsonRoot.getString("id");
			String from_nickname = JsonRoot.getString("from_nickname");

			String lastUserName = "";
			String msg = UserManager.get("user_unread_msg");
			// First unread message: both counts start at "1", and allUserid starts as "#" plus the
			// sender id.
			if (msg == null || msg.equals("")) {// 第一次发消息
				UnReadMessageModel messagemodel = new UnReadMessageModel();
				messagemodel.setContent(content);
				messagemodel.setLastUserid(from_user_id);
				messagemodel.setMsgCount("1");
				messagemodel.setUserCount("1");
				messagemodel.setLastUserName(from_nickname);
				lastUserName = from_nickname;
				messagemodel.setAllUserid("#" + from_user_id);
				UserManager.put("user_unread_msg",
						JSON.toJSONString(messagemodel, SerializerFeature.BrowserCompatible));

			} else {// 非第一次发消息
				// If the stored record does not parse, it is left as is, and the sender nickname
				// becomes the title with the raw content as text.
				UnReadMessageModel messagemodel = (UnReadMessageModel) ApiClient.parse(msg, UnReadMessageModel.class);
				if (messagemodel != null) {
					String user_id = messagemodel.getLastUserid();
					String msg_count = messagemodel.getMsgCount();
					String user_count = messagemodel.getUserCount();
					lastUserName = messagemodel.getLastUserName();
					String allUserIds = messagemodel.getAllUserid();

					// Same single sender again: only the message count grows. For example,
					// msgCount "3" becomes "4" and the text becomes "发来4消息".
					if (from_user_id.equals(user_id) && user_count.equals("1")) {// 同一个好友
						int count = (Integer.valueOf(msg_count).intValue() + 1);
						msg_count = count + "";
						content = "发来" + count + "消息";
						messagemodel.setMsgCount(msg_count);

					} else {// 非同一个好友
						int count;
						// A non-numeric stored count throws NumberFormatException. The
						// JSONException catch below does not take it, so handlePayload catches it.
						int userliveCount = Integer.valueOf(user_count);// 上次已有的好友个数
						if ((allUserIds + "#").contains("#" + from_user_id + "#")) {// 之前已经有此人发过信息了，人数不用加1
						} else {
							// Example: record "#5" with userCount "1", then a message from 7. The
							// result is allUserid "#5#7", userCount "2" and title "2个好友".
							userliveCount = (Integer.valueOf(user_count).intValue() + 1);// 人数+1
							user_count = userliveCount + "";
							messagemodel.setUserCount(user_count);
							String str = allUserIds + "#" + from_user_id;
							messagemodel.setAllUserid(str);
						}
						count = (Integer.valueOf(msg_count).intValue() + 1);// 消息数+1
						msg_count = count + "";
						messagemodel.setMsgCount(msg_count);
						messagemodel.setLastUserid(from_user_id);
						content = "发来" + count + "消息";
						lastUserName = userliveCount + "个好友";
					}
					UserManager.put("user_unread_msg", JSON.toJSONString(messagemodel,
							SerializerFeature.BrowserCompatible));
				} else {
					lastUserName = from_nickname;
				}
			}

			// All three branches start PullMessageService, and only the last adds
			// "Type"="TipsOnly". A notification appears only when SeasonUtil reports the app is
			// not in the foreground.
			if (cn.getClassName().equals(ChatActivity.class.getName())) {// 前台是聊天页面
				// Messages from the system user never notify. They drop the unread record, but
				// only while the chat screen is in front.
				if (!from_user_id.equals(PathConfig.SYSTEM_USER_ID)) {
					if (!SeasonUtil.isAppForeground()) {
						showUnreadNotification(lastUserName, content, from_nickname);
					}
				} else if (from_user_id.equals(PathConfig.SYSTEM_USER_ID)) {
					// 系统用户发来的消息，清除未读记录
					UserManager.remove("user_unread_msg");
				}
				Intent pullintent = new Intent(GameApplication.appContext, PullMessageService.class);
				pullintent.setAction("com.evvenix.lol.service.PullMessageService");
				GameApplication.appContext.startService(pullintent);
			} else if (cn.getClassName().equals(MyMessageListActivity.class.getName())) {// 前台是消息列表
				if (!SeasonUtil.isAppForeground()) {
					showUnreadNotification(lastUserName, content, from_nickname);
				}
				Intent pullintent = new Intent(GameApplication.appContext, PullMessageService.class);
				pullintent.setAction("com.evvenix.lol.service.PullMessageService");
				GameApplication.appContext.startService(pullintent);
			} else {// 前台是其他页面
				if (!SeasonUtil.isAppForeground()) {
					showUnreadNotification(lastUserName, content, from_nickname);
				}
				Intent pullintent = new Intent(GameApplication.appContext, PullMessageService.class);
				pullintent.putExtra("Type", "TipsOnly");
				pullintent.setAction("com.evvenix.lol.service.PullMessageService");
				GameApplication.appContext.startService(pullintent);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 运营消息
	 * 
	 * @param JsonRoot
	 * @param CustomContentJson
	 * @param context
	 */
	private void handleTipsMessage(JSONObject JsonRoot, JSONObject CustomContentJson, Context context) {

		// Any missing key makes getString or getInt throw, and then no tip is shown at all.
		try {
			String title = JsonRoot.getString("title");
			String text = JsonRoot.getString("description");

			// A tap does not open a screen directly. It broadcasts CLICK_TIPS_ACTION with these
			// extras, so a receiver for that action must handle it.
			Intent intent = new Intent(CLICK_TIPS_ACTION);
			Bundle bundle = new Bundle();
			// item_type chooses the extra keys: 0 news, 1 video, 2 topic, 3 announcement. Other
			// values carry only item_type and type.
			int item_type = CustomContentJson.getInt("item_type");
			String item_id = CustomContentJson.getString("item_id");
			bundle.putInt("item_type", item_type);
			bundle.putInt("type", 1);

			if (item_type == 0) {// 资讯
				String live_url = CustomContentJson.getString("live_url");
				bundle.putString("info_id", item_id);
				bundle.putString("cattype", "news");
				bundle.putString("live_url", live_url);
			} else if (item_type == 1) {// 视频
				String catword_id = CustomContentJson.getString("catword_id");
				String pic_url = CustomContentJson.getString("pic_url");
				String catword_desc = CustomContentJson.getString("catword_desc");
				String catword_name = CustomContentJson.getString("catword_name");

				bundle.putString("catwordid", catword_id);
				bundle.putString("catid", item_id);
				bundle.putString("cattype", "video");
				bundle.putString("url", pic_url);
				bundle.putString("desc", catword_desc);
				bundle.putString("name", catword_name);
			} else if (item_type == 2) {// 话题
				String topic_name = CustomContentJson.getString("topic_name");
				String topic_pic = CustomContentJson.getString("topic_pic");

				bundle.putString("topic_id", item_id);
				bundle.putString("topic_name", topic_name);
				// topic_pic is a path that is appended to a fixed base address.
				bundle.putString("topic_pic", "http://pic.example/" + topic_pic);
			} else if (item_type == 3) {// 公告
				bundle.putString("from", "tips");
				String tipstitle = CustomContentJson.getString("title");
				String tipsurl = CustomContentJson.getString("url");
				bundle.putString("title", tipstitle);
				bundle.putString("url", tipsurl);
			}
			intent.putExtras(bundle);

			showTipsNotification(text, title, intent);

		} catch (Exception e1) {

			e1.printStackTrace();
		}

	}

	/**
	 * 未读消息提醒
	 */

	private void showUnreadNotification(String title, String content, String from_nickname) {
		notificationManager = (NotificationManager) GameApplication.appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;// 设置在状态栏中的通知图标
		// The ticker always names a single message from the latest sender, whatever the stored
		// count.
		notification.tickerText = from_nickname + "发来1条新消息";
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		notification.when = System.currentTimeMillis();
		Intent intent = new Intent(GameApplication.appContext, MyMessageListActivity.class);
		// Request code 0 with FLAG_CANCEL_CURRENT invalidates the pending intent of an earlier
		// unread notification.
		PendingIntent pendingIntent = PendingIntent.getActivity(GameApplication.appContext, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(GameApplication.appContext, title, content, pendingIntent);
		notificationManager.notify(0, notification);
	}

	/**
	 * 运营交互活动提醒
	 */
	private void showTipsNotification(String text, String content, Intent intent) {
		notificationManager = (NotificationManager) GameApplication.appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;// 设置在状态栏中的通知图标
		notification.tickerText = content;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		notification.when = System.currentTimeMillis();
		// Request code 0 and the same action with FLAG_UPDATE_CURRENT: a later tip's extras
		// overwrite the earlier ones.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(GameApplication.appContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// content holds the push "title" and is used as title and ticker. text holds "description"
		// and is used as the body.
		notification.setLatestEventInfo(GameApplication.appContext, content, text, pendingIntent);
		notificationManager.notify(0, notification);
	}

	/**
	 * 
	 * 上传个推推送ID
	 */
	public static void uploadPushId(Context context, String push_id) {
		String userid = AppContext.getInstance().getUserInfo().getUserId();
		String token = AppContext.getInstance().getUserInfo().getToken();
		if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token)) {
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("push_id", push_id);
			params.put("token", token);
			params.put("type", "1");
			ApiClient.post(context, ApiClient.UPLOAD_PUSH_ID_URL, params, new JsonResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				}
			});
		}
		UserManager.put("push_id", push_id);
	}
}
