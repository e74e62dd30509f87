/*
 * Screen for finding teammates. On creation it shows server-matched friends, reading the one-month
 * cache only when offline. A header offers auto-match and a filtered search. The search screen is
 * started for a result. Its server, sex and "zdl" values replace the filter fields, and the list
 * reloads from page 1 through loadFriends. Both load paths share friendList and the adapter, which
 * are rebuilt whenever a fresh result set arrives. Actions that need a bound game account pass
 * their own request code to BindStatus.checkBound, and onActivityResult re-runs the matching
 * action once binding succeeds.
 */
package com.evvenix.lol.ui.community;

import com.evvenix.lol.EquipmentCache;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.lol.BindStatus;
import com.evvenix.lol.R;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.model.GameFriendListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.FindGameFriendAdapter;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 找战友
 * 
 * 
 */
public class FindGameFriendActivity extends BaseActivity implements IPullToRefreshRetryListener {
	/**
	 * Request code for the search screen's result, which carries the new filters.
	 */
	public static final int REQUEST_SERVER = 100;
	/**
	 * Codes 101–103 are passed to the bind check, so that when binding finishes, onActivityResult
	 * can resume publish, auto-match or search.
	 */
	public static final int REQUEST_PUBLISH = 101;
	public static final int REQUEST_AUTO_MATCH = 102;
	public static final int REQUEST_SEARCH = 103;

	
	private FindGameFriendAdapter adapter;
	/**
	 * The filters start empty and are sent as-is as the area, sex and "zdl" parameters. Only a
	 * search result changes them.
	 */
	private String server = "";
	private String sex = "";
	private String combatPower = "";
	/**
	 * Holds the current result set from either load path. A value of null means no results are
	 * shown yet, and loadFriends relies on that to pick its empty-result toast.
	 */
	private GameFriendListModel friendList;
	// header的内容
	private TextView titleView;
	private TextView tipView;
	private LinearLayout contentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_find_game_friend);
		initViews();
		// The cache is used only when there is no network, so online starts always fetch fresh
		// matches.
		if (NetworkUtil.isNetworkAvailable()) {
			loadMatchedFriends(false);
		} else {
			loadMatchedFriends(true);
		}
	}

	public void initViews() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		((TextView) findViewById(R.id.banner_title)).setText("找战友");
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.send_user_show).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BindStatus.checkBound(FindGameFriendActivity.this, REQUEST_PUBLISH) == 1) {
					ActivityNavigator.open(FindGameFriendActivity.this, FindGameFriendPublishActivity.class);
				}
			}
		});

		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(FindGameFriendActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageNum = 1;
				loadFriends(pageNum, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		// The loading view doubles as the empty view, so it shows while the list has no adapter
		// data.
		mPullToRefreshListView.setEmptyView(mLoadingView);
		// With the mode set to DISABLED, pull-down is off, and the last-item paging below is
		// skipped while the mode stays DISABLED.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefreshListView.initLoading(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (mPullToRefreshListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
					pageNum++;
					loadFriends(pageNum, false);
				}
			}
		});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The header view added in initHeader takes list positions, so they are shifted:
				// position 3 with one header gives index 2. The bounds check ignores clicks on the
				// header.
				int index = position - ((ListView) parent).getHeaderViewsCount();
				if (index >= 0 && index < friendList.getData().size()) {
					Intent mIntent = new Intent(FindGameFriendActivity.this, FindGameFriendDetailActivity.class);
					mIntent.putExtra("id", friendList.getData().get(index).getId());
					startActivity(mIntent);
					// Each opened detail is recorded as an analytics event under this screen's
					// name.
					MobclickAgent.onEvent(FindGameFriendActivity.this, "FindGameFriendActivity", "找战友标题列表");
				}
			}

		});
		contentLayout = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		initHeader();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session is started in onResume and paused in onPause to track time spent
		// on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void initHeader() {
		View headView = LayoutInflater.from(this).inflate(R.layout.community_find_game_friend_head, null);
		titleView = (TextView) headView.findViewById(R.id.textView_title);
		tipView = (TextView) headView.findViewById(R.id.textView_tip);
		headView.findViewById(R.id.button_auto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Auto-match reloads the matched list without the cache when the account is
				// already bound. Otherwise it waits for the bind result under REQUEST_AUTO_MATCH.
				if (BindStatus.checkBound(FindGameFriendActivity.this, REQUEST_AUTO_MATCH) == 1) {
					loadMatchedFriends(false);
					MobclickAgent.onEvent(FindGameFriendActivity.this, "FindGameFriendActivity", "自动匹配");
				}
			}
		});
		headView.findViewById(R.id.button_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BindStatus.checkBound(FindGameFriendActivity.this, REQUEST_SEARCH) == 1) {
					Intent mIntent = new Intent(FindGameFriendActivity.this, SearchGameFriendActivity.class);
					// The current filters are passed to the search screen so it can start from
					// them. Its result comes back under REQUEST_SERVER.
					mIntent.putExtra("server", server);
					mIntent.putExtra("sex", sex);
					mIntent.putExtra("zdl", combatPower);
					startActivityForResult(mIntent, REQUEST_SERVER);
					MobclickAgent.onEvent(FindGameFriendActivity.this, "FindGameFriendActivity", "找战友查找");
				}
			}
		});

		String area = null;
		String name = null;
		// The header title is "area summoner" only for a logged-in user whose area name and
		// summoner are both non-null. Otherwise it is cleared.
		if (AppContext.getInstance().getUser().isLogin()) {
			area = EquipmentCache.getServerName(LolBindInfoManager.getArea());
			name = LolBindInfoManager.getSummoner();
		}
		if (area != null && name != null) {
			titleView.setText(area + " " + name);
		} else {
			titleView.setText("");
		}
		// The header is added to the inner ListView, which is why item click positions must be
		// offset by the header count.
		mPullToRefreshListView.getRefreshableView().addHeaderView(headView);
	}

	public void loadFriends(final int page, final boolean useCache) {
		int cacheTime = useCache ? 2592000 : 0; // 一个月的缓存
		RequestParams params = new RequestParams();
		params.put("area", server);
		params.put("sex", sex);
		params.put("zdl", combatPower);
		params.put("page", page);

		ApiClient.get(this, ApiClient.GAME_FRIEND_LIST_URL, params, new JsonResponseHandler() {

			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				mPullToRefreshListView.showLoadFailFooterView();
				mPullToRefreshListView.onRefreshComplete();
			}

			
			@Override
			public void onStart() {
				super.onStart();
				mPullToRefreshListView.showLoadMoreFooterView();
			}

			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				GameFriendListModel model = ApiClient.parseJson(responseBody, GameFriendListModel.class);
				if (model != null) {
					// An empty list gives one of two toasts. When friendList is null, which is the
					// case right after a new search resets it, the toast says the query failed.
					// Otherwise it says the bottom has been reached.
					if (model.getData().isEmpty()) {
						if (friendList == null) {
							ToastUtil.showToast("查询失败");
						} else {
							ToastUtil.showToast("已经到底啦");
						}
						mPullToRefreshListView.onRefreshComplete();
						mPullToRefreshListView.removeFooter();
					} else {
						// Results are appended only when earlier results exist and this is not
						// page 1. A fresh search or a pull-down replaces the list and the adapter.
						if (friendList != null && page != 1) {
							adapter.getGameFriendListModel().getData().addAll(model.getData());
							adapter.notifyDataSetChanged();
						} else {
							friendList = model;
							adapter = new FindGameFriendAdapter(FindGameFriendActivity.this, friendList);
							mPullToRefreshListView.setAdapter(adapter);
						}
						mPullToRefreshListView.onRefreshComplete();
					}
				}

			}

		}, cacheTime);
	}

	/**
	 * Matching sends only the user id. A success always replaces friendList and the adapter,
	 * whatever results were loaded before.
	 */
	public void loadMatchedFriends(final boolean useCache) {
		int cacheTime = useCache ? 2592000 : 0; // 一个月的缓存
		RequestParams params = new RequestParams();
		params.put("userid", AppContext.getInstance().getUser().getUserId());

		ApiClient.get(this, ApiClient.GAME_FRIEND_MATCH_URL, params, new JsonResponseHandler() {

			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				// The retry view reports back to onRequestRetry, which repeats the match request.
				mPullToRefreshListView.showRetry(mRetryView, FindGameFriendActivity.this, pageNum);
			}

			
			@Override
			public void onStart() {
				super.onStart();
				mPullToRefreshListView.showLoading(mLoadingView, pageNum);
			}

			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				GameFriendListModel model = ApiClient.parseJson(responseBody, GameFriendListModel.class);
				if (model != null) {
					tipView.setText("以下是我们为您匹配的战友");
					friendList = model;
					adapter = new FindGameFriendAdapter(FindGameFriendActivity.this, friendList);
					mPullToRefreshListView.setAdapter(adapter);
					// Matched results come as one set, so the load-more footer is removed.
					mPullToRefreshListView.removeFooter();

				}

			}

		}, cacheTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SERVER) {
			// If the search screen returns no data, nothing changes.
			if (data != null) {
				server = data.getStringExtra("server");
				sex = data.getStringExtra("sex");
				combatPower = data.getStringExtra("zdl");
				pageNum = 1;
				// The old rows are cleared and shown empty before the reload. friendList is then
				// nulled so that an empty first page is reported as a failed query.
				if (friendList != null) {
					friendList.getData().clear();
					adapter.notifyDataSetChanged();
				}
				friendList = null;
				loadFriends(pageNum, false);
			}
		} else if (requestCode == REQUEST_PUBLISH) {
			// After the bind flow returns, the one-argument check is re-run. Only a result of 1
			// resumes the action that was interrupted.
			if (1 == BindStatus.checkBound(FindGameFriendActivity.this)) {
				ActivityNavigator.open(FindGameFriendActivity.this, FindGameFriendPublishActivity.class);
			}
		} else if (requestCode == REQUEST_AUTO_MATCH) {
			if (1 == BindStatus.checkBound(FindGameFriendActivity.this)) {
				loadMatchedFriends(false);
			}
		} else if (requestCode == REQUEST_SEARCH) {
			if (1 == BindStatus.checkBound(FindGameFriendActivity.this)) {
				Intent mIntent = new Intent(FindGameFriendActivity.this, SearchGameFriendActivity.class);
				mIntent.putExtra("server", server);
				mIntent.putExtra("sex", sex);
				mIntent.putExtra("zdl", combatPower);
				startActivityForResult(mIntent, REQUEST_SERVER);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	
	public void onRequestRetry() {
		loadMatchedFriends(false);
	}

	@Override
	
	public void onRequestLoadMoreRetry() {
		// A failed load-more retries the same filtered page. This differs from onRequestRetry,
		// which reruns matching.
		loadFriends(pageNum, false);
	}
}
