/*
 * Loads the guide articles for one hero, page by page, from ApiClient.GUIDE_LIST_URL and shows
 * them in a pull-to-refresh list. The hero id comes from the hosting HeroTabHostActivity in
 * onCreate, and onActivityCreated makes the first request, so both must run before any loadPage
 * call. Pulling down reloads page 1, reaching the last row asks for pageNum + 1, and the retry
 * callbacks request pages based on pageNum. The first non-empty response creates newsModel and its
 * adapter, and later responses are merged into the adapter's model; pageNum, inherited from
 * BaseFragment, changes only when a page succeeds.
 */
package com.evvenix.lol.ui.hero;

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
import com.evvenix.lol.helper.NewsReadTracker;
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

/**
 * 英雄指南
 */
public class HeroGuideFragment extends BaseFragment implements RetryListener {


    protected final int pageSize = 20;
    protected ProgressBar progressBar;
    protected TextView emptyView;
    private PullToRefreshListView listView;
    /**
     * Set by a cast in onCreate, so the fragment only works inside HeroTabHostActivity; any other
     * host makes the cast throw.
     */
    private HeroTabHostActivity tabHost;
    private String heroId;
    /**
     * Set from the first non-empty response and kept for the fragment's life; later pages are
     * merged into the adapter's model rather than replacing this reference.
     */
    private NewsListModel newsModel;
    private NewsListAdapter newsAdapter;
    private String guideKey;

    public HeroGuideFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the shared pull-refresh layout, which supplies the empty text, the progress bar and
        // the list by id.
        View resultView = inflater.inflate(
                R.layout.global_pull_refresh_listview, container, false);
        emptyView = (TextView) resultView.findViewById(R.id.empty);
        progressBar = (ProgressBar) resultView.findViewById(R.id.progressbar);
        listView = (PullToRefreshListView) resultView.findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh header with the current date and time, abbreviated, before
                // page 1 is requested again.
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadPage(1,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // Only pulling from the start is enabled, so onPullUpToRefresh stays empty and further
        // pages come from the last-item listener instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.initLoading(getActivity());


        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Asks for the page after the last one that loaded, with a cache time of 0.
                loadPage(pageNum + 1,false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // the list has a header row, so shift the position by one
                int truePos = position - 1;
                // Ignores clicks past the loaded items, e.g. with 20 items a click at position 21
                // gives truePos 20, which fails the size check.
                if (newsModel.getData() != null && newsModel.getData().size() > truePos) {
                    Bundle bundle = new Bundle();
                    // Marks the article read, then refreshes the adapter so the row can reflect
                    // the change before the detail screen opens.
                    NewsReadTracker.markRead(newsModel.getData().get(truePos).getId(), "0");
                    newsAdapter.notifyDataSetChanged();
                    // The detail screen receives the article fields under these keys, with title,
                    // description, picture and video repeated under the SNS_INTENT_ keys.
                    bundle.putString("info_id", newsModel.getData().get(truePos).getId());
                    bundle.putString("TITLE",newsModel.getData().get(truePos).getTitle());
                    bundle.putString("DESC",newsModel.getData().get(truePos).getDesc());
                    bundle.putString("PUBLISHED",newsModel.getData().get(truePos).getPublished());
                    bundle.putString("PICURL",newsModel.getData().get(truePos).getPic_url());
                    bundle.putString("VIDEOURL",newsModel.getData().get(truePos).getVideo_url());

                    bundle.putString("SNS_INTENT_TITLE",newsModel.getData().get(truePos).getTitle());
                    bundle.putString("SNS_INTENT_DESC",newsModel.getData().get(truePos).getDesc());
                    bundle.putString("SNS_INTENT_PICURL",newsModel.getData().get(truePos).getPic_url());
                    bundle.putString("SNS_INTENT_VIDEOURL",newsModel.getData().get(truePos).getVideo_url());
                    ActivityNavigator.start(getActivity(), NewsDetailActivity.class, bundle);
                }


            }
        });

        return resultView;
    }

    public ListView getListView() {

        // Returns the plain ListView wrapped inside the pull-to-refresh widget.
        return listView.getRefreshableView();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabHost = (HeroTabHostActivity) getActivity();
        heroId = tabHost.roleId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first load allows a cached response; refreshes, paging and retries pass false
        // and so a cache time of 0.
        loadPage(pageNum,true);
        // loadingHelper is a static on the host activity and may be null, so it is checked before
        // hiding.
        if (HeroTabHostActivity.loadingHelper != null) {
            HeroTabHostActivity.loadingHelper.hide();
        }
    }

    public void loadPage(final int page,boolean loadCache) {
        // Cache time is 0 unless loadCache is set, then 60 * 15 = 900; it is handed to
        // ApiClient.get as its last argument.
        int cacheTime = 0;
        if(loadCache) cacheTime = 60 * 15;
        RequestParams params = new RequestParams();
        params.put("cattype", "guide");
        params.put("roleid", heroId);
        params.put("page", String.valueOf(page));
        ApiClient.get(getActivity(), ApiClient.GUIDE_LIST_URL, params, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Shows the retry view tied to the requested page; this fragment answers it
                // through onRequestRetry or onRequestLoadMoreRetry.
                listView.showRetry(mRetryView,HeroGuideFragment.this,page);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Passes the current pageNum, not the requested page, to showLoading.
                listView.showLoading(mLoadingView,pageNum);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                NewsListModel newModels = (NewsListModel) ApiClient.parse(responseString, NewsListModel.class);
                // A null parse is handled like a failure and shows the retry view for this page.
                if (newModels == null) {
                    listView.showRetry(mRetryView,HeroGuideFragment.this,page);
                } else {
                    // An empty list ends loading without touching pageNum or the model: the
                    // refresh spinner stops and the footer is removed.
                    if (newModels != null && newModels.getData().isEmpty()) {
                        ToastUtil.showToast("已经没有新闻了");
                        if (listView != null) {
                            listView.onRefreshComplete();
                            listView.removeFooter();
                        }
                        return;
                    }
                    // The first data received becomes newsModel; the adapter is only built while
                    // the fragment is attached to an activity.
                    if (newsModel == null && newModels != null) {
                        newsModel = newModels;
                        if (getActivity() != null) {
                            newsAdapter = new NewsListAdapter(getActivity(), newsModel, false);
                            listView.setAdapter(newsAdapter);
                        }

                    } else {
                        // A page-1 response replaces what was shown: both the fragment's list and
                        // the adapter's model list are emptied before the new items are appended.
                        if (page == 1) {
                            newsModel.getData().clear();
                            newsAdapter.getModel().getData().clear();
                        }
                        newsAdapter.getModel().getData().addAll(newModels.getData());
                        newsAdapter.notifyDataSetChanged();
                    }
                    // A response of fewer than 10 items is taken as the last page. e.g. 7 items on
                    // page 3 shows the toast and calls removeFooter(); a short page 1 skips the toast.
                    if (newModels.getData().size() < 10) {
                        if (page != 1) {
                            ToastUtil.showToast("已经没有新闻了");
                        }
                        listView.removeFooter();
                    }
                    // Recording the page only here lets later paging and retries continue from the
                    // last page that actually loaded.
                    pageNum = page;
                    listView.onRefreshComplete();
                }
            }
        },cacheTime);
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
        // Both retries build on pageNum, which changes only on success.
        loadPage(pageNum,false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        loadPage(pageNum + 1,false);
    }


}
