/*
 * Shows a share screen that turns intent extras into a share message and sends it through ShareSDK
 * to QQ, QZone, Tencent Weibo or Sina Weibo, and also offers public helpers that share to WeChat
 * friends or Moments. onCreate reads the extras, rejects a missing channel or title, builds the
 * views, and for the qzone and qq channels shares at once and closes; other channels wait for the
 * send button. Each share method picks a target link from shareUrl, contentType and contentId,
 * fills a platform-specific ShareParams, and attaches a listener that toasts the outcome and
 * closes the screen on completion. Each method also calls the inherited shareReport with a channel
 * label.
 */
package com.evvenix.lol.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvenix.lol.GameApplication;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActionGuard;
import com.evvenix.lol.support.component.util.ImageSaver;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 分享界面
 */
public class SnsShareActivity extends ShareActivity {

	/**
	 * Prefix placed at the start of every text composed in initViews.
	 */
	public static final String hashtag = "#LOL#";
	/**
	 * Link used for the "invite" type, both inside the composed text and as the target link of the
	 * QQ, QZone and WeChat shares.
	 */
	public static final String appShareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evvenix.lol";

	/**
	 * Budget shown by the counter; length is measured with countChars, where ASCII characters
	 * count as half.
	 */
	private static final int maxWeiboLength = 140;
	/**
	 * Base links to which contentId is appended directly for the heroplay, user_play, companion
	 * and user_show types; built from ApiClient.HOST when the class loads.
	 */
	public static final String playShareUrl = "http://" + ApiClient.HOST + "/mobiles/play_shareout/";
	public static final String userPlayShareUrl = "http://" + ApiClient.HOST + "/mobiles/userplay_shareout/";
	public static final String companionShareUrl = "http://" + ApiClient.HOST + "/mobiles/companion_shareout/";
	public static final String userShowShareUrl = "http://" + ApiClient.HOST + "/mobiles/show_shareout/";
	public static final String itemUrl = "http://" + ApiClient.HOST + "/mobiles/item/";
	/**
	 * All share inputs below are filled from intent extras in onCreate, so contentId and userId
	 * become null when their extra is absent, despite the empty-string initial values.
	 */
	private String userId = "";
	private String contentId = "";
	private String contentType;
	private String title = null, description;
	private String picUrl = null;
	private String picPath = null;
	private String videoUrl = null;
	private String shareUrl = null;
	private String channel = null;
	/**
	 * When true, composed texts put the description first and quote the title after "//".
	 */
	private boolean withComment;

	/**
	 * Its trimmed text is the whole post for both Weibo channels and the comment for QZone.
	 */
	private EditText contentEdit;
	private TextView leftCountView;
	/**
	 * Shared listener for the field-based share methods; ShareSDK callbacks may arrive off the UI
	 * thread, so toasts are posted through runOnUiThread.
	 */
	private PlatformActionListener actionListener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int action, final Throwable throwable) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// QZone failures get no toast; other platforms show "share failed".
					if (!platform.getName().equals(QZone.NAME)) {
						ToastUtil.showToast("分享失败");
					}
				}

			});
			Log.d("ShareActivity", "onError");
			if (throwable != null) {
				throwable.printStackTrace();
			}
		}

		@Override
		public void onComplete(Platform platform, int action, final HashMap<String, Object> res) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// For QZone a completion counts as success only when res is null or has no
					// errCode entry; for other platforms every completion counts. Success shows a
					// toast, reports the quiz share, and logs an analytics event for the invite
					// type.
					if (!platform.getName().equals(QZone.NAME) || res == null || res.get("errCode") == null) {
						ToastUtil.showToast("分享成功");
						reportQuizShare();
						if (contentType != null && contentType.equals("invite")) {
                            MobclickAgent.onEvent(SnsShareActivity.this, "Invite", "邀请好友");
						}
					}
				}
			});
			Log.d("ShareActivity", "onComplete action=" + action + " " + res);
			// Completion closes the screen even when the QZone check above treated it as a
			// failure; onError and onCancel leave it open.
			finish();
		}

		@Override
		public void onCancel(Platform platform, int action) {
			// Cancelling only logs, so the screen stays open for another try.
			Log.d("ShareActivity", "onCancel");
		}
	};

	/**
	 * Runs only for a logged-in user: posts the user id, token and a fixed quiz id to
	 * UsersService/quizzesShare, and both handlers are empty, so the server's answer is ignored.
	 */
	private void reportQuizShare() {
		if (com.evvenix.core.AppCore.getInstance().getUserManager().isLoggedIn()) {
			RequestParams params = new RequestParams();
			params.put("userid", com.evvenix.core.AppCore.getInstance().getUserManager().getUserId());
			params.put("token", com.evvenix.core.AppCore.getInstance().getUserManager().getToken());
			params.put("quizid", "100");
			ApiClient.request(GameApplication.appContext, ApiClient.SERVICE_URL + "UsersService/quizzesShare", params, new JsonResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String response) {

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {

				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_activity_sns_share);
		// Checked before reading extras; with no network the screen toasts and closes without
		// building any views.
		if (!ApiClient.isNetworkAvailable()) {
			ToastUtil.showToast("当前网络不可用，请检查网络设置");
			finish();
			return;
		}
		Bundle data = getIntent().getExtras();
		contentId = data.getString("SNS_INTENT_ID");
		contentType = data.getString("SNS_INTENT_TYPE");
		title = data.getString("SNS_INTENT_TITLE");
		description = data.getString("SNS_INTENT_DESC");
		picUrl = data.getString("SNS_INTENT_PICURL");
		videoUrl = data.getString("SNS_INTENT_VIDEOURL");
		channel = data.getString("SNS_INTENT_CHANNEL");
		userId = data.getString("SNS_INTENT_USERID");
		picPath = data.getString("SNS_INTENT_PICPATH");
		shareUrl = data.getString("SNS_INTENT_SHAREURL");
		// getBoolean gives false when the extra is absent, so the plain (non-comment) text forms
		// are the default.
		withComment = data.getBoolean("SNS_INTENT_COMMENT");
		// note 渠道和title不能为空
		if (channel == null || title == null) {
			ToastUtil.showToast("不支持该文章的分享");
			finish();
			return;
		}

		// Runs before the direct shares below, so contentEdit exists when shareToQZone reads it;
		// since these channels never get composed text, QZone's comment stays empty.
		initViews();
		// qzone and qq share straight from the extras and close, skipping the editing step the
		// other channels offer.
		if (channel.equals("qzone")) {
			shareToQZone();
			ToastUtil.showToast(getString(R.string.share_loading));
			finish();
		} else if (channel.equals("qq")) {
			shareToQQ();
			ToastUtil.showToast(getString(R.string.share_loading));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.banner_title);
		View backBtn = findViewById(R.id.banner_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		View sendButton = findViewById(R.id.send);
		// Only the four listed channel values start a share; the loading toast is shown after the
		// request is issued.
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (channel.equals("qzone")) {
					shareToQZone();
				} else if (channel.equals("tencentweibo")) {
					shareToTencentWeibo();
				} else if (channel.equals("weibo")) {
					shareToSinaWeibo();
				} else if (channel.equals("qq")) {
					shareToQQ();
				}
				ToastUtil.showToast(getString(R.string.share_loading));
			}
		});

		ImageView imageView = (ImageView) findViewById(R.id.sns_pic);
		// Preview prefers the remote picUrl over the local picPath and hides the view when both
		// are empty; the share methods use the same priority.
		if (!TextUtils.isEmpty(picUrl)) {
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(picUrl, imageView);
		} else if (!TextUtils.isEmpty(picPath)) {
			imageView.setVisibility(View.VISIBLE);
			Bitmap bitmap = ImageSaver.decodeBitmap(this, picPath);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setVisibility(View.GONE);
		}

		contentEdit = (EditText) findViewById(R.id.sns_content_et);
		// 设置hint的值，使默认的描述内容，在此输入框中做为hint来显示
		contentEdit.setHint("分享:" + title);
		// Recomputes the remaining-count label after every edit.
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateCountText();
			}
		});
		// 将光标放到最后
		contentEdit.setSelection(contentEdit.length());
		// afterTextChanged calls updateCountText, so leftCountView must be assigned before any
		// text is set on contentEdit; that is why the composed text is set only at the end of this
		// method.
		leftCountView = (TextView) findViewById(R.id.sns_share_left_count);
		// 修改限定客户端的字数
		updateCountText();

		// Default text, e.g. title "T", description "D", contentId "5": "#LOL#《T》D " +
		// MINI_SHARE_ADDRESS + "5"; the comment form gives "#LOL#D //《T》 " + MINI_SHARE_ADDRESS +
		// "5".
		String desc = MINI_SHARE_ADDRESS + contentId;
		String content = hashtag + "《" + title + "》" + description + " " + desc;
		if (withComment) {
			// note 评论的情况下改变内容
			content = hashtag + description + " //《" + title + "》 " + desc;
		}
		// Only the first matching branch applies and replaces the default, and a non-empty
		// shareUrl wins over every contentType. Example: type companion, withComment true, title
		// "T", description "D", id "7" gives "#LOL#D //《T》  " + companionShareUrl + "7".
		if (!TextUtils.isEmpty(shareUrl)) {
			content = hashtag + "《" + title + "》" + description + " " + shareUrl;
		} else if (contentType != null && contentType.equals("talent")) {
			content = hashtag + description + " 更多精彩尽在LOL掌游宝" + HOME_ADDRESS;
		} else if (contentType != null && contentType.equals("heroplay")) {
			desc = playShareUrl + contentId;
			content = hashtag + description + desc;
		} else if (contentType != null && contentType.equals("user_play")) {
			desc = userPlayShareUrl + contentId;
			content = hashtag + description + desc;
			if (withComment) {
				content = hashtag + description + " //《" + title + "》" + "  " + desc;
			}
		} else if (contentType != null && contentType.equals("companion")) {
			// note 分享同行的贴子
			desc = companionShareUrl + contentId;
			content = hashtag + description + desc;
			if (withComment) {
				// note 评论同行
				content = hashtag + description + " //《" + title + "》" + "  " + desc;
			}
		} else if (contentType != null && contentType.equals("user_show")) {
			desc = userShowShareUrl + contentId;
			content = hashtag + description + desc;
			if (withComment) {
				content = hashtag + description + " //《" + title + "》" + "  " + desc;
			}
		} else if (contentType != null && contentType.equals("recommend")) {
			content = hashtag + description;
		} else if (contentType != null && contentType.equals("invite")) {
			content = hashtag + description + appShareUrl;
		} else if (contentType != null && contentType.equals("record")) {
			content = hashtag + description + "更多精彩尽在LOL掌游宝" + HOME_ADDRESS;
		} else if (contentType != null && contentType.equals("third_url")) {
			content = hashtag + description;
		} else if (contentType != null && contentType.equals("live_url")) {
			// live_url treats description as a link and appends the user id as a query parameter.
			content = hashtag + description + "?&userid=" + userId;
		} else if (TextUtils.isEmpty(contentId) && !"live_url".equals(contentType)) {
			// Reached when no id is given and the type matched none of the branches above; the
			// link is dropped, leaving hashtag, title and description.
			content = hashtag + "《" + title + "》" + description;
		}
		// Only the two Weibo channels put the composed text into the editor, which also fires the
		// counter update; the other channels keep just the hint.
		if (channel.equals("qzone")) {
			titleText.setText("分享到QQ空间");
		} else if (channel.equals("tencentweibo")) {
			titleText.setText("分享到腾讯微博");
			contentEdit.setText(content);
		} else if (channel.equals("weibo")) {
			titleText.setText("分享到新浪微博");
			contentEdit.setText(content);
		} else {
			titleText.setText("分享");
		}
	}

	/**
	 * 分享到QQ空间
	 */
	@SuppressWarnings("static-access")
	private void shareToQZone() {
		// Nothing is shared unless ActionGuard.canProceed() returns true.
		if (ActionGuard.canProceed()) {
			// Comment is the trimmed editor text, or empty when the editor is blank.
			String comment = "";
			if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim())) {
				comment = contentEdit.getText().toString().trim();
			}
			String tmpTitle = "";
			String videoUrl = "";
			String tmpContent = "";
			if (title != null) {
				tmpTitle = title;
			}
			if (description != null) {
				tmpContent = description;
			}
			if (this.videoUrl != null) {
				videoUrl = this.videoUrl;
			}
			// Target link defaults to HOME_ADDRESS and follows the same type order as initViews.
			// third_url uses description itself as the link; with no id and no matching type the
			// default stays; otherwise the link is MINI_SHARE_ADDRESS + contentId.
			String tmpUrl = HOME_ADDRESS;
			if (!TextUtils.isEmpty(shareUrl)) {
				tmpUrl = shareUrl;
			} else if (contentType != null && contentType.equals("heroplay")) {
				tmpUrl = playShareUrl + contentId;
			} else if (contentType != null && contentType.equals("user_play")) {
				tmpUrl = userPlayShareUrl + contentId;
			} else if (contentType != null && contentType.equals("companion")) {
				// note 分享同行列表中的贴子
				tmpUrl = companionShareUrl + contentId;
			} else if (contentType != null && contentType.equals("user_show")) {
				tmpUrl = userShowShareUrl + contentId;
			} else if (contentType != null && contentType.equals("recommend")) {
				tmpUrl = HOME_ADDRESS;
			} else if (contentType != null && contentType.equals("invite")) {
				tmpUrl = appShareUrl;
			} else if (contentType != null && contentType.equals("third_url")) {
				// note desc这个值为直接跳转的网址
				tmpUrl = description;
			} else if (contentType != null && contentType.equals("live_url")) {
				tmpUrl = description + "?&userid=" + userId;
			} else if (TextUtils.isEmpty(contentId)) {
			} else {
				// 以上条件都不满足的情况下，按内容id分享
				tmpUrl = MINI_SHARE_ADDRESS + contentId;
			}

			// ShareSDK is initialised before getPlatform is called.
			ShareSDK.initSDK(SnsShareActivity.this);
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.title = tmpTitle;
			sp.titleUrl = tmpUrl; // 标题的超链接
			sp.text = tmpContent;
			sp.comment = comment;
			sp.site = getString(R.string.app_name);
			sp.siteUrl = HOME_ADDRESS;
			// Remote picUrl wins over local picPath; with neither, the share carries no image.
			if (picUrl != null && !picUrl.equals("")) {
				sp.imageUrl = picUrl;
			} else if (picPath != null && !picPath.equals("")) {
				sp.imagePath = picPath;
			}
			// A null platform gets a toast asking the user to enable the app-list permission.
			Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
			if (qzone != null) {
				qzone.setPlatformActionListener(actionListener);
				qzone.share(sp);
			} else {
				ToastUtil.showToast("请开启读取应用列表权限");
			}
			hideKeyboard();
			// Reported as soon as the request is issued, whether or not the share later completes.
			shareReport(contentType, contentId, userId, "qzone");
		}
	}

	/**
	 * 分享内容到微信好友
	 */
	public void shareToWechat() {
		// Public variant that shares the activity's fields to WeChat friends as a web-page card,
		// using the shared actionListener.
		if (ActionGuard.canProceed()) {
			if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim())) {
				contentEdit.getText().toString().trim();
			}
			String tmpTitle = "";
			String videoUrl = "";
			String tmpContent = "";
			if (title != null) {
				tmpTitle = title;
			}
			if (description != null) {
				tmpContent = description;
			}
			if (this.videoUrl != null) {
				videoUrl = this.videoUrl;
			}
			String tmpUrl = HOME_ADDRESS;
			// Unlike QQ and QZone, a non-empty contentId is checked before any contentType, so
			// e.g. a heroplay item with id "9" links to MINI_SHARE_ADDRESS + "9"; the
			// type-specific links apply only when the id is empty.
			if (!TextUtils.isEmpty(shareUrl)) {
				tmpUrl = shareUrl;
			} else if (!TextUtils.isEmpty(contentId)) {
				tmpUrl = MINI_SHARE_ADDRESS + contentId;
			} else if (contentType != null && contentType.equals("heroplay")) {
				tmpUrl = playShareUrl + contentId;
			} else if (contentType != null && contentType.equals("user_play")) {
				tmpUrl = userPlayShareUrl + contentId;
			} else if (contentType != null && contentType.equals("companion")) {
				// note 分享同行列表中的贴子
				tmpUrl = companionShareUrl + contentId;
			} else if (contentType != null && contentType.equals("user_show")) {
				tmpUrl = userShowShareUrl + contentId;
			} else if (contentType != null && contentType.equals("recommend")) {
				tmpUrl = HOME_ADDRESS;
			} else if (contentType != null && contentType.equals("invite")) {
				tmpUrl = appShareUrl;
			} else if (contentType != null && contentType.equals("third_url")) {
				// note desc这个值为直接跳转的网址
				tmpUrl = description;
			} else if (contentType != null && contentType.equals("live_url")) {
				tmpUrl = description + "?&userid=" + userId;
			}

			ShareSDK.initSDK(SnsShareActivity.this);
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.title = tmpTitle;
			sp.url = tmpUrl;
			sp.text = tmpContent;
			sp.shareType = Platform.SHARE_WEBPAGE;
			if (picUrl != null && !picUrl.equals("")) {
				sp.imageUrl = picUrl;
			} else if (picPath != null && !picPath.equals("")) {
				sp.imagePath = picPath;
			}
			Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
			// Requires an installed client that ShareSDK reports as valid; otherwise it only
			// toasts and reports nothing.
			if (wechat != null && wechat.isClientValid()) {
				if (wechat != null) {
					wechat.setPlatformActionListener(actionListener);
					wechat.share(sp);
				} else {
					ToastUtil.showToast("请开启读取应用列表权限");
				}
				hideKeyboard();
				shareReport(contentType, contentId, userId, "wechat");
			} else {
				ToastUtil.showToast("请安装微信客户端");
			}
		}
	}

	/**
	 * 分享内容到QQ
	 */
	private void shareToQQ() {
		// Same link choice as shareToQZone, but QQ params carry no comment or site fields.
		if (ActionGuard.canProceed()) {
			if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim())) {
				contentEdit.getText().toString().trim();
			}
			String tmpTitle = "";
			String videoUrl = "";
			String tmpContent = "";
			if (title != null) {
				tmpTitle = title;
			}
			if (description != null) {
				tmpContent = description;
			}
			if (this.videoUrl != null) {
				videoUrl = this.videoUrl;
			}
			String tmpUrl = HOME_ADDRESS;
			if (!TextUtils.isEmpty(shareUrl)) {
				tmpUrl = shareUrl;
			} else if (contentType != null && contentType.equals("heroplay")) {
				tmpUrl = playShareUrl + contentId;
			} else if (contentType != null && contentType.equals("user_play")) {
				tmpUrl = userPlayShareUrl + contentId;
			} else if (contentType != null && contentType.equals("companion")) {
				// note 分享同行列表中的贴子
				tmpUrl = companionShareUrl + contentId;
			} else if (contentType != null && contentType.equals("user_show")) {
				tmpUrl = userShowShareUrl + contentId;
			} else if (contentType != null && contentType.equals("recommend")) {
				tmpUrl = HOME_ADDRESS;
			} else if (contentType != null && contentType.equals("invite")) {
				tmpUrl = appShareUrl;
			} else if (contentType != null && contentType.equals("third_url")) {
				// note desc这个值为直接跳转的网址
				tmpUrl = description;
			} else if (contentType != null && contentType.equals("live_url")) {
				tmpUrl = description + "?&userid=" + userId;
			} else if (TextUtils.isEmpty(contentId)) {
			} else {
				// note 以上条件都不满足的情况下，按内容id分享
				tmpUrl = MINI_SHARE_ADDRESS + contentId;
			}

			ShareSDK.initSDK(SnsShareActivity.this);
			QQ.ShareParams sp = new QQ.ShareParams();
			sp.title = tmpTitle;
			sp.titleUrl = tmpUrl; // 标题的超链接
			sp.text = tmpContent;
			if (picUrl != null && !picUrl.equals("")) {
				sp.imageUrl = picUrl;
			} else if (picPath != null && !picPath.equals("")) {
				sp.imagePath = picPath;
			}
			Platform qzone = ShareSDK.getPlatform(this, QQ.NAME);
			if (qzone != null) {
				qzone.setPlatformActionListener(actionListener);
				qzone.share(sp);
			} else {
				ToastUtil.showToast("请开启读取应用列表权限");
			}
			hideKeyboard();
			shareReport(contentType, contentId, userId, "qq");
		}
	}

	/**
	 * Hides the soft keyboard only when some view holds focus, since the window token comes from
	 * that view.
	 */
	private void hideKeyboard() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			m.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 计算分享内容的长度，中文算一个长度，英文算半个长度 返回内容长度
	 */
	private long countChars(CharSequence content) {
		// Characters 1–126 add 0.5 and all others add 1, and the total is rounded half up: "ab中"
		// gives 2, and "abc" gives 1.5, which rounds to 2.
		double count = 0.0;
		for (int i = 0; i < content.length(); i++) {
			char tmp = content.charAt(i);
			if (tmp > 0 && tmp < 127) {
				count += 0.5;
			} else {
				count++;
			}
		}
		return Math.round(count);
	}

	/**
	 * Remaining = 140 minus the rounded length, which goes negative for long text, e.g. 150
	 * Chinese characters show -10.
	 */
	private void updateCountText() {
		// 每次输入后计算字节长度，并改变leftCountView的数字
		leftCountView.setText(String.valueOf(maxWeiboLength - getContentLength()));
	}

	/**
	 * Counts the untrimmed editor text, while the Weibo shares send the trimmed text.
	 */
	private long getContentLength() {
		return countChars(contentEdit.getText().toString());
	}

	/**
	 * 分享至微信朋友圈
	 */
	public void shareToWechatMoments(final Context context, boolean isImage, String title, String tmpContent, String tempUrl, String picPath) {
		// Takes all share data from its arguments rather than the fields, but the callbacks cast
		// context to Activity, so the caller must pass an Activity. The success report still uses
		// this activity's contentType, contentId and userId.
		if (ActionGuard.canProceed()) {
			// ShareSDK is initialised with the caller's context before the platform is looked up.
			ShareSDK.initSDK(context);
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.title = title;
			sp.text = tmpContent;
			if (isImage) {
				// 图片分享
				sp.setShareType(Platform.SHARE_IMAGE);
			} else {
				// 网页分享
				sp.shareType = Platform.SHARE_WEBPAGE;
			}
			sp.url = tempUrl;
			// An existing local file is sent as imagePath; any other non-empty value is treated as
			// an image URL.
			if (picPath != null && !picPath.equals("") && new File(picPath).exists()) {
				sp.imagePath = picPath;
			} else if (!TextUtils.isEmpty(picPath)) {
				sp.setImageUrl(picPath);
			} else {
				if (!isImage) {
					// With no picture, only web-page shares get the launcher icon as their
					// thumbnail; image shares are sent without an image.
					sp.imageData = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				}
			}
			Platform wxMoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
			// Requires a valid installed client; otherwise the no-client string resource is
			// toasted.
			if (wxMoments != null && wxMoments.isClientValid()) {
				if (wxMoments != null) {
					wxMoments.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action, final Throwable throwable) {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast("分享失败");
								}
							});
							Log.d("ShareActivity", "onError");
							if (throwable != null) {
								throwable.printStackTrace();
							}

						}

						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast("分享成功");
									// Unlike the field-based methods, reporting happens on
									// completion here, not when the request is issued.
									shareReport(contentType, contentId, userId, "WXSceneTimeline");
									reportQuizShare();
								}
							});
							Log.d("ShareActivity", "onComplete");
							// Closes this activity after a completed share.
							finish();
						}

						@Override
						public void onCancel(Platform platform, int action) {
							Log.d("ShareActivity", "onCancel");
						}
					});
					wxMoments.share(sp);
				} else {
					ToastUtil.showToast("请开启读取应用列表权限");
				}
			} else {
				ToastUtil.showToast(context.getString(R.string.share_error_wx_noclient));
			}
		}
	}

	/**
	 * Same parameters, image choice and client check as shareToWechatMoments, but it targets the
	 * WeChat friends platform.
	 */
	public void shareToWechatFriends(final Context context, boolean isImage, String title, String tmpContent, String tempUrl, String picPath) {
		if (ActionGuard.canProceed()) {
			ShareSDK.initSDK(context);
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.title = title;
			sp.text = tmpContent;
			if (isImage) {
				sp.shareType = Platform.SHARE_IMAGE;
			} else {
				sp.shareType = Platform.SHARE_WEBPAGE;
			}
			sp.url = tempUrl;
			if (picPath != null && !picPath.equals("") && new File(picPath).exists()) {
				sp.imagePath = picPath;
			} else if (!TextUtils.isEmpty(picPath)) {
				sp.setImageUrl(picPath);
			} else if (!isImage) {
				sp.imageData = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			}
			// Platform lookup uses the caller's context, so this works when invoked from another
			// Activity.
			Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
			if (wechat != null && wechat.isClientValid()) {
				if (wechat != null) {
					wechat.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action, final Throwable throwable) {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast("分享失败");
								}
							});
							Log.d("ShareActivity", "onError");
							if (throwable != null) {
								throwable.printStackTrace();
							}
						}

						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
							ToastUtil.showToast("分享成功");
							shareReport(contentType, contentId, userId, "WXSceneTimeline");
							reportQuizShare();
							Log.d("ShareActivity", "onComplete");
							finish();
						}

						@Override
						public void onCancel(Platform platform, int action) {
							Log.d("ShareActivity", "onCancel");
						}
					});
					wechat.share(sp);
				} else {
					ToastUtil.showToast("请开启读取应用列表权限");
				}
			} else {
				ToastUtil.showToast(context.getString(R.string.share_error_wx_noclient));
			}

		}

	}

	/**
	 * 分享到腾讯微博
	 */
	private void shareToTencentWeibo() {
		// Sends only the trimmed editor text plus an image; there is no title or link field, so
		// any link must already be in the text composed by initViews.
		if (ActionGuard.canProceed()) {
			String content = "";
			if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim())) {
				content = contentEdit.getText().toString().trim();
			}

			ShareSDK.initSDK(SnsShareActivity.this);
			TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
			sp.text = content;
			if (picUrl != null && !picUrl.equals("")) {
				sp.imageUrl = picUrl;
			} else if (picPath != null && !picPath.equals("")) {
				sp.imagePath = picPath;
			}
			// Same null-platform handling as QZone; the shared actionListener closes the screen on
			// completion.
			Platform tWeibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			if (tWeibo != null) {
				tWeibo.setPlatformActionListener(actionListener);
				tWeibo.share(sp);
			} else {
				ToastUtil.showToast("请开启读取应用列表权限");
			}
			hideKeyboard();
			shareReport(contentType, contentId, userId, "tencentweibo");
		}
	}

	/**
	 * 分享到新浪微博
	 */
	private void shareToSinaWeibo() {
		// Same flow as shareToTencentWeibo but for Sina Weibo; an empty editor sends an empty
		// text.
		if (ActionGuard.canProceed()) {
			String content = "";
			if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim())) {
				content = contentEdit.getText().toString().trim();
			}
			ShareSDK.initSDK(SnsShareActivity.this);
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			sp.text = content;
			if (picUrl != null && !picUrl.equals("")) {
				sp.imageUrl = picUrl;
			} else if (picPath != null && !picPath.equals("")) {
				sp.imagePath = picPath;
			}
			Platform sinaWeibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			if (sinaWeibo != null) {
				sinaWeibo.setPlatformActionListener(actionListener);
				sinaWeibo.share(sp);
			} else {
				ToastUtil.showToast("请开启读取应用列表权限");
			}
			hideKeyboard();
			shareReport(contentType, contentId, userId, "weibo");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 分享至微信好友
	 */
	public void shareToWechatSession(final Context context, boolean isImage, String title, String tmpContent, String tempUrl, String picPath) {
		// Same parameters and image choice as shareToWechatFriends; here both the success toast
		// and the report are posted through the caller Activity's runOnUiThread.
		if (ActionGuard.canProceed()) {
			ShareSDK.initSDK(context);
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.title = title;
			sp.text = tmpContent;
			if (isImage) {
				sp.setShareType(Platform.SHARE_IMAGE);
			} else {
				sp.shareType = Platform.SHARE_WEBPAGE;
			}
			sp.url = tempUrl;
			if (picPath != null && !picPath.equals("") && new File(picPath).exists()) {
				sp.imagePath = picPath;
			} else if (!TextUtils.isEmpty(picPath)) {
				sp.setImageUrl(picPath);
			} else if (!isImage) {
				sp.imageData = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			}
			// Looked up with the caller's context; a missing or invalid client only toasts the
			// no-client string resource.
			Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
			if (wechat != null && wechat.isClientValid()) {
				if (wechat != null) {
					wechat.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action, final Throwable throwable) {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast("分享失败");
								}
							});
							Log.d("ShareActivity", "onError");
							if (throwable != null) {
								throwable.printStackTrace();
							}
						}

						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast("分享成功");
									shareReport(contentType, contentId, userId, "WXSceneTimeline");
									reportQuizShare();
								}
							});
							Log.d("ShareActivity", "onComplete");
							finish();
						}

						@Override
						public void onCancel(Platform platform, int action) {
							Log.d("ShareActivity", "onCancel");
						}
					});
					wechat.share(sp);
				} else {
					ToastUtil.showToast("请开启读取应用列表权限");
				}
			} else {
				ToastUtil.showToast(context.getString(R.string.share_error_wx_noclient));
			}
		}
	}
}
