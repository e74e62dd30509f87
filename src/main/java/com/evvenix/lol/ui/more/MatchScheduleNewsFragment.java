/*
 * Shows a pull-to-refresh list of match news for one category id, fetched page by page from
 * ApiClient.URL_MATCH_NEWS_LIST through initNewLists. A pull-down, the fragment becoming visible,
 * or updateList reloads from maxid "0". Reaching the last row, or either retry callback, asks for
 * the page after the last loaded item, keyed by getLastId. The success handler either adopts the
 * first non-empty result as mNewsListModel or merges into the adapter's list, and that list is
 * shared by every handler. Clicking a row marks it read in StatusDao and opens NewsDetailActivity
 * with the row's fields.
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
import com.evvenix.lol.model.NewsListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.adapter.MatchNewsListAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.pelrodex.common.database.StatusDao;
import com.pelrodex.news.detail.view.NewsDetailActivity;

import org.apache.http.Header;

public class MatchScheduleNewsFragment extends BaseFragment implements IPullToRefreshRetryListener {
    private PullToRefreshListView mPullRefreshListView;
    private NewsListModel mNewsListModel;
    private MatchNewsListAdapter mNewsAdapter;
    protected TextView empty;
    protected ProgressBar progressBar;
    protected final int pageCount = 20;
    /**
     * 文章分类id
     */
    private String mCataId = "";
    private String categoryId;

    public MatchScheduleNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same inflated layout supplies the empty text, the progress bar and the
        // pull-to-refresh list; all three are looked up once here and kept in fields.
        View view = inflater.inflate(R.layout.global_pull_refresh_listview, container, false);
        empty = (TextView) view.findViewById(R.id.empty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label holds the current date and time in abbreviated form and is shown as
                // the list's last-updated text.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // maxid "0" marks a reload; the success handler clears the loaded items for "0",
                // so a pull-down replaces the list instead of appending to it.
                initNewLists("0", false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });


        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.initLoading(getActivity());
        // setRefreshing puts the list into its refreshing state right after the view is built.
        mPullRefreshListView.setRefreshing();
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row shows, the page after the last loaded item is requested,
                // using that item's max id from getLastId.
                initNewLists(getLastId(), false);
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a pull-to-refresh header at position 0
                int current_position = position - 1;
                // The size check keeps the lookup within the loaded data; for example a click at
                // position 3 reads item 2 when at least 3 items are loaded.
                if (mNewsListModel.getData() != null && mNewsListModel.getData().size() > current_position) {
                    Bundle bundle = new Bundle();
                    // The row is marked read under the current category id before
                    // notifyDataSetChanged, so the list redraws after the read status changes.
                    StatusDao.markRead(getActivity(), mNewsListModel.getData().get(current_position).getId(), mCataId);
                    mNewsAdapter.notifyDataSetChanged();
                    // Title, description, picture and video URL are each stored twice, under their
                    // plain keys and under the SNS_INTENT_ keys.
                    bundle.putString("topic_id",
                            mNewsListModel.getData().get(current_position).getId());
                    bundle.putString("TITLE",
                            mNewsListModel.getData().get(current_position).getTitle());
                    bundle.putString("DESC",
                            mNewsListModel.getData().get(current_position).getDesc());
                    bundle.putString("PUBLISHED",
                            mNewsListModel.getData().get(current_position).getPublished());
                    bundle.putString("PICURL",
                            mNewsListModel.getData().get(current_position).getPic_url());
                    bundle.putString("VIDEOURL",
                            mNewsListModel.getData().get(current_position).getVideo_url());
                    bundle.putString("SNS_INTENT_TITLE",
                            mNewsListModel.getData().get(current_position).getTitle());
                    bundle.putString("SNS_INTENT_DESC",
                            mNewsListModel.getData().get(current_position).getDesc());
                    bundle.putString("SNS_INTENT_PICURL",
                            mNewsListModel.getData().get(current_position).getPic_url());
                    bundle.putString("SNS_INTENT_VIDEOURL",
                            mNewsListModel.getData().get(current_position).getVideo_url());
                    ActivityNavigator.startActivity(getActivity(), NewsDetailActivity.class, bundle);
                }

            }
        });

        return view;
    }

    public ListView getListView() {
        return mPullRefreshListView.getRefreshableView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the dark background colour and the night list selector once the activity exists,
        // since the colour lookup goes through getActivity().
        mPullRefreshListView.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_black_1d1f24));
        mPullRefreshListView.getRefreshableView().setSelector(R.drawable.night_global_listview_selector);
        // Rebuilds the adapter over data loaded earlier, such as when the view is created again
        // while mNewsListModel is kept, or when a page arrived while no activity was attached.
        if (mNewsListModel != null) {
            mNewsAdapter = new MatchNewsListAdapter(getActivity(), mNewsListModel);
            mPullRefreshListView.setAdapter(mNewsAdapter);
        }
    }

    public void initNewLists(final String maxid, boolean delay) {
        // delay true sets 900, passed as the last argument of ApiClient.request; the visibility
        // hint and updateList use it, while pulls and retries pass false, giving 0.
        int delay_time = 0;
        if (delay) {
            delay_time = 900;
        }

        RequestParams params = new RequestParams();
        // The server gets the category as "cid" and the paging key as "maxid", where "0" asks for
        // the first page.
        params.put("cid", mCataId);
        params.put("maxid", maxid);
        ApiClient.request(getActivity(), ApiClient.URL_MATCH_NEWS_LIST, params, new JsonResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // On failure the retry view is shown with this fragment as listener, so the retry
                // callbacks below resume from getLastId.
                mPullRefreshListView.showRetry(mRetryView, MatchScheduleNewsFragment.this, getLastId());
            }

            @Override
            public void onStart() {
                mPullRefreshListView.showLoading(mLoadingView, pageNum);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                // A response that does not parse into NewsListModel is treated like a failed
                // request and shows the retry view.
                NewsListModel newsListModel = ApiClient.parseJson(arg2, NewsListModel.class);
                if (newsListModel == null) {
                    mPullRefreshListView.showRetry(mRetryView, MatchScheduleNewsFragment.this, getLastId());
                } else {
                    // An empty page stops the refresh and removes the footer, then picks a
                    // message: no model yet gives the general empty view, a model emptied by
                    // updateList gives the category-empty view, and a model that still has items
                    // gives the "no more news" toast.
                    if (newsListModel != null && newsListModel.getData().isEmpty()) {
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                            mPullRefreshListView.removeFooter();
                        }
                        if (mNewsListModel == null) {
                            View textView = getEmptyView(R.drawable.news_search_empty_icon, "新闻列表为空，请稍后重试", 0xFF5b6274);
                            mPullRefreshListView.setEmptyView(textView);
                        } else {
                            if (mNewsListModel.getData() != null && mNewsListModel.getData().size() == 0) {
                                View textView = getEmptyView(R.drawable.news_search_empty_icon, "该赛事新闻列表为空，请稍后重试", 0xFF5b6274);
                                mPullRefreshListView.setEmptyView(textView);
                            } else
                                ToastUtil.showToast("已经没有新闻了");
                        }
                    } else {
                        // The first non-empty page becomes mNewsListModel itself; the adapter is
                        // only built while an activity is attached, otherwise onActivityCreated or
                        // a later page builds it.
                        if (mNewsListModel == null && newsListModel != null) {
                            mNewsListModel = newsListModel;
                            if (getActivity() != null) {
                                mNewsAdapter = new MatchNewsListAdapter(getActivity(), mNewsListModel);
                                mPullRefreshListView.setAdapter(mNewsAdapter);
                            }
                        } else {
                            // For a reload both the fragment's list and the adapter's list are
                            // cleared before the new page is added.
                            if (maxid.equals("0")) {
                                mNewsListModel.getData().clear();
                                if (mNewsAdapter != null && mNewsAdapter.getNewsListModel() != null && mNewsAdapter.getNewsListModel().getData() != null) {
                                    mNewsAdapter.getNewsListModel().getData().clear();
                                }
                            }
                            // With no adapter yet, the page is appended to mNewsListModel and the
                            // adapter is created over it now.
                            if (mNewsAdapter == null) {
                                mNewsListModel.getData().addAll(newsListModel.getData());
                                if (getActivity() != null) {
                                    mNewsAdapter = new MatchNewsListAdapter(getActivity(), mNewsListModel);
                                    mPullRefreshListView.setAdapter(mNewsAdapter);
                                }
                            } else {
                                // With an adapter, the new items go into the adapter's own model
                                // and the list is refreshed in place.
                                mNewsAdapter.getNewsListModel().getData().addAll(newsListModel.getData());
                                mNewsAdapter.notifyDataSetChanged();
                            }
                        }
                        // A page of fewer than 15 items gets the same removeFooter() call as an empty page.
                        if (newsListModel.getData().size() < 15) {
                            mPullRefreshListView.removeFooter();
                        }
                        mPullRefreshListView.onRefreshComplete();
                    }

                }

            }
        }, delay_time);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Loads the first page, with the delay, only when the tab becomes visible and nothing
            // is loaded yet; an already filled list is kept as it is.
            if (mNewsListModel == null || mNewsListModel.getData().size() == 0) {
                initNewLists("0", true);
            }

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
        // A failed first load retries "0", because getLastId returns "0" with no items; a failed
        // load-more retries the same next page.
        initNewLists(getLastId(), false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        initNewLists(getLastId(), false);
    }

    private String getLastId() {
        if (mNewsListModel == null || mNewsListModel.getData().isEmpty()) {
            return "0";
        } else {
            // The paging key is the max id of the last loaded item; for example, with 20 items
            // loaded it is item 19's max id.
            return mNewsListModel.getData().get(mNewsListModel.getData().size() - 1).getMax_id();
        }

    }

    public void updateList(String position) {
        // Nothing happens when the id is unchanged or the view has not been created yet; for
        // example, updateList("5") with mCataId already "5" returns at once.
        if (mCataId.equals(position) || mPullRefreshListView == null)
            return;
        mCataId = position;
        // The old category's items are cleared and the list redrawn before the reload, so the
        // empty-page branch can tell an empty category from the end of the list.
        if (mNewsListModel != null && mNewsListModel.getData() != null && mNewsAdapter != null) {
            mNewsListModel.getData().clear();
            mNewsAdapter.notifyDataSetChanged();
        }
        initNewLists("0", true);
    }
}
