/*
 * Gives activities a share popup and a small "more" popup. onCreate builds both once. Each show
 * method fills one Bundle per call, rebinds every channel view's click listener to closures over
 * that Bundle and its arguments, then shows the popup. Channels that go through SnsShareActivity
 * get the Bundle with SNS_INTENT_CHANNEL added at click time. The two WeChat views call share
 * methods directly with a computed link, copy link puts text plus link on the clipboard, and
 * "more" opens the system chooser and reports the share. The show methods do nothing while
 * popupShare is null, so they depend on onCreate having run.
 */
package com.evvenix.lol.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evvenix.common.AppContext;
import com.evvenix.common.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.util.LogUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;

/**
 * onCreate gets both popups through the protected factory methods, so a subclass that overrides
 * getPopupShare or getPopupMore changes what every show method binds to.
 */
public class ShareActivity extends BaseActivity{

	protected static final String SHARE_TYPE="recommend";
	/**
	 * Background area of the share popup; each show method looks it up again and gives it a
	 * listener that dismisses the popup.
	 */
	protected View mPopupMain;
	/**
	 * Shared by all show methods; its content view keeps whichever channel listeners the most
	 * recent show call installed.
	 */
	protected PopupWindow popupShare;
	protected PopupWindow popupMore;

	/**
	 * Bundle keys under which the show methods store share data for SnsShareActivity;
	 * SNS_INTENT_CHANNEL is written only inside a channel's click handler, never when the popup
	 * opens.
	 */
	public static final String SNS_INTENT_CHANNEL = "SNS_INTENT_CHANNEL";
	public static final String SNS_INTENT_TYPE = "SNS_INTENT_TYPE";
	public static final String SNS_INTENT_USERID = "SNS_INTENT_USERID";
	public static final String SNS_INTENT_ID = "SNS_INTENT_ID";
	public static final String SNS_INTENT_TITLE = "SNS_INTENT_TITLE";
	/**
	 * PICPATH holds a local file path and PICURL a picture address; the show methods choose
	 * between them by share type, so a caller's picUrl may land under either key.
	 */
	public static final String SNS_INTENT_PICPATH = "SNS_INTENT_PICPATH";
	public static final String SNS_INTENT_PICURL = "SNS_INTENT_PICURL";
	public static final String SNS_INTENT_DESC = "SNS_INTENT_DESC";
	public static final String SNS_INTENT_COMMENT = "SNS_INTENT_COMMENT";
	public static final String SNS_INTENT_SHAREURL = "SNS_INTENT_SHAREURL";
	public static final String SNS_INTENT_VIDEOURL = "SNS_INTENT_VIDEOURL";
	/**
	 * Built from ApiClient's static fields when the class initialises; the recommendation share
	 * links here for both WeChat calls and copy link.
	 */
	public static final String HOME_ADDRESS = ApiClient.baseUrl + "app_index.php?app=lol";
	public static final String MINI_SHARE_ADDRESS = "http://" + ApiClient.host + "/mobiles/item/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both popups are created right after the base setup and live as long as the activity, so
		// later show calls only rebind listeners instead of inflating again.
		super.onCreate(savedInstanceState);
		popupShare = getPopupShare();
		popupMore = getPopupMore();
	}
	
	protected PopupWindow getPopupMore(){
		// Inflated with a null parent, so the root's own layout params are ignored; the
		// PopupWindow constructor supplies width and height instead.
		View view = LayoutInflater.from(this).inflate(R.layout.global_popup_interact_more, null);
		// Fixed width of 70 dip converted to pixels for the screen density; height follows the
		// content.
		popupMore = new PopupWindow(view, DensityUtil.dipToPx(this, 70.0F),
				LayoutParams.WRAP_CONTENT);
		// A non-null background together with focusable and outside-touchable lets a touch outside
		// the window or the back key dismiss the popup.
		popupMore.setBackgroundDrawable(new BitmapDrawable());
		popupMore.setFocusable(true);
		popupMore.setOutsideTouchable(true);
		return popupMore;
	}
	
	protected PopupWindow getPopupShare(){
		View view = LayoutInflater.from(this).inflate(R.layout.play_popup_share, null);
		// Fills the whole window, so taps that miss the share panel land on the popup's own views
		// such as popup_main, whose listener dismisses it.
		popupShare = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupShare.setBackgroundDrawable(new BitmapDrawable());
		popupShare.setFocusable(true);
		popupShare.setOutsideTouchable(true);
		
		// The cancel button is bound once here; none of the show methods rebind it, so it keeps
		// working for every share flow.
		popupShare.getContentView().findViewById(R.id.cancel_share).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Dismiss only if the popup exists and is showing; every handler in the
						// class uses this same guard before dismissing.
						if (popupShare != null && popupShare.isShowing()) {
							popupShare.dismiss();
						}
					}
				});
		
		return popupShare;

	}
	
	public void showPopupShare(String type) {
		
		// Read once per call and captured by the listeners below, so every channel shares the same
		// recommendation text.
		final String desc = getResources().getString(R.string.recommend_desc);
		if (popupShare != null) {
			// A fresh Bundle per call, captured by every listener below; click handlers add the
			// channel to it before passing it on.
			final Bundle bundle = new Bundle();
			bundle.putString(SNS_INTENT_TYPE, type);
			// User and item ids are empty strings because this flow shares the app recommendation
			// rather than a specific item.
			bundle.putString(SNS_INTENT_USERID, "");
			bundle.putString(SNS_INTENT_ID, "");
			bundle.putString(SNS_INTENT_DESC, desc);
			bundle.putString(SNS_INTENT_TITLE, "LOL掌游宝分享");
			
			// Makes sure the image directory exists before a file path inside it is stored and
			// handed to the share targets.
			SeasonUtil.ensureDir(this, "info/pic", PathConfig.imageDir);
			bundle.putString(SNS_INTENT_PICPATH, PathConfig.imageDir + "share_sf.jpg");
			
			// The content view is created once and reused, so each call replaces these listeners,
			// including QQ, WeChat friend and copy link.
			View contentView = popupShare.getContentView();
			// qq分享
			contentView.findViewById(R.id.sns_qq_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The channel is set only at click time, which lets one Bundle serve
							// every channel view.
							bundle.putString(SNS_INTENT_CHANNEL, "qq");
							bundle.putString(SNS_INTENT_TYPE, type);
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			contentView.findViewById(R.id.sns_weixin_friend_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Builds no Bundle: the fixed title, desc, HOME_ADDRESS and the local
							// share image path go straight to the session share call on a plain
							// SnsShareActivity object, not one started by Intent.
							new SnsShareActivity().shareToWechatSession(ShareActivity.this, false,
									"LOL掌游宝分享", desc, HOME_ADDRESS,
									PathConfig.imageDir + "share_sf.jpg");
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			contentView.findViewById(R.id.copy_link_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Text and link are joined with no separator, so the clipboard gets
							// desc immediately followed by HOME_ADDRESS.
							SeasonUtil.copyToClipboard(ShareActivity.this, desc + HOME_ADDRESS);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			mPopupMain = contentView.findViewById(R.id.popup_main);
			mPopupMain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses only while the background view is visible and the popup is
					// showing, so a hidden popup_main does nothing.
					if (mPopupMain.getVisibility() == View.VISIBLE
							&& popupShare != null
							&& popupShare.isShowing()) {
						popupShare.dismiss();
					}
				}
			});
			// qq空间分享
			contentView.findViewById(R.id.sns_qzone_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							bundle.putString(SNS_INTENT_CHANNEL, "qzone");
							bundle.putString(SNS_INTENT_TYPE, type);
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			// 朋友圈分享
			contentView.findViewById(R.id.sns_weixin_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same direct call as the friend share above, but to the moments
							// target.
							new SnsShareActivity().shareToWechatMoments(ShareActivity.this, false,
									"LOL掌游宝分享", desc, HOME_ADDRESS,
									PathConfig.imageDir + "share_sf.jpg");
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}

					});
			// 腾讯微博分享
			contentView.findViewById(R.id.sns_tencentweibo_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							bundle.putString(SNS_INTENT_CHANNEL, "tencentweibo");
							bundle.putString(SNS_INTENT_TYPE, type);
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			// 微博分享
			contentView.findViewById(R.id.sns_weibo_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							bundle.putString(SNS_INTENT_CHANNEL, "weibo");
							bundle.putString(SNS_INTENT_TYPE, type);
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
							
						}
					});
			// 更多分享
			contentView.findViewById(R.id.sns_more_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only the recommendation text is sent here; unlike copy link,
							// HOME_ADDRESS is not appended.
							String text = desc;
							Intent it = new Intent(Intent.ACTION_SEND);
							it.setType("text/plain");
							it.putExtra(Intent.EXTRA_TEXT, text);
							// NEW_TASK is set on the inner send intent; the chooser built from it
							// is what actually starts.
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(Intent.createChooser(it, "分享"));
							// Reported with a null item id and the channel label "system"; this
							// handler leaves the popup open, unlike the other channels.
							shareReport(type, null, AppContext.getInstance()
									.getUser().getUserId(), "system");
						}
					});
			// Anchored to the decor view, which supplies the window token; this flow shows at the
			// bottom, while the item flows below show centred.
			popupShare.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * Shares one piece of content. type must be non-null because the handlers call type.equals on
	 * it, and the user id is read from AppContext when the popup is built.
	 */
	protected void showPopupShare(final String picUrl, final String title, final String desc, final String id,
			final String type) {
		// With no network only a toast appears and no popup is shown, so none of the listeners
		// below are rebound.
		if (!ApiClient.isNetworkAvailable()) {
			ToastUtil.showToast("当前网络不可用，请检查网络设置");
		}else if (popupShare != null) {
			SeasonUtil.ensureDir(this, "info/pic", PathConfig.imageDir);
			final Bundle bundle = new Bundle();
			bundle.putString(SNS_INTENT_TYPE, type);
			// Unlike the recommendation flow, user id and content id are real values here, and no
			// local image path is stored up front.
			bundle.putString(SNS_INTENT_USERID, AppContext.getInstance()
					.getUser().getUserId());
			bundle.putString(SNS_INTENT_ID, id);
			bundle.putString(SNS_INTENT_TITLE, title);
			bundle.putString(SNS_INTENT_DESC, desc);
			View contentView = popupShare.getContentView();
			mPopupMain = contentView.findViewById(R.id.popup_main);
			mPopupMain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mPopupMain.getVisibility() == View.VISIBLE
							&& popupShare != null
							&& popupShare.isShowing()) {
						popupShare.dismiss();
					}
				}
			});
			contentView.findViewById(R.id.sns_qzone_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "qzone");
							bundle.putString(SNS_INTENT_ID, id);
							// An empty or null picUrl adds no picture key. For "companion" the
							// value is stored as a local path and for any other type as an
							// address; the qq and tencentweibo handlers below make the same
							// choice.
							if (picUrl!=null&&!picUrl.equals("")) {
								if (!type.equals("companion")) {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}else {
									bundle.putString(SNS_INTENT_PICPATH, picUrl);
								}
							}
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			
			
			
			contentView.findViewById(R.id.sns_weixin_layout).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final String shareUrl;
							// Picks the link base by type and appends id; for type "user_show" and
							// id "42" the link is userShowShareUrl + "42", and any unlisted type
							// falls back to itemUrl + id.
							if(type.equals("user_play")){
								shareUrl = SnsShareActivity.userPlayShareUrl +id;
							}else if(type.equals("companion")){
								shareUrl = SnsShareActivity.companionShareUrl + id;
							}else if(type.equals("user_show")){
								shareUrl = SnsShareActivity.userShowShareUrl + id;
							}else {
								shareUrl = SnsShareActivity.itemUrl + id;
							}
							
							LogUtil.debug("title" + title + "SNS_INTENT_PICURL="
									+ shareUrl + "desc=" + desc);
							// The loading toast is shown before the moments call, with picUrl
							// passed as given, possibly null or empty.
							ToastUtil.showToast(getString(R.string.share_loading));
							new SnsShareActivity().shareToWechatMoments(ShareActivity.this,false, title,desc,shareUrl, picUrl);
							
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}

					});
			
			
			contentView.findViewById(R.id.sns_weixin_friend_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final String shareUrl;
					if(type.equals("user_play")){
						shareUrl = SnsShareActivity.userPlayShareUrl +id;
					}else if(type.equals("companion")){
						shareUrl = SnsShareActivity.companionShareUrl + id;
					}else if(type.equals("user_show")){
						shareUrl = SnsShareActivity.userShowShareUrl + id;
					}else {
						shareUrl = SnsShareActivity.itemUrl + id;
					}
					LogUtil.debug("title" + title + "SNS_INTENT_PICURL="
							+ shareUrl + "desc=" + desc);
					ToastUtil.showToast(getString(R.string.share_loading));
					// Same link mapping as moments, sent to the session target instead.
					new SnsShareActivity().shareToWechatSession(ShareActivity.this,false,title, desc, shareUrl, picUrl);
					
					if (popupShare != null && popupShare.isShowing()) {
						popupShare.dismiss();
					}
				}

			});
			
			
			contentView.findViewById(R.id.copy_link_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final String shareUrl;
					if(type.equals("user_play")){
						shareUrl = SnsShareActivity.userPlayShareUrl +id;
					}else if(type.equals("companion")){
						shareUrl = SnsShareActivity.companionShareUrl + id;
					}else if(type.equals("user_show")){
						shareUrl = SnsShareActivity.userShowShareUrl + id;
					}else {
						shareUrl = SnsShareActivity.itemUrl + id;
					}
					LogUtil.debug("title" + title + "SNS_INTENT_PICURL="
							+ shareUrl + "desc=" + desc);
					// The clipboard gets desc with the link appended directly; for "companion" and
					// id "7" that is desc + companionShareUrl + "7".
					SeasonUtil.copyToClipboard(ShareActivity.this , desc + shareUrl);
					if (popupShare != null && popupShare.isShowing()) {
						popupShare.dismiss();
					}
					
				}
			});
			
			
			// qq分享
			contentView.findViewById(R.id.sns_qq_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "qq");
							bundle.putString(SNS_INTENT_ID, id);
							if (picUrl!=null&&!picUrl.equals("")) {
								if (type.equals("companion")) {
									bundle.putString(SNS_INTENT_PICPATH, picUrl);
								}else {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}
							}
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			// 腾讯微博分享
			contentView.findViewById(R.id.sns_tencentweibo_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "tencentweibo");
							bundle.putString(SNS_INTENT_ID, id);
							if (picUrl!=null&&!picUrl.equals("")) {
								if (type.equals("companion")) {
									bundle.putString(SNS_INTENT_PICPATH, picUrl);
								}else {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}
							}
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			// 微博分享
			contentView.findViewById(R.id.sns_weibo_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "weibo");
							bundle.putString(SNS_INTENT_ID, id);
							// Only null is excluded here, so an empty picUrl is still stored under
							// one of the picture keys, unlike qq, qzone and tencentweibo.
							if (picUrl != null) {
								if ("companion".equals(type)) {
									bundle.putString(SNS_INTENT_PICPATH,
											picUrl);
								} else {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}
							}
							LogUtil.debug("id" + id + "SNS_INTENT_PICURL="
									+ picUrl);
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			// 更多分享
			contentView.findViewById(R.id.sns_more_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only the three listed types produce text; any other type, including
							// an item type, sends an empty string to the chooser.
							String text = "";
							String shareUrl = "";
							if(type.equals("user_play")){
								shareUrl = SnsShareActivity.userPlayShareUrl +id;
								text = "LOL掌游宝玩法分享"+shareUrl;
							}else if(type.equals("companion")){
								shareUrl = SnsShareActivity.companionShareUrl + id;
								text = "LOL掌游宝玩家约战分享"+shareUrl;
							}else if(type.equals("user_show")){
								shareUrl = SnsShareActivity.userShowShareUrl + id;
								text = "LOL掌游宝玩家真人show分享"+shareUrl;
							}
							Intent it = new Intent(Intent.ACTION_SEND);
							it.setType("text/plain");
							it.putExtra(Intent.EXTRA_TEXT, text);
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(Intent.createChooser(it, "分享"));
							// Reports with the real id and the "system" label; the popup stays
							// open after the chooser starts.
							shareReport(type, id, AppContext.getInstance()
									.getUser().getUserId(), "system");
						}
					});

			// Shown centred over the decor view with no offset.
			popupShare.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
 	}
	
	// 需要提交评论的分享
	protected void showCommentPopupShare(final String picUrl, final String title,
			final String desc, final String id,final String type) {
		// Same channel wiring as the method above, but without a network check first and without
		// the loading toast or log on the WeChat channels.
		if (popupShare != null) {
			SeasonUtil.ensureDir(this, "info/pic", PathConfig.imageDir);
			final Bundle bundle = new Bundle();
			bundle.putString(SNS_INTENT_TYPE, type);
			bundle.putString(SNS_INTENT_USERID, AppContext.getInstance()
					.getUser().getUserId());
			bundle.putString(SNS_INTENT_ID, id);
			bundle.putString(SNS_INTENT_TITLE, title);
			bundle.putString(SNS_INTENT_DESC, desc);
			// Marks the Bundle so SnsShareActivity receives a comment flag along with the share
			// data.
			bundle.putBoolean(SNS_INTENT_COMMENT, true);
			
			// The same reuse applies here: every channel view, including QQ, WeChat friend and copy
			// link, is rebound on each call.
			View contentView = popupShare.getContentView();
			contentView.findViewById(R.id.sns_qq_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "qq");
							bundle.putString(SNS_INTENT_ID, id);
							if (picUrl!=null&&!picUrl.equals("")) {
								// In this flow "user_play" joins "companion" in storing picUrl as
								// a local path; every other type stores it as an address.
								if (type.equals("companion")||type.equals("user_play")) {
									bundle.putString(SNS_INTENT_PICPATH, picUrl);
								}else {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}
							}
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			contentView.findViewById(R.id.sns_weixin_friend_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final String shareUrl;
					if(type.equals("user_play")){
						shareUrl = SnsShareActivity.userPlayShareUrl +id;
					}else if(type.equals("companion")){
						shareUrl = SnsShareActivity.companionShareUrl + id;
					}else if(type.equals("user_show")){
						shareUrl = SnsShareActivity.userShowShareUrl + id;
					}else {
						shareUrl = SnsShareActivity.itemUrl + id;
					}
					// Uses the same type-to-link mapping as the other flows; picUrl is passed
					// unchanged, even when null.
					new SnsShareActivity().shareToWechatSession(ShareActivity.this,false,title, desc, shareUrl, picUrl);
					if (popupShare != null && popupShare.isShowing()) {
						popupShare.dismiss();
					}
				}
			});
			contentView.findViewById(R.id.copy_link_layout).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final String shareUrl;
					if(type.equals("user_play")){
						shareUrl = SnsShareActivity.userPlayShareUrl +id;
					}else if(type.equals("companion")){
						shareUrl = SnsShareActivity.companionShareUrl + id;
					}else if(type.equals("user_show")){
						shareUrl = SnsShareActivity.userShowShareUrl + id;
					}else {
						shareUrl = SnsShareActivity.itemUrl + id;
					}
					// Same clipboard format as the item flow: desc immediately followed by the
					// mapped link.
					SeasonUtil.copyToClipboard(ShareActivity.this , desc + shareUrl);
					if (popupShare != null && popupShare.isShowing()) {
						popupShare.dismiss();
					}
				}
			});
			mPopupMain = contentView.findViewById(R.id.popup_main);
			mPopupMain.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mPopupMain.getVisibility() == View.VISIBLE
							&& popupShare != null
							&& popupShare.isShowing()) {
						popupShare.dismiss();
					}
				}
			});
			contentView.findViewById(R.id.sns_qzone_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "qzone");
							bundle.putString(SNS_INTENT_ID, id);
							if (picUrl!=null&&!picUrl.equals("")) {
								// Same rule as qq above: a non-empty picUrl is a path for
								// "companion" or "user_play" and an address otherwise.
								if (type.equals("companion")||type.equals("user_play")) {
									bundle.putString(SNS_INTENT_PICPATH, picUrl);
								}else {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}
							}
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			contentView.findViewById(R.id.sns_weixin_layout).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final String shareUrl;
							if(type.equals("user_play")){
								shareUrl = SnsShareActivity.userPlayShareUrl +id;
							}else if(type.equals("companion")){
								shareUrl = SnsShareActivity.companionShareUrl + id;
							}else if(type.equals("user_show")){
								shareUrl = SnsShareActivity.userShowShareUrl + id;
							}else {
								shareUrl = SnsShareActivity.itemUrl + id;
							}
							
							LogUtil.debug("title" + title + "SNS_INTENT_PICURL="
									+ shareUrl + "desc=" + desc);
							// Moments share with the mapped link; no loading toast is shown first
							// in this flow.
							new SnsShareActivity().shareToWechatMoments(ShareActivity.this,false, title,desc,shareUrl, picUrl);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}

					});
			contentView.findViewById(R.id.sns_tencentweibo_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "tencentweibo");
							bundle.putString(SNS_INTENT_ID, id);
							if (picUrl!=null&&!picUrl.equals("")) {
								// Same path-or-address rule as qq and qzone in this method.
								if (type.equals("companion")||type.equals("user_play")) {
									bundle.putString(SNS_INTENT_PICPATH, picUrl);
								}else {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}
							}
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			contentView.findViewById(R.id.sns_weibo_layout)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							bundle.putString(SNS_INTENT_CHANNEL, "weibo");
							bundle.putString(SNS_INTENT_ID, id);
							// As in the item flow's weibo handler, only null is excluded, so an
							// empty picUrl still sets a picture key.
							if (picUrl != null) {
								if ("companion".equals(type) || type.equals("user_play")) {
									bundle.putString(SNS_INTENT_PICPATH,
											picUrl);
								} else {
									bundle.putString(SNS_INTENT_PICURL, picUrl);
								}
							}
							LogUtil.debug("id" + id + "SNS_INTENT_PICURL="
									+ picUrl);
							ActivityNavigator.startActivity(ShareActivity.this, SnsShareActivity.class, bundle);
							if (popupShare != null && popupShare.isShowing()) {
								popupShare.dismiss();
							}
						}
					});
			
			contentView.findViewById(R.id.sns_more_layout).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							String text = "";
							String shareUrl = "";
							// Text is set only for the three listed types; any other type sends
							// empty text, and the popup stays open.
							if(type.equals("user_play")){
								shareUrl = SnsShareActivity.userPlayShareUrl +id;
								text = "LOL掌游宝玩法分享"+shareUrl;
							}else if(type.equals("companion")){
								shareUrl = SnsShareActivity.companionShareUrl + id;
								text = "LOL掌游宝玩家约战分享"+shareUrl;
							}else if(type.equals("user_show")){
								shareUrl = SnsShareActivity.userShowShareUrl + id;
								text = "LOL掌游宝玩家真人show分享"+shareUrl;
							}
							
							Intent it = new Intent(Intent.ACTION_SEND);
							it.setType("text/plain");
							it.putExtra(Intent.EXTRA_TEXT, text);
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(Intent.createChooser(it, "分享"));
							shareReport(type, id, AppContext.getInstance()
									.getUser().getUserId(), "system");
						}
					});

			
			// Centred like the item flow; the shared popup now carries this call's comment-flagged
			// listeners until another show method rebinds them.
			popupShare.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
 	}
}
