/*
 * Screen listing users' shared play posts with pull-down refresh and scroll-to-end paging.
 * onCreate builds the views, then requests the current page with a one-month cache. A successful
 * cached load then puts the list into its refreshing state. Each request stamps the current season
 * into the static PathConfig.season and sends it as a parameter. Page 1 replaces the adapter,
 * while later pages append to the adapter's list. The inherited pageNum is the shared cursor used
 * by refresh, paging and retry.
 */
package com.evvenix.lol.ui.community;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.core.PathConfig;
import com.evvenix.lol.BindStatus;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.model.UserPlayModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.UserPlayAdapter;
import com.pelrodex.lol.activitys.hero.ActivityHero;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 社区-用户晒玩法
 * 
 */
public class CommunityUserPlayActivity extends BaseActivity implements
		IPullToRefreshRetryListener {
	/**
	 * Replaced on every page-1 load. Later pages append to its data list in place.
	 */
	private UserPlayAdapter adapter;
	private ArrayList<UserPlayModel.UserPlayMasterModel> playList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_user_play);
		((TextView) findViewById(R.id.banner_title)).setText("晒玩法");
		initViews();

		// The first load reads the cache so the screen can fill before the network answers.
		loadData(pageNum, true);
	}

	
	private void loadData(final int page, final boolean useCache) {
		// 2592000 seconds is 30 × 24 × 3600, that is 30 days. With a cacheTime of 0 the request is
		// made without the cache.
		int cacheTime = useCache ? 2592000 : 0; // 一个月的缓存
		RequestParams params = new RequestParams();
		params.put("role_id", "0");
		params.put("order_kind", "0");
		params.put("page", page);

		// A static shared field is written before the request, so other code reading
		// PathConfig.season sees the season from the most recent list load.
		PathConfig.season =SeasonUtil.getCurrentSeason(CommunityUserPlayActivity.this);
		
		params.put("season", String.valueOf(PathConfig.season));
		ApiClient.get(this, ApiClient.USER_PLAY_LIST_URL, params,
				new JsonResponseHandler() {

					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable error) {
						// The page number is passed along so the retry view knows which page
						// failed. A retry then calls back into onRequestRetry or
						// onRequestLoadMoreRetry.
						mPullToRefreshListView.showRetry(mRetryView, CommunityUserPlayActivity.this, page);
					}

					
					@Override
					public void onStart() {
						super.onStart();
						mPullToRefreshListView.showLoading(mLoadingView, page);
					}

					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						UserPlayModel model = ApiClient.parseJson(responseBody,
								UserPlayModel.class);
						if (model != null) {
							if (model.getData() != null
									&& model.getData().isEmpty()) {
								ToastUtil.showToast("已经到底啦");
								mPullToRefreshListView.onRefreshComplete();
								mPullToRefreshListView.removeFooter();
							} else {
								// When page is not 1, for example after scrolling to page 3, the
								// new items are appended to the existing adapter. Page 1 builds a
								// fresh adapter, which drops any earlier pages.
								if (model != null && page != 1) {
									adapter.getData().addAll(model.getData());
									adapter.notifyDataSetChanged();
								} else {
									playList = model.getData();
									adapter = new UserPlayAdapter(
											CommunityUserPlayActivity.this,
											playList);
									mPullToRefreshListView.setAdapter(adapter);
								}
								mPullToRefreshListView.onRefreshComplete();
								// This runs only after a cached load, such as the first one in
								// onCreate. It puts the list into its refreshing state right after
								// the cached page is shown.
								if (useCache) {
									mPullToRefreshListView.setRefreshing(true);
								}
							}
						}

					}

				}, cacheTime);
	}

	public void initViews() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.send_user_show).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Publishing goes ahead only when the bind check returns 1. The value 100
						// is passed to that check as its request code.
						if (BindStatus.checkBound(CommunityUserPlayActivity.this,
								100) == 1) {
							Bundle userb = new Bundle();
							userb.putString("from", "FROM_TYPE_COMMUNITY");
							ActivityNavigator.open(
									CommunityUserPlayActivity.this,
									ActivityHero.class, userb);
						}
					}
				});

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils
								.formatDateTime(
										CommunityUserPlayActivity.this,
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull-down resets paging to page 1 and bypasses the cache, so the adapter
						// is rebuilt from fresh data.
						pageNum = 1;
						loadData(pageNum, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});
		// Only pull-down is enabled. More pages come from the last-item listener below, not from a
		// pull-up gesture.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshListView.initLoading(this);
		mPullToRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// pageNum is incremented before the request. If that page fails, the retry
						// handlers reload the same page number rather than skipping it.
						pageNum++;
						loadData(pageNum, false);
					}
				});
	}

	@Override
	
	public void onRequestRetry() {
		// Both retry paths reload the current pageNum without the cache.
		loadData(pageNum, false);
	}

	@Override
	
	public void onRequestLoadMoreRetry() {
		loadData(pageNum, false);
	}
}
