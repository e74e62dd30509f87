/*
 * Shows a pull-to-refresh news list for the match category id read from the hosting
 * MatchScheduleActivity, and pages by the id of the last loaded item. The first load starts when
 * the fragment becomes visible with no data, through initNewLists with maxid "0" and a delay.
 * Pulling down reloads from "0", reaching the last row fetches the items after getLastId(), and
 * both retry callbacks resume from that same id. Each response creates mNewsListModel and its
 * adapter, clears them for a "0" reload, or appends to the adapter's model. Tapping a row marks
 * the item read and opens NewsDetailActivity with the item's fields in a Bundle.
 */
package com.evvenix.lol.ui.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.data.NewsReadTracker;
import com.evvenix.lol.model.NewsListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.adapter.NewsListAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.news.NewsDetailActivity;

import org.apache.http.Header;

public class MatchSchelduleNewsFragment extends BaseFragment implements RetryListener {
	private PullToRefreshListView mPullRefreshListView;
	private NewsListAdapter mNewsAdapter;
	private NewsListModel mNewsListModel;
	private String categoryId;
	private MatchScheduleActivity mActivity;
	/**
	 * Sent as the cid parameter of every list request, and set once in onCreate from the host
	 * activity.
	 */
	private String matchCataId;
	protected final int pageCount = 20;
	protected ProgressBar progressBar;
	protected TextView empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.global_pull_refresh_listview, container, false);
		empty = ((TextView) view.findViewById(R.id.empty));
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the header with the current date and time in abbreviated form before
				// reloading.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A maxid of "0" makes onSuccess clear the loaded items before adding the
				// response, so this replaces the list rather than appending to it.
				initNewLists("0", false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		// Only pull-down is enabled, and onPullUpToRefresh is empty, so later pages load through
		// the last-item listener below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.initLoading(getActivity());
		mPullRefreshListView.initFooter();
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requests the items after the last loaded id; with nothing loaded, getLastId()
				// gives "0", which is the same as a fresh load.
				initNewLists(getLastId(), false);
			}
		});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the first row of the list is the pull-to-refresh header
				int location = position - 1;
				// Guards against a position past the end of the loaded data.
				if (mNewsListModel.getData() != null && mNewsListModel.getData().size() > location) {
					Bundle bundle = new Bundle();
					// Marks the item read and then notifies the adapter, so the rows are redrawn
					// before the detail screen opens.
					NewsReadTracker
							.markRead((mNewsListModel.getData().get(location)).getId(), "0");
					mNewsAdapter.notifyDataSetChanged();
					bundle.putString("info_id", (mNewsListModel.getData().get(location)).getId());
					bundle.putString("TITLE", (mNewsListModel.getData().get(location)).getTitle());
					bundle.putString("DESC", (mNewsListModel.getData().get(location)).getDesc());
					bundle.putString("PUBLISHED", (mNewsListModel.getData().get(location))
							.getPublished());
					bundle.putString("PICURL", (mNewsListModel.getData().get(location)).getPic_url());
					bundle.putString("VIDEOURL",
							(mNewsListModel.getData().get(location)).getVideo_url());
					// The SNS_INTENT_ keys carry the same title, desc, pic and video values again,
					// under separate names for the detail screen.
					bundle.putString("SNS_INTENT_TITLE", (mNewsListModel.getData().get(location)
							.getTitle()));
					bundle.putString("SNS_INTENT_DESC", (mNewsListModel.getData().get(location)
							.getDesc()));
					bundle.putString("SNS_INTENT_PICURL", (mNewsListModel.getData().get(location)
							.getPic_url()));
					bundle.putString("SNS_INTENT_VIDEOURL", (mNewsListModel.getData().get(location)
							.getVideo_url()));
					ActivityNavigator.start(getActivity(), NewsDetailActivity.class, bundle);
				}
			}
		});
		return view;
	}

	/**
	 * Works only after onCreateView has set mPullRefreshListView.
	 */
	public ListView getListView() {
		return mPullRefreshListView.getRefreshableView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the fragment to be hosted by MatchScheduleActivity; any other host
		// throws ClassCastException here.
		mActivity = (MatchScheduleActivity) getActivity();
		matchCataId = mActivity.mCurrentMatchCataid;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the view is recreated but the data was kept from before, this binds a new adapter
		// so the existing items show without a new request.
		if (mNewsListModel != null) {
			mNewsAdapter = new NewsListAdapter(getActivity(), mNewsListModel,false);
			mPullRefreshListView.setAdapter(mNewsAdapter);
		}
	}

	/**
	 * Fetches one page of news for matchCataId after maxid ("0" for the first page) and merges it
	 * into mNewsListModel and the adapter. A true delay passes 900 as the last argument of
	 * ApiClient.get; false passes 0.
	 */
	public void  initNewLists(final String maxid,final boolean delay){
		int delayTime = delay ?900:0;
		RequestParams params = new RequestParams();
		params.put("cid", matchCataId);
		params.put("maxid", maxid);
		ApiClient.get(getActivity(), ApiClient.URL_NEWS_LIST, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				NewsListModel newsModel = ApiClient.parse(response, NewsListModel.class);
				if (newsModel != null) {
					// An empty page ends paging: the footer switches to no-more-data and, if
					// nothing was ever loaded, the list shows an empty-state view.
					if (newsModel != null && newsModel.getData().isEmpty()) {
						ToastUtil.showToast("已经没有新闻了");
						if (mPullRefreshListView != null) {
							mPullRefreshListView.onRefreshComplete();
							//没有更多的时候，不允许上拉加载
							mPullRefreshListView.setNoMoreData();
						}
						if(mNewsListModel == null){
							mPullRefreshListView.setEmptyView(getEmptyView(R.drawable.news_search_empty_icon,"新闻列表为空，请稍后重试",0xFF5B6274));
						}
					} else {
						// The first non-empty response becomes the model; later responses are
						// merged into it.
						if ((mNewsListModel == null) && (newsModel != null)) {
							mNewsListModel = newsModel;
							if (getActivity() != null) {
								mNewsAdapter = new NewsListAdapter(getActivity(), mNewsListModel,false);
								mPullRefreshListView.setAdapter(mNewsAdapter);
							}
						} else {
//							判断是不是加载更多，如果是  在判断是不是刚进来
							if (maxid.equals("0")){
								mNewsListModel.getData().clear();
								if (mNewsAdapter != null) {
									mNewsAdapter.getModel().getData().clear();
								}
							}
							// With no adapter yet (no activity when the first page arrived), the
							// items go into the model and the adapter is built now; otherwise they
							// are appended to the adapter's model and the list is notified.
							if (mNewsAdapter == null) {
								mNewsListModel.getData().addAll(newsModel.getData());
								if (getActivity() != null) {
									mNewsAdapter = new NewsListAdapter(getActivity(), mNewsListModel,false);
									mPullRefreshListView.setAdapter(mNewsAdapter);
								}
							} else {
								mNewsAdapter.getModel().getData().addAll(newsModel.getData());
								mNewsAdapter.notifyDataSetChanged();
							}
						}
						// A page shorter than 15 items counts as the last one; for example, 12
						// items set no-more-data, while 20 items leave paging on.
						if (newsModel.getData().size() < 15)
							mPullRefreshListView.setNoMoreData();
						mPullRefreshListView.onRefreshComplete();
					}
				} else {
					// An unparseable response gets the same retry view as a network
					// failure. Retrying resumes from the last loaded id.
					mPullRefreshListView.showRetry(mRetryView, MatchSchelduleNewsFragment.this,getLastId());
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// Shows the loading state as the request begins, before any result arrives.
				mPullRefreshListView.showLoading(mLoadingView, pageNum);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A network failure offers a retry from the last loaded id, which comes back
				// through onRequestRetry.
				mPullRefreshListView.showRetry(mRetryView, MatchSchelduleNewsFragment.this,getLastId());
			}
		}, delayTime);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads only when the fragment becomes visible with no items, so returning to a filled tab
		// does not fetch again; this first load passes delay as true.
		if (isVisibleToUser && (mNewsListModel == null || mNewsListModel.getData().size() == 0)) {
			initNewLists("0",true);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRequestRetry() {
		// Both retry callbacks resume from the last loaded id, so a failed first load retries with
		// "0".
		initNewLists(getLastId(),false);
	}

	@Override
	public void onRequestLoadMoreRetry() {
		initNewLists(getLastId(),false);
	}

	/**
	 * Returns the id of the last loaded item as the maxid for the next page, or "0" when nothing
	 * is loaded, which onSuccess treats as a fresh load that clears the list.
	 */
	private String getLastId() {
		String maxId = "0";
		if (mNewsListModel != null && !mNewsListModel.getData().isEmpty()) {
			maxId = mNewsListModel.getData().get(mNewsListModel.getData().size() - 1).getId();
		}
		return maxId;
	}
}
