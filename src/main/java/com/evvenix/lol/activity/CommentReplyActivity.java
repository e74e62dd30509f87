/*
 * A screen for writing either a new comment on an item or a reply to another comment. Intent
 * extras supply the item, the user's credentials and, for replies, the target user, comment and
 * nickname. The send button checks the network, the login, non-empty text and a cooldown flag.
 * Until the user has accepted a notice popup, which is recorded in SharedPreferences, the button
 * shows the popup instead of sending. A background task then calls the reply or comment API and
 * returns the text to the caller with result code 100 or 101.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.DatabaseHelper;
import com.evvenix.model.DataModel;
import com.evvenix.net.ApiClient;
import com.evvenix.net.JsonParser;
import com.pelrodex.base.util.ToastUtil;

public class CommentReplyActivity extends BaseActivity {

	/**
	 * A full-screen popup that blocks sending until it is accepted once; after that the flag in
	 * SharedPreferences skips it.
	 */
	private PopupWindow noticePopup;
	private EditText commentInput;
	private String itemId;
	private String userId;
	private String token;
	private String toUserId;
	private String toNickname;
	private String toCommentId;
	private RelativeLayout mainContent;
	/**
	 * Cleared on each send and set back to true by cooldownHandler 10 seconds later, so sends are
	 * at least that far apart.
	 */
	protected boolean canSend = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_reply_page);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		// initViews must run before readIntentExtras, because readIntentExtras sets the hint on
		// commentInput.
		initViews();
		readIntentExtras ();
		initNoticePopup();
		bindListeners();
	}

	/**
	 * 初始化评论须知popup
	 */
	private void initNoticePopup() {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		View v = mInflater.inflate(R.layout.popup_notice, null);
		int width = WindowManager.LayoutParams.MATCH_PARENT;
		int height = WindowManager.LayoutParams.MATCH_PARENT;
		// The final true makes the popup focusable, so it takes key and touch input while it is
		// shown.
		noticePopup = new PopupWindow(v, width, height, true);
		noticePopup.setBackgroundDrawable(new BitmapDrawable());
		Button commit = (Button) v.findViewById(R.id.popup_commit);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the only place that writes the flag. commit() writes it synchronously,
				// so the next tap on send already sees it.
				if (noticePopup != null && noticePopup.isShowing()) {
					SharedPreferences sp = getSharedPreferences("COMMENT_TAG", MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("COMMENT_NOTICE", true);
					edit.commit();
					noticePopup.dismiss();
				}
			}
		});
		TextView title = (TextView) v.findViewById(R.id.popup_title);
		title.setText("掌中宝评论须知");
		TextView content = (TextView) v.findViewById(R.id.popup_content);
		// The notice text is read from the app's assets instead of being hard-coded.
		String str = ActivityNavigator.readAssetText(this, "comment_notice.txt");
		content.setText(str);
	}

	private void showNoticePopup() {
		if (noticePopup != null) {
			noticePopup.showAtLocation(mainContent, Gravity.CENTER, 0, 0);
		}
	}
	
	private void initViews() {
		commentInput = (EditText) findViewById(R.id.comment);
		commentInput.requestFocus();
		mainContent = (RelativeLayout) findViewById(R.id.main_content);
	}
	
	private void bindListeners() {
		View back = findViewById(R.id.banner_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish ();
			}
		});
		
		View sendComment = findViewById(R.id.send_comment);
		sendComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!JsonParser.isNetworkAvailable()) {
					ToastUtil.showToast("未检测到网络连接");
					return;
				}
				// If either credential is missing, the login screen opens; onResume fills the
				// credentials in once the user comes back.
				if (userId == null || token == null) {
					ActivityNavigator.startActivity(CommentReplyActivity.this, LoginActivity.class);
				} else {
					// The text is trimmed, so input made only of spaces counts as empty. With
					// empty input during the cooldown, the "wait" toast shows, because the
					// !canSend branch is tested before the empty-text branch.
					if (commentInput.getText() != null && !"".equals(commentInput.getText().toString().trim()) && canSend) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(CommentReplyActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						SharedPreferences sp = getSharedPreferences("COMMENT_TAG", MODE_PRIVATE);
						boolean flag = sp.getBoolean("COMMENT_NOTICE", false);
						// The first send only shows the popup and keeps the text, so the user taps
						// send again after accepting.
						if (!flag) {
							showNoticePopup();
						} else {
							// The input is cleared and the cooldown starts only when a request is
							// actually sent; 10000 ms gives the 10-second wait.
							new SendCommentTask().execute(commentInput.getText().toString().trim());
							commentInput.setText("");
							canSend = false;
							cooldownHandler.sendEmptyMessageDelayed(0, 10000);
						}
					} else if (!canSend) {
						ToastUtil.showToast("请稍后再评论");
					} else {
						ToastUtil.showToast("请输入评论内容");
					}
				}
			}
		});
	}
	
	/**
	 * 读取文章ID 评论人ID 评论人token 以及需要回复的人的ID、评论ID、昵称
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		itemId = bundle.getString("mItemId");
		userId = bundle.getString("userid");
		token = bundle.getString("token");
		toUserId = bundle.getString("touserid");
		toNickname = bundle.getString("tonickname");
		toCommentId = bundle.getString("tocommentid");
		TextView cattype = (TextView) findViewById(R.id.cattype);
		// The nickname only sets the label and the hint; the task decides reply versus comment
		// from toUserId and toCommentId.
		if (toNickname != null) {
			cattype.setText("回复");
			commentInput.setHint("回复:" + toNickname);
		} else {
			cattype.setText("评论");
		}
	}
	
	/**
	 * 发送评论/回复评论
	 */
	private class SendCommentTask extends BaseAsyncTask<String, Void, Void> {

		private DataModel result;
		private String content = "";
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... params) {
			// A reply needs both toUserId and toCommentId; if either is null, the text is posted
			// as a plain comment.
			if (params != null && params[0] != null && toUserId != null && toCommentId != null) {
				content = params[0];
				result = ApiClient.replyComment(userId, token, itemId, content, toUserId, toCommentId);
			} else if (params != null && params[0] != null) {
				content = params[0];
				result = ApiClient.postComment(userId, token, itemId, content);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// A null result, for example when params held no text, shows no message and leaves the
			// screen open.
			if (this.result != null) {
				// Code "401" is treated as an expired login and only asks the user to log in
				// again.
				if ("401".equals(this.result.getCode())) {
					ToastUtil.showToast("请重新登录！");
				} else if (this.result.getData() == null || this.result.equals("")) {
					ToastUtil.showToast("评论失败");
				} else {
					// The caller tells the outcome apart by result code: 101 for a new comment,
					// 100 when toUserId was set. Both carry the sent text under "content".
					if (toUserId == null) {
						Intent intent = new Intent();
						intent.putExtra("content", content);
						setResult(101, intent);
						finish();
					} else {
						Intent intent = new Intent();
						intent.putExtra("content", content);
						setResult(100, intent);
						finish();						
					}
				}
			}
		}
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there. Any message it receives re-enables
	 * sending.
	 */
	Handler cooldownHandler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			canSend = true;
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with PageTracker.onResume in onResume so page tracking covers exactly the time
		// the screen is visible.
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When returning from the login screen, the newly stored user is picked up.
		if (userId == null || token == null) {
			userId = DatabaseHelper.getValue("userid");
			token = DatabaseHelper.getValue("token");
		}
		PageTracker.onResume(this);
	}
}
