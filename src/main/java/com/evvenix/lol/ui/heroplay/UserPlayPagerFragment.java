/*
 * Shows a paged list of plays for one hero role, fetched from the server into a pull-to-refresh
 * list. The fragment arguments choose the source: order_kind "2" loads the signed-in user's own
 * plays, sending userid and token, and other kinds load the general list; loadPage chooses between
 * the two loaders. Pulling down reloads page 1, reaching the last item asks for currentPage + 1,
 * and the retry callbacks reload a page. Page 1, or the first data received, replaces playModel
 * and the adapter, while later pages are appended to the adapter's list. A page shorter than the
 * loader's threshold removes the footer and is treated as the last page.
 */
package com.evvenix.lol.ui.heroplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.model.UserPlayModel;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.adapter.UserPlayAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;

import org.apache.http.Header;

public class UserPlayPagerFragment extends BaseFragment implements IPullToRefreshRetryListener {

    private PullToRefreshListView listView;
    private String orderKind;
    private String roleId;
    private String roleName;
    private UserPlayAdapter adapter;
    /**
     * Model of the first page shown; null means no data has arrived yet, which decides between the
     * empty view and a toast, and whether becoming visible triggers a load.
     */
    private UserPlayModel playModel;

    /**
     * This changes only after a successful response with data. onRequestRetry reloads this page
     * and onRequestLoadMoreRetry loads the page after it.
     */
    protected int currentPage = 1;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    /**
     * Pager index from the "pos" argument. Only index 0 loads in onActivityCreated; other pages
     * wait for setUserVisibleHint.
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_play_list_layout, container, false);
        emptyView = (TextView) view.findViewById(R.id.empty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the label on the loading view
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // A pull-down always asks for page 1, which replaces the current data when it
                // arrives.
                loadPage(1, false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Only pull-down is enabled, so onPullUpToRefresh stays empty and more pages come from the
        // last-item listener below.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.initLoading(getActivity());

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // For example, with currentPage 2 this requests page 3; currentPage becomes 3 only
                // if that response has data.
                loadPage(currentPage + 1, false);
            }
        });

        return view;
    }

    public ListView getListView() {
        return listView.getRefreshableView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("pos");
        }
        orderKind = bundle.getString("order_kind");
        roleId = bundle.getString("roleid");
        roleName = bundle.getString("role_name");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Index 0 calls loadPlays directly with isFirst, so this first load goes to the general
        // list endpoint whatever orderKind is.
        if (position == 0) {
            loadPlays(currentPage, true);
        }

    }

    /**
     * Loads the current user's own plays for roleId; a page with fewer than 10 items is treated as
     * the last.
     */
    private void loadUserPlays(final int newPage, boolean isFirst) {
        RequestParams params = new RequestParams();
        params.put("itemtype", "user_play");
        params.put("role_id", roleId);
        params.put("userid", AppContext.getInstance().getUser().getUserId());
        params.put("token", AppContext.getInstance().getUser().getToken());
        params.put("page", String.valueOf(newPage));
        params.put("season", String.valueOf(PathConfig.season));
        ApiClient.get(this.getActivity(), ApiClient.USER_PLAY_URL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A network failure shows the retry view tied to the page that was
                        // requested.
                        listView.showRetry(mRetryView, UserPlayPagerFragment.this, newPage);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        listView.showLoading(mLoadingView, currentPage);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        UserPlayModel model = ApiClient.parse(responseString, UserPlayModel.class);
                        // An unparsable response removes the load-more footer and offers a retry
                        // for the same page.
                        if (model == null) {
                            listView.removeFooter();
                            listView.showRetry(mRetryView, UserPlayPagerFragment.this, newPage);

                        } else if (model != null && model.getData().isEmpty()) {
                            if (listView != null) {
                                listView.onRefreshComplete();
                                listView.removeFooter();
                            }

                            // If no page has loaded yet, an empty result shows the empty view;
                            // otherwise a toast says there are no more plays.
                            if (playModel == null) {
                                listView.setEmptyView(getEmptyView(R.drawable.empty_icon_5, "您暂未发布该英雄的玩法", 0xff5b6274));

                            } else {
                                ToastUtil.showToast("已经没有玩法了");
                            }
                        } else {
                            // Page 1 builds a new adapter over the new data, so a refresh discards
                            // the old rows; later pages append to the adapter's list.
                            if (playModel == null || newPage == 1) {
                                playModel = model;
                                adapter = new UserPlayAdapter(getActivity(), playModel.getData(), roleName);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.getDataList().addAll(model.getData());
                                adapter.notifyDataSetChanged();
                            }
                            // For example, page 3 returning 4 items shows the toast, removes the
                            // footer and sets currentPage to 3; on page 1 the toast is skipped.
                            if (model.getData().size() < 10) {
                                if (newPage != 1) {
                                    ToastUtil.showToast("已经没有玩法了");
                                }
                                listView.removeFooter();
                            }
                            currentPage = newPage;
                            listView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Loads the general play list for orderKind and roleId. isFirst passes a delay of 900 to
     * ApiClient.get; otherwise it is 0.
     */
    public void loadPlays(final int newPage, boolean isFirst) {
        int delay = 0;
        if (isFirst) {
            delay = 900;
        }

        RequestParams params = new RequestParams();
        params.put("order_kind", orderKind);
        params.put("role_id", roleId);
        params.put("page", String.valueOf(newPage));
        params.put("season", String.valueOf(PathConfig.season));
        ApiClient.get(this.getActivity(), ApiClient.PLAY_LIST_URL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        listView.showRetry(mRetryView, UserPlayPagerFragment.this, newPage);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        listView.showLoading(mLoadingView, newPage);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        UserPlayModel model = ApiClient.parse(responseString, UserPlayModel.class);
                        // A null model goes to the retry view here, not to the empty view.
                        if (model != null) {
                            // Here an empty result always shows the toast, page 1 included, and
                            // never sets the empty view.
                            if (model.getData().isEmpty()) {
                                ToastUtil.showToast("已经没有玩法了");
                                listView.onRefreshComplete();
                                listView.removeFooter();
                            } else {
                                if (playModel == null || newPage == 1) {
                                    playModel = model;
                                    adapter = new UserPlayAdapter(getActivity(), playModel.getData(), roleName);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.getDataList().addAll(model.getData());
                                    adapter.notifyDataSetChanged();
                                }
                                // This list uses 5 as its last-page threshold.
                                if (model.getData().size() < 5) {
                                    if (newPage != 1) {
                                        ToastUtil.showToast("已经没有玩法了");
                                    }
                                    listView.removeFooter();
                                }
                                currentPage = newPage;
                                listView.onRefreshComplete();
                            }
                        } else {
                            listView.showRetry(mRetryView, UserPlayPagerFragment.this, newPage);
                        }
                    }
                }, delay);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible with no data loaded, or with an empty list, starts a page 1 load
        // through loadPage.
        if (isVisibleToUser && (playModel == null || playModel.getData().size() == 0)) {
            loadPage(1, true);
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
        // Because currentPage changes only after a successful non-empty page, a retry after a
        // failed refresh asks for that same page again.
        loadPage(currentPage, false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        loadPage(currentPage + 1, false);
    }

    private void loadPage(final int newPage, boolean isFirst) {
        // orderKind "2" with a roleId needs a non-empty user id and token, and otherwise only
        // shows a toast asking the user to log in. Any other non-null orderKind with a roleId
        // loads the general list, and a null orderKind or roleId loads nothing.
        if (orderKind != null && orderKind.equals("2") && roleId != null) {
            // 我的玩法
            if (!TextUtils.isEmpty(AppContext.getInstance().getUser().getUserId()) && !TextUtils.isEmpty(AppContext.getInstance().getUser().getToken())) {
                loadUserPlays(newPage, isFirst);
            } else {
                ToastUtil.showToast("请先登录");
            }
        } else if (orderKind != null && roleId != null) {
            loadPlays(newPage, isFirst);
        }
    }
}
