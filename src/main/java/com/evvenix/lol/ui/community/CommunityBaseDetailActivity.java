/*
 * Base screen for community detail pages: on creation it loads an applaud animation and builds a
 * comment tool popup whose five action rows are kept in protected fields without click handlers.
 * It also offers shared helpers. Counts are formatted with a "999+" cap. Interactions are gated on
 * login and network. Like and favourite operations go to the comment-operate endpoint, and a share
 * sheet can be opened. Both request methods send the logged-in user's id and token and handle the
 * reply asynchronously in a JsonResponseHandler.
 */
package com.evvenix.lol.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.lol.R;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.share.ShareHelper2;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;

public class CommunityBaseDetailActivity extends BaseActivity {
	protected String mId = "";
	protected Animation animation;
	protected String itemtype = "companion";
	protected PopupWindow popupWindow;
	protected LinearLayout ll_comment;
	protected LinearLayout mPopupShareLayou;
	protected LinearLayout mPopupUpLayout;
	protected LinearLayout mPopupCopyLayou;
	protected LinearLayout mPopupReportLayou;
	protected TextView tv_poup_up;
	protected ImageView mUpImageView;

	protected String tocommentid;
	protected String touserid;
	protected String tonickname;
	protected String tocontent;

	protected Set<String> upSet = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded once here so that later applaud effects can reuse the same Animation instead of
		// inflating it on every tap.
		animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
		initToolPoup();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	
	/**
	 * Values above 999 collapse to a fixed label, so 1000 gives "999+" and 42 gives "42". Zero and
	 * negative numbers pass through unchanged.
	 */
	protected String getShowString(int num) {
		if (num > 999) {
			return "999+";
		}
		return String.valueOf(num);
	}

	
	/**
	 * Any parse failure, such as null, "" or "12a", is caught and yields an empty string rather
	 * than "0".
	 */
	protected String getShowString(String numstr) {
		try {
			int num = Integer.parseInt(numstr);
			if (num > 999) {
				return "999+";
			}
			return String.valueOf(num);
		} catch (Exception e) {
		}
		return "";
	}

	
	/**
	 * The addition is applied before the cap: "998" with +1 gives "999", and "999" with +1 gives
	 * "999+". A non-numeric string gives "" whatever the addition.
	 */
	protected String getShowString(String numstr, int additoion) {
		try {
			int num = Integer.parseInt(numstr);
			num = num + additoion;
			if (num > 999) {
				return "999+";
			}
			return String.valueOf(num);
		} catch (Exception e) {
		}
		return "";
	}

	
	
	/**
	 * The key is built from the comment list URL plus the item id and the inherited pageNum, so
	 * each page of each item gets its own key. Set pageNum before calling this method.
	 */
	public String getItemCommentCacheKey(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("page", pageNum);
		return ApiClient.buildCacheKey(ApiClient.COMMENT_LIST_URL, params).toString();
	}

	
	private void initToolPoup() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mLayoutInflater.inflate(R.layout.global_comment_tool_poup, null);
		// The popup is focusable and dismisses on outside touches. A background drawable is set
		// because PopupWindow needs one for outside touches and the back key to close it on older
		// Android versions.
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Only the row views are looked up here. No listeners are attached, so whoever shows the
		// popup must wire the clicks.
		ll_comment = (LinearLayout) contentView.findViewById(R.id.layout_tool_comment);
		mPopupShareLayou = (LinearLayout) contentView.findViewById(R.id.layout_tool_share);
		mPopupUpLayout = (LinearLayout) contentView.findViewById(R.id.layout_tool_up);
		mPopupCopyLayou = (LinearLayout) contentView.findViewById(R.id.layout_tool_copy);
		mPopupReportLayou = (LinearLayout) contentView.findViewById(R.id.layout_tool_report);
	}

	/**
	 * Returns true only when the user is logged in and the network is up. Login is checked first,
	 * so a logged-out user who is also offline is sent to the login screen and sees no network
	 * toast.
	 */
	protected boolean checkInteractEnable() {
		boolean flag = false;
		if (!AppContext.getInstance().getUser().isLogin()) {
			ActivityNavigator.toLogin(this);
		} else if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtil.showToast("当前网络不可用，请检查网络设置");
		} else {
			flag = true;
		}
		return flag;
	}

	
	/**
	 * 通用的操作请求
	 * 
	 * @param action
	 *            good——点赞 fav——收藏 defav——取消收藏
	 * @param itemid
	 * @param itemtype
	 *            companion/comment
	 */
	public void sendUserCommentsOperateReq(final String action, String itemid, String itemtype) {
		RequestParams params = new RequestParams();
		params.put("itemtype", itemtype);
		params.put("userid", AppContext.getInstance().getUser().getUserId());
		params.put("token", AppContext.getInstance().getUser().getToken());
		params.put("action", action);
		params.put("itemid", itemid);

		// Results show only as toasts, and only when a model is parsed and isData() is false. For
		// "good", code "602" shows the already-liked message and "200" shows nothing. "fav" and
		// "defav" toast success whatever the code. A reply where isData() is true, a null model or
		// a request failure shows nothing. action must be non-null because equals is called on it
		// inside the callback.
		ApiClient.get(this, ApiClient.COMMENT_OPERATE_URL, params, new JsonResponseHandler() {

			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				StatuModel model = ApiClient.parseJson(responseBody, StatuModel.class);

				if (model != null && !model.isData()) {
					if (action.equals("good")) {
						if ("602".equals(model.getCode())) {
							ToastUtil.showToast("你已经支持过该评论了！");
						} else if ("200".equals(model.getCode())) {
						}
					} else if (action.equals("fav")) {
						ToastUtil.showToast("收藏成功");
					} else if (action.equals("defav")) {
						ToastUtil.showToast("已取消收藏");
					}
				} else if (model != null && model.isData()) {

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

			}

		});
	}

	
	/**
	 * This hot-comment like always sends itemtype "comment", action "good" and isHotComment "1".
	 * It reports back through the callback, which may be null: the server's code on a parsed
	 * reply, or "-1" when parsing returns null or the request fails.
	 */
	public void sendUserCommentsOperateReq(String itemid, final ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("itemtype", "comment");
		params.put("userid", AppContext.getInstance().getUser().getUserId());
		params.put("token", AppContext.getInstance().getUser().getToken());
		params.put("action", "good");
		params.put("itemid", itemid);
		params.put("isHotComment", "1");

		ApiClient.get(this, ApiClient.COMMENT_OPERATE_URL, params, new JsonResponseHandler() {

			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				StatuModel model = ApiClient.parseJson(responseBody, StatuModel.class);

				if (model != null && !model.isData()) {
				} else if (model != null && model.isData()) {

				}
				if (callback != null) {
					if (model == null) {
						callback.finish("-1");
					} else {
						callback.finish(model.getCode());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				if (callback != null) {
					callback.finish("-1");
				}
			}

		});
	}

	protected void showPopupShare(String picUrl, String title, String desc, String id, String type) {
		// The five values are handed to a CommunityShareListener, which serves as the data source
		// for the share sheet shown by show3.
		new ShareHelper2(this).setDataSource(new CommunityShareListener(picUrl, title, desc, id, type)).show3();
	}

	protected void showCommentPopupShare(String picUrl, String title, String desc, String id, String type) {
		showPopupShare(picUrl, title, desc, id, type);
	}

	/**
	 * code carries the server status string, or "-1" when no response could be parsed or the
	 * request failed.
	 */
	public interface ResultCallback {
		void finish(String code);
	}
}
