/*
 * Shows a paged list of either the fans or the followed users of the user id passed in the intent,
 * choosing endpoint and response model by the "isMyFans" flag. onCreate checks the id, setupViews
 * wires pull-to-refresh, last-item paging and the invite button, then loadPage(1) fetches the
 * first page. A successful response replaces the shared dataList on page 1 or appends to it for
 * later pages, refreshes the adapter and records the page in pageNum. The last-item listener uses
 * pageNum to ask for the next page, and isLoading stops it from asking again while a request is
 * outstanding.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.core.app.AppContext;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.UserAttentionListModel;
import com.evvenix.lol.model.UserFanListModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.e;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserFanAndAttentionActivity extends BaseActivity implements e {
    /**
     * The adapter is given this list itself; it is only cleared and appended in place, never
     * reassigned, so the adapter always sees current data.
     */
    private ArrayList<UserFanListModel.UserItemModel> dataList = new ArrayList<UserFanListModel.UserItemModel>();
    private UserListAdapter adapter;
    private PullToRefreshListView listView;
    private String userId;
    /**
     * Lets the anonymous listeners and callbacks refer to the activity directly.
     */
    private UserFanAndAttentionActivity activity;
    /**
     * Defaults to true, so an intent without the flag shows the fan list.
     */
    private boolean isFans;
    /**
     * Set true when a request is issued and false in both callbacks; only the last-item listener
     * checks it, so pull-down refresh can still start a request.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        userId = getIntent().getStringExtra("userid");
        isFans = getIntent().getBooleanExtra("isMyFans", true);
        // A missing or empty id closes the screen before any layout is set, so setupViews and
        // loadPage never run without an id.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_fan);
        setupViews();
        loadPage(1);
    }

    private void setupViews() {
        if (isFans) {
            ((TextView) findViewById(R.id.banner_title)).setText("粉丝列表");
        } else {
            ((TextView) findViewById(R.id.banner_title)).setText("关注列表");
        }
        findViewById(R.id.operate).setBackgroundResource(R.drawable.invite_pic);
        // The invite button is shown only when the listed user is the signed-in user.
        if (!userId.equals(AppContext.getInstance().getUserInfo().getUserId())) {
            findViewById(R.id.operate).setVisibility(View.GONE);
        } else {
            findViewById(R.id.operate).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.operate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.start(UserFanAndAttentionActivity.this, UserInviteActivity.class);
            }
        });
        adapter = new UserListAdapter(this, dataList);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Stamps the refresh header with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                listViewPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down always reloads page 1, which clears the existing list once the
                // response succeeds.
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }
        });
        listView.initLoading(activity);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: after page 2 has loaded, pageNum is 2, so reaching the last row
                // requests page 3.
                if (!isLoading) {
                    loadPage(pageNum + 1);
                }
            }
        });
        // Only pull-from-start is enabled, which is why onPullUpToRefresh is empty; further pages
        // come from the last-item listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void loadPage(int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("page", pageIndex);
        String httpUrl = isFans ? ApiClient.URL_FAN_LIST : ApiClient.URL_ATTENTION_LIST;
        isLoading = true;

        ApiClient.request(activity, httpUrl, params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                listView.showLoading(mLoadingView, pageNum);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                isLoading = false;
                // The retry view is given the page that failed.
                listView.showRetry(mRetryView, UserFanAndAttentionActivity.this, pageIndex);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                isLoading = false;
                List data;
                if (isFans) {
                    UserFanListModel model = (UserFanListModel) parseJsonObject(content, UserFanListModel.class);
                    // A null model, data block or list is treated like a failed request: the retry
                    // view is shown and dataList and pageNum stay unchanged.
                    if (model == null || model.getData() == null || model.getData().getFanData() == null) {
                        listView.showRetry(mRetryView, UserFanAndAttentionActivity.this, pageIndex);
                        return;
                    }
                    data = model.getData().getFanData();
                } else {
                    UserAttentionListModel model = (UserAttentionListModel) parseJsonObject(content, UserAttentionListModel.class);
                    if (model == null || model.getData() == null || model.getData().getAttentionData() == null) {
                        listView.showRetry(mRetryView, UserFanAndAttentionActivity.this, pageIndex);
                        return;
                    }
                    data = model.getData().getAttentionData();

                }
                // Page 1 replaces the list rather than appending, so a refresh does not duplicate
                // entries.
                if (pageIndex == 1) {
                    dataList.clear();
                }
                if (data.isEmpty() && pageIndex > 1) {
                    ToastUtil.showToast("没有更多内容了");
                }
                // A page with fewer than 15 items is taken as the last one and the footer is
                // removed; 15 items keeps the footer, while 14 removes it.
                if (data.size() < 15) {
                    listView.removeFooter();
                }

                dataList.addAll(data);


                // The empty view is set only when the combined list has no items, with a message
                // matching the list type.
                if (dataList.isEmpty()) {
                    if (isFans)
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_1, "列表为空，互动会有更多朋友关注你哦！"));
                    else
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_1, "关注一些你喜欢的朋友吧！"));
                }
                listView.onRefreshComplete();
                adapter.notifyDataSetChanged();
                // pageNum advances only here, after a successful load, so a failed page does not
                // move paging forward.
                pageNum = pageIndex;
            }

        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.cancelRequests(activity, true);
    }

    @Override
    public void onRequestRetry() {
        // Retrying restarts from page 1 whichever page failed, which also clears the list on
        // success.
        loadPage(1);
    }

    @Override
    public void onRequestLoadMoreRetry() {

    }
}
