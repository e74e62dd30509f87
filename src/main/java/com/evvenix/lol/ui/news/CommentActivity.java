/*
 * Shows the comment list for one item named in the launching intent's extras, and lets the user
 * post, reply to, like, copy, share or report comments. Pages come from ApiClient.requestWithCache
 * into commentListModel, which also backs a CommentAdapter. The adapter reports like and reply
 * taps back through messageHandler, with the row index in arg1. Tapping a row or a quoted reply
 * opens the shared popupWindow, whose action layouts are rebound to the chosen comment on each
 * show. The toolbar input and popupComment pass draft text and hint to each other as
 * CommentMessage events on EventBus, registered only between onStart and onStop.
 */
package com.evvenix.lol.ui.news;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.app.AppContext;
import com.evvenix.lol.R;
import com.evvenix.lol.FileCacheUtil;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.cache.CacheUtils;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.CommentListModel;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.model.event.CommentMessage;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DisplayUtil;
import com.evvenix.lol.support.component.util.KeyboardUtil;
import com.evvenix.lol.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.eventbus.EventBus;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.e;
import com.evvenix.lol.ui.CommentBaseActivity;
import com.evvenix.lol.ui.adapter.CommentAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;

/**
 * 评论相关界面
 */

public class CommentActivity extends CommentBaseActivity implements
		ThemeListener, e {
	/**
	 * Static, so getTeamSide reads whatever value the most recently created instance took from the
	 * "redteam" extra.
	 */
	private static String redTeam;
	/**
	 * Null until the first successful load or the first locally added comment creates it, which is
	 * why the like paths check it before touching its model.
	 */
	private CommentAdapter commentAdapter;
	// data
	private CommentListModel commentListModel;
	/**
	 * Ids liked during this activity instance; every like path checks it first, so a second tap on
	 * the same comment only shows a toast and sends no request. The popups also consult each
	 * model's liked flag when choosing the up icon.
	 */
	private Set<String> likedCommentIds = new HashSet<String>();
	private EditText commentInput;
	private View headerView;
	private View toolbarView;
	private ImageView toolUpButton;
	private Animation animation;

	/**
	 * Receives taps from CommentAdapter rows: what 100 is a like with the data index in arg1, what
	 * 101 asks for the reply popup of the row whose data index is in arg1.
	 */
	public Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			CommentListModel.CommentModel commentModel;
			int position;
			switch (msg.what) {
			case 100:
				position = msg.arg1;
				// arg1 indexes commentListModel's data directly, so it must lie within the loaded
				// data.
				commentModel = commentListModel.getData().get(msg.arg1);

				// 判断是否自己发出的评论
				if (AppContext.getInstance().getUserManager().isLogin()
						&& AppContext.getInstance().getUserManager().getUserId().equals(commentModel.getUser_id())) {
					ToastUtil.showToast("把顶留给别人吧！");
					break;
				}

				// Own-comment and already-liked checks come before the login check, so they only
				// rely on the model and the local set.
				if (likedCommentIds.contains(commentModel.getId())) {
					ToastUtil.showToast("你已经支持过该评论了！");
					break;
				}

				// An empty user id sends the user to login, but only if isLogin also reports
				// false; otherwise nothing happens.
				if (!TextUtils.isEmpty(AppContext.getInstance().getUserManager().getUserId())) {
					// Only when checkInteractEnable returns true is the count bumped and the
					// request sent.
					if (checkInteractEnable()) {

						// The counter is bumped in memory before the request so the row shows it
						// at once; for example good "7" becomes "8" and liked becomes 1. Both
						// writes use the same count read, so the stored value is count+1 even when
						// the adapter model and commentListModel are one object.
						if (commentAdapter != null
								&& commentAdapter.getModel() != null
								&& commentAdapter.getModel().getData() != null
								&& commentAdapter.getModel().getData().size() > position
								&& commentAdapter.getModel().getData().get(position) != null) {
							try {
								String count = commentAdapter.getModel().getData()
										.get(position).getGood();
								commentAdapter.getModel().getData().get(position)
										.setGood(Integer.parseInt(count) + 1 + "");
								commentAdapter.getModel().getData().get(position).setLiked(1);
								commentAdapter.notifyDataSetChanged();

								commentListModel.getData().get(position)
										.setGood(String.valueOf(Integer.parseInt(count) + 1));
							} catch (NumberFormatException e) {
								// A non-numeric good value skips the local bump, but the request
								// below is still sent.
								e.printStackTrace();
							}
						}

						// The position is passed on so a successful response can bump the same
						// index in the cached list.
						likeComment("good", commentModel.getId(), position);
						likedCommentIds.add(commentModel.getId());
					}
				} else {
					if (!AppContext.getInstance().getUserManager().isLogin()) {
						// 页面跳转
						ActivityNavigator.toLogin(CommentActivity.this);
					}
				}

				break;
			case 101:

				position = msg.arg1;
				// The ListView child is looked up at position+1, and showReplyPopup subtracts 1
				// again to index the data, so arg1 stays a data index; when no child view is
				// found, no popup is shown.
				View commentView = DisplayUtil.getChildAtPosition(position + 1,
						(ListView) mPullToRefreshListView.getRefreshableView());
				if (commentView != null) {
					View view = commentView.findViewById(R.id.replay_content);
					showReplyPopup(view, position + 1);
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// The extras bundle must be present; ITEMID, itemtype, comment_id, from and redteam decide
		// the list URL, the request parameters and whether the header is used.
		Bundle bundle = getIntent().getExtras();
		mItemId = bundle.getString("ITEMID");
		itemtype = bundle.getString("itemtype");
		mCommnetId = bundle.getString("comment_id");
        mFrom = bundle.getString("from");
		redTeam = bundle.getString("redteam");
		String isCache = bundle.getString("is_cache");

		initViews();

		// Without an is_cache extra the first load is a flush: it passes the long cache time and
		// afterwards puts the list into its refreshing state. With the extra and a network, it
		// passes cache time 0.
		if (TextUtils.isEmpty(isCache)) {
			loadComments(pageNum, true);
		} else {
			loadComments(pageNum, false);
		}
		// Registers for the applyLightTheme and applyNightTheme callbacks below.
		ThemeManager.addListener(this);
	}

	private void initToolbar() {
		View view = findViewById(R.id.commment_toolbar);
		commentInput = (EditText) view.findViewById(R.id.comment);
		// Touching the input opens popupComment instead of editing in place, and sends it the
		// current hint and text as a CHILD_TO_PARENT event; the DIALOG_DISMISS case in
		// onEventMainThread copies them back.
		commentInput.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The isShowing guard stops repeated touch events from posting the draft again
				// while the popup is already open.
				if (!popupComment.isShowing()) {
					popupComment.show();
					toggleInput();
					CommentMessage.Builder messageBuilder = new CommentMessage.Builder(
							CommentMessage.MessageType.CHILD_TO_PARENT);
					messageBuilder
							.setHint(commentInput.getHint() == null ? ""
									: commentInput.getHint().toString());
					messageBuilder.setData(commentInput.getText().toString());
					EventBus.getDefault().post(messageBuilder.create());
				}

				// Returning false lets the EditText still receive the touch.
				return false;
			}
		});

		((ImageButton) view.findViewById(R.id.btn_face))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!popupComment.isShowing()) {
							popupComment.show();
							toggleInput();
							CommentMessage.Builder messageBuilder = new CommentMessage.Builder(
									CommentMessage.MessageType.CHILD_TO_PARENT);
							messageBuilder
									.setHint(commentInput.getHint() == null ? ""
											: commentInput.getHint().toString());
							messageBuilder.setData(commentInput.getText()
									.toString());
							EventBus.getDefault().post(messageBuilder.create());
						}
					}
				});

		// Sending needs a user id and token, non-blank trimmed text, and at least 10000 ms since
		// lastPublishTime; otherwise the user goes to login or gets a toast.
		view.findViewById(R.id.send_comment).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!NetworkUtil.isNetworkAvailable()) {
							ToastUtil.showToast("当前网络不可用，请检查网络设置");
						}
						userid = AppContext.getInstance().getUserManager().getUserId();
						token = AppContext.getInstance().getUserManager().getToken();

						if (!TextUtils.isEmpty(userid)
								&& !TextUtils.isEmpty(token)) {
							if (commentInput.getText() != null
									&& !"".equals(commentInput.getText()
											.toString().trim())) {

								long nowTime = Calendar.getInstance()
										.getTimeInMillis();
								// For example, 9000 ms after lastPublishTime the send is refused
								// with "请稍后再评论" and the text stays in the input.
								if (nowTime - lastPublishTime >= 10000) {
									InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);

									// Until COMMENT_NOTICE is true in the COMMENT_TAG preferences,
									// a send only calls showPopup and returns, so no request goes
									// out and the text is kept.
									SharedPreferences preferences = getSharedPreferences(
											"COMMENT_TAG", Context.MODE_PRIVATE);
									boolean notice = preferences.getBoolean(
											"COMMENT_NOTICE", false);
									if (!notice) {
										showPopup();
										return;
									}
									// When typeSina or typeTX equals "1", sendWeibo or
									// sendTencentWeibo runs before the comment request.
									if (typeSina.equals("1")) {
										sendWeibo();
									}
									if (typeTX.equals("1")) {
										sendTencentWeibo();
									}

									sendCommentReq(commentInput.getText()
											.toString().trim());

									// Cleared only after sendCommentReq has taken the trimmed
									// text.
									commentInput.setText("");
								} else {
									ToastUtil.showToast("请稍后再评论");
								}

								// Counted for every non-blank attempt, including ones refused by
								// the time check, but not when the notice popup returns early.
								MobclickAgent.onEvent(CommentActivity.this,
										"发表评论");
							} else {
								ToastUtil.showToast("请输入评论内容");
							}
						} else {
							// 页面跳转
							ActivityNavigator.toLogin(CommentActivity.this);
						}
					}
				});
	}

	private void initViews() {
		((TextView) findViewById(R.id.banner_title)).setText("评论");
		// Inflated in every mode but added to the list only when mFrom is "mycomment"; its colours
		// follow the theme active at creation.
		headerView = LayoutInflater.from(this).inflate(R.layout.comments_list_header, null);
		if (ThemeManager.isNightMode()) {
			headerView.setBackgroundResource(R.drawable.night_title_bg);
			headerView.findViewById(R.id.line).setBackgroundColor(
					getResources().getColor(R.color.line_gray_575656));
		} else {
			headerView
					.setBackgroundColor(getResources().getColor(R.color.bg_gray_e4e4e6));
			headerView.findViewById(R.id.line).setBackgroundColor(
					getResources().getColor(R.color.line_white_dbdfe3));
		}
		toolbarView = findViewById(R.id.commment_toolbar);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the start is enabled; later pages come from the last-item-visible
		// callback, which is why onPullUpToRefresh does nothing.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// pageNum is advanced before the request, and loadComments then sends the
						// last loaded comment's id as lastid.
						pageNum++;
						loadComments(pageNum, false);
					}
				});

		if ("mycomment".equals(mFrom)) {
			((ListView) mPullToRefreshListView.getRefreshableView())
					.addHeaderView(headerView);
			// Switches from the "mycomment" view to the full list: pageNum goes back to 1, mFrom
			// is cleared so the next successful load removes this header, and itemtype is cleared
			// unless it is "match", so loadComments falls back to COMMENT_LIST_URL.
			headerView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pageNum = 1;
					mFrom = "";
					if(!"match".equals(itemtype))
						itemtype = "";
					loadComments(pageNum, false);
				}
			});
		}
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(CommentActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A pull always restarts at page 1 without flushing, so when online it
						// passes cache time 0.
						pageNum = 1;
						loadComments(pageNum, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
		mPullToRefreshListView.initLoading(this);
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						hideSoftInput();
						// In "mycomment" mode the added header occupies one more list slot, so one
						// is subtracted here and showCommentPopup subtracts one more; position 3
						// becomes pos 2 and data index 1.
						int pos = position;
						if ("mycomment".equals(mFrom)) {
							pos = position - 1;
						} else {
							pos = position;
						}
						showCommentPopup(view, pos);
					}
				});
		// Touching or scrolling the list hides the soft keyboard, so it cannot stay over the rows.
		mPullToRefreshListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInput();
				return false;
			}
		});
		mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				hideSoftInput();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initToolbar();
	}

	/**
	 * postion is one past the data index; postion 3 reads data[2], so postion must be at least 1.
	 */
	protected void showCommentPopup(View view, int postion) {
		if (postion - 1 < commentListModel.getData().size()) {
			// The popup is shifted right by a quarter of the row width.
			int w = view.getWidth() / 4;
			int h;
			// When the row is the first visible it is selected, and when it is the last visible
			// the list moves down one row, before the popup is placed against the row.
			if (((ListView) mPullToRefreshListView.getRefreshableView())
					.getFirstVisiblePosition() == postion) {
				((ListView) mPullToRefreshListView.getRefreshableView())
						.setSelection(postion);
			} else if (postion == ((ListView) mPullToRefreshListView
					.getRefreshableView()).getLastVisiblePosition()) {
				((ListView) mPullToRefreshListView.getRefreshableView())
						.setSelection(((ListView) mPullToRefreshListView
								.getRefreshableView())
								.getFirstVisiblePosition() + 1);
			}

			final CommentListModel.CommentModel commentModel = commentListModel
					.getData().get(postion - 1);

			// With a quoted reply, h reaches past the reply box plus half the remaining space; for
			// a 300 px row, 100 px reply and dip2px(10) of 20 px: pad = (300-100-20)/2 = 90 and h
			// = 100+20+90+120 = 330. Without one, a 300 px row gives 150+120 = 270.
			if (commentModel.getTo() != null) {
				View replyContent = view.findViewById(R.id.replay_content);
				int replyHeight = replyContent.getHeight();
				int pad = (view.getHeight() - replyHeight - DisplayUtil.dip2px(10.0F)) / 2;
				h = replyHeight + DisplayUtil.dip2px(10.0F) + pad + 120;

			} else {
				h = view.getHeight() / 2 + 120;
			}

			// Looked up again on each show because the popup layout is shared by every row.
			toolUpButton = (ImageView) mPopupUpLayout
					.findViewById(R.id.imageButton_tool_up);

			// The pressed icon shows if the comment was liked in this session or the model's liked
			// flag is 1.
			if (likedCommentIds.contains(commentModel.getId())
					|| commentModel.getLiked() == 1) {
				toolUpButton.setImageResource(R.drawable.tool_up_p);
			} else {
				toolUpButton.setImageResource(R.drawable.tool_up_d);
			}

			// The negative y offset places the popup above the row's bottom edge.
			popupWindow.showAsDropDown(view, w, -h);

			// The action layouts are shared by all rows, so each show rebinds their listeners to
			// capture this commentModel; the reply, like, copy, share and report actions below all
			// act on it.
			ll_comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 判断网络
					if (!NetworkUtil.isNetworkAvailable()) {
						ToastUtil.showToast("当前网络不可用，请检查网络设置");
					}
					if (AppContext.getInstance().getUserManager().isLogin()) {
						// The to* fields hold the reply target; updateCommmentItem and
						// onActivityResult read tonickname and tocontent to build the local reply
						// preview.
						touserid = commentModel.getUser_id();
						tocommentid = commentModel.getId();
						tonickname = commentModel.getNickname();
						tocontent = commentModel.getContent();
						commentInput.setHint("回复:" + tonickname);

						popupComment.show();
						toggleInput();
						CommentMessage.Builder messageBuilder = new CommentMessage.Builder(
								CommentMessage.MessageType.CHILD_TO_PARENT);
						messageBuilder
								.setHint(commentInput.getHint() == null ? ""
										: commentInput.getHint().toString());
						messageBuilder.setData(commentInput.getText()
								.toString());
						EventBus.getDefault().post(messageBuilder.create());
					} else {
						// 页面跳转
						ActivityNavigator.toLogin(CommentActivity.this);
					}
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
				}
			});

			mPopupUpLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
                    // Dismissed before any check, so every like outcome closes the popup.
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }

					if (AppContext.getInstance().getUserManager().isLogin()
							&& AppContext.getInstance().getUserManager().getUserId().equals(
									commentModel.getUser_id())) {
						ToastUtil.showToast("把顶留给别人吧！");
						return;
					}
					if (likedCommentIds.contains(commentModel.getId())) {
						ToastUtil.showToast("你已经支持过该评论了！");
						return;
					}
					// Here a null user id, rather than an empty one as in messageHandler, decides
					// the login branch.
					if (AppContext.getInstance().getUserManager().getUserId() != null) {
						if (checkInteractEnable()) {
							// 更新提供给adpapter的内存数据
							if (commentAdapter != null
									&& commentAdapter.getModel() != null
									&& commentAdapter.getModel().getData().get(postion - 1)
											.getLiked() == 0) {
								// The count is bumped only when the adapter row is not yet liked,
								// for example good "3" becomes "4"; the icon change and the
								// request below happen in either case.
								String count = commentAdapter.getModel().getData()
										.get(postion - 1).getGood();
								try {
									commentAdapter.getModel().getData()
											.get(postion - 1)
											.setGood(Integer.parseInt(count) + 1 + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

								commentAdapter.getModel().getData().get(postion - 1).setLiked(1);
								commentAdapter.notifyDataSetChanged();

							}
							toolUpButton.setImageResource(R.drawable.tool_up_p);
							likeComment("good", commentModel.getId(), postion - 1);
							likedCommentIds.add(commentModel.getId());
						}
					} else {
						if (!AppContext.getInstance().getUserManager().isLogin()) {
							// 页面跳转
							ActivityNavigator.toLogin(CommentActivity.this);
							if(popupWindow != null && popupWindow.isShowing()){
								popupWindow.dismiss();
							}
						}
					}
				}
			});

			mPopupCopyLayou.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {
					// ClipData on HONEYCOMB and later, the older text clipboard below it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("label",
								commentModel.getContent());
						clipboard.setPrimaryClip(clip);
					} else {
						android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						textClipboard.setText(commentModel.getContent());
					}
					ToastUtil.showToast("复制成功");
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }

				}
			});

			mPopupShareLayou.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// "user_play" items share mSharePicpath, any other type mSharePicurl; a null
					// itemtype is passed on as "".
					if (itemtype == null) {
						showCommentPopupShare(mSharePicurl, mShareTitle, commentModel.getContent(), mItemId, "");
					} else {
						if (itemtype.equals("user_play")) {
							showCommentPopupShare(mSharePicpath, mShareTitle, commentModel.getContent(), mItemId, itemtype);
						} else {
							showCommentPopupShare(mSharePicurl, mShareTitle, commentModel.getContent(), mItemId, itemtype);
						}
					}
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }

				}
			});

			mPopupReportLayou.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The report screen gets the author, nickname and item id, and the item type
					// only when one is set.
					Bundle extras = new Bundle();
					extras.putString("touserid", commentModel.getUser_id());
					extras.putString("nickname", commentModel.getNickname());
					extras.putString("mItemId", mItemId);
					if (itemtype != null) {
						extras.putString("itemtype", itemtype);
					}
					ActivityNavigator.startActivity(
							CommentActivity.this,
							com.evvenix.lol.ui.news.ContentReportActivity.class,
							extras, -1);
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }

				}
			});
		}
	}

	/**
	 * Shows the same action popup for the comment quoted inside a row (getTo); rows without a
	 * quoted comment get no popup.
	 */
	protected void showReplyPopup(View view, int postion) {

		if (postion - 1 < commentListModel.getData().size() && view != null) {
			int w = 0;
			int h;
			// Horizontal offset; with density 2 and a 600 px view: (600+126)/4 - 106 = 181 - 106 =
			// 75 px.
			w = (view.getWidth() + DisplayUtil.dip2px(63.0F)) / 4 - DisplayUtil.dip2px(53.0F);
			if (((ListView) mPullToRefreshListView.getRefreshableView())
					.getFirstVisiblePosition() == postion) {
				// Every branch uses the same offset, a 300 px view giving -270; they differ only
				// in how the list is scrolled.
				h = -(view.getHeight() / 2 + 120);
				((ListView) mPullToRefreshListView.getRefreshableView())
						.setSelection(postion);
			} else if (postion == ((ListView) mPullToRefreshListView
					.getRefreshableView()).getLastVisiblePosition()) {
				h = -(view.getHeight() / 2 + 120);
				((ListView) mPullToRefreshListView.getRefreshableView())
						.setSelection(((ListView) mPullToRefreshListView
								.getRefreshableView())
								.getFirstVisiblePosition() + 1);
			} else
				h = -(view.getHeight() / 2 + 120);

			final CommentListModel.CommentModel commentModel = commentListModel
					.getData().get(postion - 1);

			Log.e("comment", "w :" + w + " h : " + h + " width : "
					+ view.getWidth() + " height : " + view.getHeight());

			final CommentListModel.ReplayModel replayModel = commentModel.getTo();
			// All actions below use the quoted comment's fields, not the row's own comment.
			if (replayModel != null) {
				toolUpButton = (ImageView) mPopupUpLayout
						.findViewById(R.id.imageButton_tool_up);
				if (likedCommentIds.contains(replayModel.getTo_comment_id())
						|| replayModel.getTo_comment_liked() == 1) {
					toolUpButton.setImageResource(R.drawable.tool_up_p);
				} else {
					toolUpButton.setImageResource(R.drawable.tool_up_d);
				}
				popupWindow.showAsDropDown(view, w, h);

				ll_comment.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 判断网络
						if (!NetworkUtil.isNetworkAvailable()) {
							ToastUtil.showToast("当前网络不可用，请检查网络设置");
						}
						if (AppContext.getInstance().getUserManager().isLogin()) {
							// Replying here targets the quoted comment's author and id, not the
							// row's author.
							touserid = replayModel.getTo_user_id();
							tocommentid = replayModel.getTo_comment_id();
							tonickname = replayModel.getNickname();
							tocontent = replayModel.getContent();
							commentInput.setHint("回复:" + tonickname);
							popupComment.show();
							toggleInput();
							CommentMessage.Builder messageBuilder = new CommentMessage.Builder(
									CommentMessage.MessageType.CHILD_TO_PARENT);
							messageBuilder.setHint(commentInput.getHint() == null ? ""
											: commentInput.getHint().toString());
							messageBuilder.setData(commentInput.getText().toString());
							EventBus.getDefault().post(messageBuilder.create());
						} else {
							// 页面跳转
							ActivityNavigator.toLogin(CommentActivity.this);
						}
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}

					}
				});

				mPopupUpLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (AppContext.getInstance().getUserManager().isLogin()
								&& AppContext
										.getInstance().getUserManager().getUserId()
										.equals(replayModel.getTo_user_id())) {
							ToastUtil.showToast("把顶留给别人吧！");
							return;
						}

						if (likedCommentIds.contains(replayModel
								.getTo_comment_id())) {
							ToastUtil.showToast("你已经支持过该评论了！");
							return;
						}

						// Liking a quoted comment sets to_comment_liked in the adapter but leaves
						// the good counts unchanged; the request still passes postion-1 as the
						// cache index.
						if (AppContext.getInstance().getUserManager().getUserId() != null) {
							if (checkInteractEnable()) {
								// 更新提供给adpapter的内存数据
								if (commentAdapter != null
										&& commentAdapter.getModel() != null
										&& commentAdapter.getModel().getData().get(postion - 1)
												.getTo() != null) {
									commentAdapter.getModel().getData().get(postion - 1)
											.getTo().setTo_comment_liked(1);
								}

								toolUpButton
										.setImageResource(R.drawable.tool_up_p);
								likeComment(
										"good",
										replayModel.getTo_comment_id(),
										postion - 1);
								likedCommentIds.add(replayModel
										.getTo_comment_id());

							}
						} else {
							if (!AppContext.getInstance().getUserManager().isLogin()) {
								// 页面跳转
								ActivityNavigator.toLogin(CommentActivity.this);
								if (popupWindow != null
										&& popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
							}
						}
					}
				});

				mPopupCopyLayou.setOnClickListener(new OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View arg0) {
						// The same copy logic as the row popup, copying the quoted text.
						ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText("label",
									replayModel.getContent());
							clipboard.setPrimaryClip(clip);
						} else {
							android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							textClipboard.setText(replayModel.getContent());
						}
						ToastUtil.showToast("复制成功");
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});

				mPopupShareLayou.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same share rule as the row popup, sharing the quoted text.
						if (itemtype == null) {
							showCommentPopupShare(mSharePicurl, mShareTitle, replayModel.getContent(), mItemId, "");
						} else {
							if (itemtype.equals("user_play")) {
								showCommentPopupShare(mSharePicpath, mShareTitle, replayModel.getContent(), mItemId, itemtype);
							} else {
								showCommentPopupShare(mSharePicurl, mShareTitle, replayModel.getContent(), mItemId, itemtype);
							}
						}

						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});

				mPopupReportLayou.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reports the quoted comment's author rather than the row's.
						Bundle extras = new Bundle();
						extras.putString("touserid", replayModel.getTo_user_id());
						extras.putString("nickname", replayModel.getNickname());
						extras.putString("mItemId", mItemId);
						if (itemtype != null) {
							extras.putString("itemtype", itemtype);
						}
						ActivityNavigator
								.startActivity(CommentActivity.this,
										com.evvenix.lol.ui.news.ContentReportActivity.class,
										extras, -1);
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}

					}
				});

			}
		}
	}

	@Override
	protected void updateCommmentItem(String content,boolean isReply) {
		if (content != null) {
			CommentListModel.CommentModel comment = new CommentListModel.CommentModel();
			comment.setItem_id("");
			comment.setUser_id(AppContext.getInstance().getUserManager().getUserId());
			comment.setContent(content);
			comment.setNickname(AppContext.getInstance().getUserManager().getUserInfo().getNickname());
			comment.setUser_avatar(AppContext.getInstance().getUserManager().getUserInfo()
					.getAvatar_small());
			comment.setCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));
			comment.setTeam_name(getIntent().getStringExtra("user_up_team_name"));
			// The logo frame is set only when itemtype is exactly "", not when it is null.
			if (itemtype != null && itemtype.equals("")) {
				comment.setUserLogoFrameId(AppContext.getInstance().getUserManager().getUserInfo().getUserLogoFrameId());
			}
			// The quoted block is attached only for replies with both tonickname and tocontent
			// set.
			if (isReply && tonickname != null
					&& tocontent != null) {
				CommentListModel.ReplayModel replayModel = new CommentListModel.ReplayModel();
				replayModel.setContent(tocontent);
				replayModel.setNickname(tonickname);
				comment.setTo(replayModel);
			}
			comment.setGood("0");

			// With an adapter the comment goes first in its list; without one a one-item model and
			// adapter are created, and the next page-1 success replaces them.
			if (commentAdapter != null) {
				commentAdapter.getModel().getData().add(0, comment);
				commentAdapter.notifyDataSetChanged();
			} else {
				commentListModel = new CommentListModel();
				commentListModel.getData().add(comment);
				commentAdapter = new CommentAdapter(this, commentListModel, true,
						messageHandler);
				mPullToRefreshListView.setAdapter(commentAdapter);
			}

			try {

				// Both key methods build the same COMMENT_CACHE_URL form from the current pageNum,
				// userid and token, so the file updated belongs to the current page.
				String key = null;
				if (itemtype == null) {
					key = getItemCommentCacheKey(mItemId);
				} else {
					key = getCommentCacheKey(mItemId);
				}

				String fileKey = FileCacheUtil.getCacheFileName(key);
				File file = new File(FileCacheUtil.CACHE_DIR + fileKey);
				// Only an existing, writable cache file is updated, none is created here; any
				// read, parse or write failure is printed and ignored.
				if (file != null && file.exists() && file.isFile()
						&& file.canWrite()) {
					CommentListModel commentListModel = JSON.parseObject(
							FileCacheUtil.readFile(file.getAbsolutePath()),
							CommentListModel.class);
					if (commentListModel != null
							&& commentListModel.getData() != null) {
						commentListModel.getData().add(0, comment);
						FileCacheUtil.writeFile(JSON.toJSONString(commentListModel),
								file.getAbsolutePath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {

			// userid and token are read again so later list requests use the current login.
			userid = AppContext.getInstance().getUserManager().getUserId();
			token = AppContext.getInstance().getUserManager().getToken();
			String content = data.getStringExtra("content");
			if (content != null) {
				CommentListModel.CommentModel comment = new CommentListModel.CommentModel();
				comment.setItem_id("");
				comment.setUser_id(AppContext.getInstance().getUserManager().getUserId());
				comment.setContent(content);
				comment.setNickname(AppContext.getInstance().getUserManager().getUserInfo().getNickname());
				comment.setUser_avatar(AppContext.getInstance().getUserManager().getUserInfo()
						.getAvatar_small());
				comment.setCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date()));
				if (resultCode == 100 && tonickname != null
						&& tocontent != null) {
					CommentListModel.ReplayModel replayModel = new CommentListModel.ReplayModel();
					replayModel.setContent(tocontent);
					replayModel.setNickname(tonickname);
					comment.setTo(replayModel);
				}
				comment.setGood("0");

				if (commentAdapter != null) {
					commentAdapter.getModel().getData().add(0, comment);
					commentAdapter.notifyDataSetChanged();
				} else {
					commentListModel = new CommentListModel();
					commentListModel.getData().add(comment);
					commentAdapter = new CommentAdapter(this, commentListModel, true,
							messageHandler);
					mPullToRefreshListView.setAdapter(commentAdapter);
				}
				if (resultCode == 100) {
					ToastUtil.showToast("回复成功");
				} else {
					ToastUtil.showToast("评论成功");
				}

				try {

					String key = null;
					if (itemtype == null) {
						key = getItemCommentCacheKey(mItemId);
					} else {
						key = getCommentCacheKey(mItemId);
					}

					String fileKey = FileCacheUtil.getCacheFileName(key);
					File file = new File(FileCacheUtil.CACHE_DIR + fileKey);
					if (file != null && file.exists() && file.isFile()
							&& file.canWrite()) {
						CommentListModel commentListModel = JSON.parseObject(
								FileCacheUtil.readFile(file.getAbsolutePath()),
								CommentListModel.class);
						if (commentListModel != null
								&& commentListModel.getData() != null) {
							commentListModel.getData().add(0, comment);
							FileCacheUtil.writeFile(JSON.toJSONString(commentListModel),
									file.getAbsolutePath());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Bumps the good count of one comment in the CacheUtils copy of the list after a like
	 * succeeds.
	 */
	private void updateCachedGood(int postion) {
		try {

			String url = null;
			if (itemtype == null) {
				url = getItemCommentCacheKey(mItemId);
			} else {
				url = getCommentCacheKey(mItemId);
			}

			// Reads through CacheUtils keyed by URL, not the FileCacheUtil file that
			// updateCommmentItem rewrites.
			String cacheString = CacheUtils.getCache(url);
			if (!TextUtils.isEmpty(cacheString)) {
				CommentListModel commentListModel = JSON.parseObject(cacheString,
						CommentListModel.class);
				if (commentListModel != null
						&& commentListModel.getData() != null) {
					ArrayList<CommentListModel.CommentModel> datas = commentListModel
							.getData();
					// Index 4 with 3 cached items changes nothing; otherwise good "5" becomes "6",
					// liked becomes 1 and the list is stored back. A non-numeric count is caught
					// below.
					if (datas.size() > postion && datas.get(postion) != null) {
						String count = datas.get(postion).getGood();
						datas.get(postion).setGood(Integer.parseInt(count) + 1 + "");
						datas.get(postion).setLiked(1);
						CacheUtils.putCache(url,
								JSON.toJSONString(commentListModel));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	/**
	 * Requests one page of comments, building the adapter on the first page and appending on later
	 * ones.
	 */
	public void loadComments(final int page, final boolean flush) {
		// 0 for online non-flush loads, 2592000 for a flush or when offline; passed as the last
		// argument of requestWithCache.
		int time = !flush && NetworkUtil.isNetworkAvailable() ? 0 : 2592000;
		RequestParams params = new RequestParams();
		params.put("id", mItemId);
		params.put("page", page);
		params.put("userid", userid);
		params.put("token", token);
		// For pages after the first, the id of the last loaded comment goes as lastid; after 20
		// loaded comments, page 3 sends data[19]'s id.
		if (commentListModel != null && page != 1) {
			params.put(
					"lastid",
					commentListModel.getData()
							.get(commentListModel.getData().size() - 1).getId());
		}
		
		// The URL follows itemtype: "user_play", "item" (also sending commentId), "match" (also
		// sending match_id when present), and COMMENT_LIST_URL for anything else, null included.
		String url = ApiClient.COMMENT_LIST_URL;
		if ("user_play".equals(itemtype)) {
			url = ApiClient.USER_PLAY_COMMENT_LIST_URL;
		} else if("item".equals(itemtype)){
			url = ApiClient.ITEM_COMMENT_LIST_URL;
			params.put("commentId", mCommnetId);
		} else if("match".equals(itemtype)){
			if(getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("match_id"))){
				params.put("match_id", getIntent().getExtras().getString("match_id"));
			}
			url = ApiClient.MATCH_COMMENT_LIST_URL;
		}
		
		ApiClient.requestWithCache(this, url, params,
				new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						CommentListModel jsonModel = (CommentListModel) ApiClient.parseJson(
								content, CommentListModel.class);
						// A null response or one with an empty list falls to the no-data branch
						// below.
						if (jsonModel != null && !jsonModel.getData().isEmpty()) {
							// Later pages are appended to the adapter's list; page 1, or a first
							// load, replaces the model and builds a new adapter.
							if (commentListModel != null && page != 1) {
								commentAdapter.getModel().getData().addAll(jsonModel.getData());
								commentAdapter.notifyDataSetChanged();
							} else {
								if (commentListModel == null) {
									commentListModel = jsonModel;
									commentAdapter = new CommentAdapter(
											CommentActivity.this, commentListModel, true,
											messageHandler);
									mPullToRefreshListView
											.setAdapter(commentAdapter);
								} else if (jsonModel != null
										&& jsonModel.getData().size() > 0) {
									commentListModel = jsonModel;
									commentAdapter = new CommentAdapter(
											CommentActivity.this, commentListModel, true,
											messageHandler);
									mPullToRefreshListView
											.setAdapter(commentAdapter);
								}
								// When the first page holds fewer than 10 comments, removeFooter() is called
								// on the list, as in the empty-result branch.
								if (commentListModel.getData().size() < 10) {
									mPullToRefreshListView.removeFooter();
								}
							}
							// Posted through a new Handler so onRefreshComplete runs after the
							// current message has finished.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									mPullToRefreshListView.onRefreshComplete();
								}
							});
							mPullToRefreshListView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

							// On the first "mycomment" page the list selects the position equal to
							// the comment count.
							if ("mycomment".equals(mFrom) && page == 1) {
								((ListView) mPullToRefreshListView
										.getRefreshableView())
										.setSelection(commentListModel.getData()
												.size());

							} else {
								// Once mFrom is empty or null, as after the header click, the
								// header is removed and its "more comments" view hidden.
								if ("".equals(mFrom) || mFrom == null) {
									((ListView) mPullToRefreshListView
											.getRefreshableView()).removeHeaderView(headerView);
									headerView.findViewById(R.id.more_comments)
											.setVisibility(View.GONE);
								}

							}

							// After a flush load while online, the list is put into its refreshing
							// state.
							if (flush && NetworkUtil.isNetworkAvailable()) {
								mPullToRefreshListView.setRefreshing(true);
							}
						} else {
							// No data: loading ends, the footer and header go, and page 1 shows an
							// empty view while later pages only toast.
							mPullToRefreshListView.onRefreshComplete();
							mPullToRefreshListView.removeFooter();
							((ListView) mPullToRefreshListView
									.getRefreshableView()).removeHeaderView(headerView);
							headerView.findViewById(R.id.more_comments)
									.setVisibility(View.GONE);

							if (page == 1) {
								mPullToRefreshListView
										.setEmptyView(getEmptyView(
												R.drawable.empty_icon_4,
												"还没有评论，你可以去评论下哦~"));
							} else {
								ToastUtil.showToast("没有更多内容了");
							}

							if (flush && NetworkUtil.isNetworkAvailable()) {
								mPullToRefreshListView.setRefreshing(true);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String content, Throwable error) {
						// Shows a retry view for this page; onRequestRetry and
						// onRequestLoadMoreRetry then reload pageNum.
						mPullToRefreshListView.showRetry(mRetryView,
								CommentActivity.this, page);
					}

					@Override
					public void onStart() {
						// Shows the loading view for this page before the request starts.
						mPullToRefreshListView.showLoading(mLoadingView, page);
						super.onStart();
					}
				}, time);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The isRegistered checks keep onStart and onStop from registering twice or unregistering
		// when not registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}

	// 顶
	public void likeComment(String type, String itemid, final int postion) {

		// The like request always uses itemtype "comment" with the current user id and token.
		RequestParams params = new RequestParams();
		params.put("itemtype", "comment");
		params.put("userid", AppContext.getInstance().getUserManager().getUserId());
		params.put("token", AppContext.getInstance().getUserManager().getToken());
		params.put("action", type);
		params.put("itemid", itemid);
		ApiClient.request(this, ApiClient.COMMENT_ACTION_URL, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				StatuModel model = (StatuModel) ApiClient.parseJson(content,
						StatuModel.class);

				// Only a response whose data is true updates the cached count at postion.
				if (model != null && model.isData()) {
					try {
						updateCachedGood(postion);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (model != null) {
					// Code "602" means the comment was already liked; "200" needs no further
					// action.
					if ("602".equals(model.getCode())) {
						ToastUtil.showToast("你已经支持过该评论了！");
					} else if ("200".equals(model.getCode())) {

					}

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {

			}
		});
	}

	@Override
	public String getItemCommentCacheKey(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("page", pageNum);
		params.put("userid", userid);
		params.put("token", token);
		return ApiClient.buildUrl(ApiClient.COMMENT_CACHE_URL, params).toString();
	}
	
	public String getCommentCacheKey(String id){
		RequestParams params = new RequestParams();		
		params.put("id", id);
		params.put("page", pageNum);
		params.put("userid", userid);
		params.put("token", token);
		return ApiClient.buildUrl(ApiClient.COMMENT_CACHE_URL, params).toString();
	}

	@Override
	public void onRequestRetry() {
		// Both retries reload pageNum, which load-more has already advanced to the failed page.
		loadComments(pageNum, false);
	}

	@Override
	public void onRequestLoadMoreRetry() {
		loadComments(pageNum, false);
	}

	@Override
	public void applyLightTheme() {
		// The light theme only resets the toolbar background.
		findViewById(R.id.commment_toolbar).setBackgroundColor(
				getResources().getColor(R.color.bg_white_ededed));
	}

	@Override
	public void applyNightTheme() {
		// The night theme recolours the list, its selector, the banner, its title and its back
		// button.
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.setBackgroundColor(getResources().getColor(
					R.color.night_bg_black_1a1b1f));
			((ListView)mPullToRefreshListView.getRefreshableView()).setSelector(R.drawable.night_global_listview_selector);
		}

		findViewById(R.id.game_banner).setBackgroundResource(
				R.drawable.night_title_bg);
		((TextView) findViewById(R.id.game_banner)
				.findViewById(R.id.banner_title))
				.setTextColor(getResources().getColor(
						R.color.night_tv_gray_646773));
		findViewById(R.id.game_banner)
				.findViewById(R.id.banner_back)
				.setBackgroundResource(R.drawable.night_button_banner_back);
	}

	@Override
	public void finish() {
		// Hides the keyboard tied to commentInput after finishing.
		super.finish();
		KeyboardUtil.hideKeyboard(commentInput);
	}

	/**
	 * Returns -1 when no red team was given, 1 when teamName equals it and 2 otherwise; with
	 * redTeam "A", "A" gives 1 and "B" gives 2.
	 */
	public static int getTeamSide(String teamName) {

		if (TextUtils.isEmpty(redTeam)) {
			return -1;
		} else {
			if (redTeam.equals(teamName)) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	@Override
	public void onEventMainThread(CommentMessage event) {
		super.onEventMainThread(event);
		switch (event.getMessageType()) {
		// When popupComment closes, its draft text and hint return to the toolbar input with the
		// cursor placed at the end; getCommentData must not be null.
		case DIALOG_DISMISS: {
			if (commentInput != null) {
				commentInput.setText(event.getCommentData());
				commentInput.setSelection(event.getCommentData().length());
				commentInput
						.setHint(event.getHint() == null ? "" : event.getHint()
								.toString());
			}
		}
			break;

		default:
			break;
		}

	}
}
