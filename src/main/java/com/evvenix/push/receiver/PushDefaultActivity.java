/*
 * Activity launched by a notification tap; it forwards the intent's "msg" extra to
 * PushMessageHandler and closes at once. onCreate does the handling and then calls finish.
 * onNewIntent only stores the new intent, so a reused instance does not handle it again.
 */
package com.evvenix.push.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelrodex.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 推送通知打开接收页面
 */

public class PushDefaultActivity extends BaseActivity {

	/** 处理通知点击时携带的 "msg" 消息 */
	public void handleNotificationIntent(Intent intent) {
		if(intent == null) {
			return;
		}

		// Any exception from reading extras or from handling is printed and swallowed, so onCreate
		// still reaches finish.
		try {
			Bundle bundle = intent.getExtras();
			if(bundle == null) {
				return;
			}
			Set<String> keys = bundle.keySet();
			if(keys == null || keys.isEmpty()) {
				return;
			}
			Map<String, Object> map = new HashMap<>();

			// Bundle keys are unique, so handleNotifyBundle runs at most once per intent.
			for (String key : keys) {
				if(key.equals("msg")){
					Log.e("jump","333");
					PushMessageHandler.handleNotifyBundle(bundle);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		Log.e("PustActivity-onCreate","111");
		super.onCreate(savedInstanceState);

		handleNotificationIntent(getIntent());
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e("PustActivity-newIntent","2222");
		super.onNewIntent(intent);
		setIntent(intent);
	}
}
