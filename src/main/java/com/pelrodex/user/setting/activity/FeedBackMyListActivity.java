/*
 * Shows the user's own feedback entries in a paged list with pull-to-refresh and load-more, and
 * opens a chat screen for a tapped entry. loadFeedBack requests a page keyed by lastId, which is
 * the id of the last loaded entry, or "0" for a refresh. FeedBackMyListResultConsumer and
 * FeedBackMyListErrorConsumer receive the outcome, and showFeedBackList merges the page into
 * feedBackList and updates lastId, the empty view and the no-more-data flag. initViews must run
 * before any load, since it creates the disposables, the list and the adapter that the load path
 * uses.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.adapter.MyFeedBackAdapter;
import com.pelrodex.user.setting.entity.MyFeedBackBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedBackMyListActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    LoadStatusView statusView;
    private RecyclerView recyclerView;
    RefreshLayout refreshLayout;

    private List<MyFeedBackBean> feedBackList;
    private MyFeedBackAdapter adapter;
    public CompositeDisposable disposables;
    /**
     * Cursor for the next page. It holds the id of the last entry in feedBackList and is reset to
     * "0" on refresh, so the request asks for the first page.
     */
    private String lastId = "0";

    private View.OnClickListener backClickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    };

    /**
     * Passes the entry id and status to the chat screen. The question-type label is added only
     * when both category names are non-empty; for example, parent "A " and child " B" become
     * "[A-B]" after trimming.
     */
    private void openChat(int position) {
        MyFeedBackBean bean = feedBackList.get(position);
        Bundle bundle = new Bundle();
        String categroryName2 = bean.getFq_parent_name();
        String categoryName3 = bean.getFq_name();
        if (!TextUtils.isEmpty( categroryName2) && !TextUtils.isEmpty(categoryName3)) {
            bundle.putString("question_type", "[" + categroryName2.trim() + "-" + categoryName3.trim() + "]");
        }
        bundle.putString("feedbackid", bean.getId());
        bundle.putString("question_status", bean.getStatus());
        ActivityUtil.startActivity(this, FeedBackChatActivity.class, bundle);

    }

    /**
     * Null data is treated as an empty page. A refresh clears the list before appending; a
     * load-more only appends. For example, a load-more that returns 0 items after 20 keeps the 20
     * rows and turns on no-more-data until a non-empty page arrives.
     */
    final void showFeedBackList(Result<List<MyFeedBackBean>> result, boolean isRefresh) {
        List<MyFeedBackBean> arr = result.getData();
        if (arr == null) {
            arr = new ArrayList<>();
        }
        if (isRefresh) {
            lastId = "0";
            feedBackList.clear();
        }
        feedBackList.addAll(arr);
        adapter.setNewData(feedBackList);
        if (feedBackList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, "暂无数据");
            statusView.displayEmpty();
        } else {
            // lastId only advances when the list has rows, so after an empty refresh it stays "0".
            lastId = feedBackList.get(feedBackList.size() - 1).getId();
        }
        if (arr.size() == 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * The loading view appears only when nothing is displayed yet, so a load-more never covers
     * rows that are already shown.
     */
    final void loadFeedBack(boolean isRefresh) {
        if (feedBackList.size() == 0) {
            statusView.displayLoading();
        }
        disposables.add(UserNetHelper.INSTANCE.getMyFeedBack(isRefresh ? "0" : lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedBackMyListResultConsumer(this, isRefresh),
                        new FeedBackMyListErrorConsumer(this)));
    }

    private void loadFirstPage() {
        loadFeedBack(true);
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("我的反馈");
        statusView = findViewById(R.id.statusView);
        // Retry always reloads from the first page, with the refresh flag set, so the result
        // replaces the list.
        statusView.setRetryClickListener(v -> loadFeedBack(true));

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new FeedBackMyListRefreshListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        feedBackList = new ArrayList<>();
        adapter = new MyFeedBackAdapter(R.layout.user_item_my_feed_list, feedBackList, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The position from the adapter indexes feedBackList directly, because the adapter was
        // handed that same list.
        adapter.setOnItemClickListener((adapter1, view, positon) -> {
            openChat(positon);
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feed_back_my);
        initViews();
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending request's consumers from running against this activity's
        // views after it is destroyed.
        disposables.dispose();
    }
}
