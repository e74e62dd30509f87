/*
 * Shows the user's block list in pages and lets each row be blocked or unblocked in place.
 * loadBlackList fetches a page, and GrayListLoadConsumer passes it to onBlackListLoaded, which
 * replaces or extends blackList and moves pageIndex; GrayListRefreshListener asks for pageIndex +
 * 1 on load-more. Tapping a row's action text calls toggleBlack, and the consumer classes apply
 * the outcome by reading blackList, adapter and loadingDialog directly. Returning from a user
 * profile opened with request code 10001 reloads the first page.
 */
package com.pelrodex.user.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.activity.UserCenterActivity;
import com.pelrodex.user.mine.entity.UserListBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.adapter.GrayListAdapter;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GrayListActivity extends BaseActivity {

    private ImageView backButton;
    TextView titleView;
    private ImageView funcButton;
    LoadStatusView statusView;
    private RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    /**
     * Shared with the block and unblock consumers, which dismiss it when their request finishes.
     */
    LoadingDialog loadingDialog;

    /**
     * Backs the adapter, and the same instance is passed to setNewData. Because of this it is
     * cleared and appended in place rather than replaced, and adapter positions index it directly.
     */
    List<UserListBean> blackList;
    private CompositeDisposable disposables;
    GrayListAdapter adapter;
    private AnzoUiDialog7Fragment helpDialog;

    /**
     * The last page loaded, starting at 1. It advances only after a load-more page arrives, so a
     * failed load-more asks for the same next page again.
     */
    protected int pageIndex = 1;

    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_func) {
            showHelpDialog();
        }
    };


    /**
     * Shows the loading dialog, then sends an unblock if the row is currently blocked and a block
     * otherwise. The success consumers flip the flag of the row at this same position, so the
     * position must still refer to that row when the reply arrives.
     */
    private void toggleBlack(int position) {
        loadingDialog.show();
        if (blackList.get(position).getIs_black()) {
            disposables.add(UserNetHelper.INSTANCE.cancelUserBlack(blackList.get(position).getUser_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UnblackSuccessConsumer(this, position),
                            new UnblackErrorConsumer(this)));
        } else {
            disposables.add(UserNetHelper.INSTANCE.addlUserBlack(blackList.get(position).getUser_id(), 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BlackSuccessConsumer(this, position),
                            new GrayListErrorConsumer(this)));

        }

    }

    /**
     * The page number and the refresh flag are passed separately: a refresh passes page 1 with
     * true, and a load-more passes pageIndex + 1 with false.
     */
    void loadBlackList(int page, boolean isRefresh) {
        disposables.add(UserNetHelper.INSTANCE.getBlackLists(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GrayListLoadConsumer(this, isRefresh),
                        new GrayListLoadErrorConsumer(this))
        );
    }

    /**
     * Example: with pageIndex 2 and 20 rows, a load-more returning 20 items gives pageIndex 3 and
     * 40 rows, while a refresh returning 5 items gives pageIndex 1 and 5 rows. An empty page sets
     * no-more-data, and an empty list overall shows the empty view.
     */
    void onBlackListLoaded(List<UserListBean> list, boolean isRefresh) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isRefresh) {
            pageIndex = 1;
            blackList.clear();
        } else {
            pageIndex++;
        }
        blackList.addAll(list);
        adapter.setNewData(blackList);
        if (list.size() == 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        if (blackList == null || blackList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, "暂无数据");
            statusView.displayEmpty();
        }
    }

    /**
     * Passes the current pageIndex, which is 1 on the first call from onCreate; the refresh flag
     * makes the result replace the list.
     */
    private void loadFirstPage() {
        statusView.displayLoading();
        loadBlackList(pageIndex, true);
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("黑名单");
        funcButton = findViewById(R.id.iv_func);
        funcButton.setVisibility(View.VISIBLE);
        funcButton.setImageResource(R.drawable.user_gray_list_ic);
        funcButton.setOnClickListener(clickListener);
        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> {
            loadFirstPage();
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is turned off. The first page is reloaded through retry and on return
        // from a profile instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new GrayListRefreshListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        blackList = new ArrayList<>();
        adapter = new GrayListAdapter(blackList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Tapping the avatar or name opens that user's profile for a result, so onActivityResult
        // can reload. Tapping the action text toggles the block state.
        adapter.setOnItemChildClickListener((adapter1, view, adapterPosition) -> {
            if (view.getId() == R.id.user_head
                    || view.getId() == R.id.tv_name) {
                UserCenterActivity.start(GrayListActivity.this, blackList.get(adapterPosition).getUser_id(), 10001);
            } else if (view.getId() == R.id.tv_gray_action) {
                toggleBlack(adapterPosition);
            }
        });
    }

    /**
     * The help dialog is built once and reused on later taps.
     */
    private void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new AnzoUiDialog7Fragment();
            helpDialog.setTitleMessage("拉黑黑名单");
            helpDialog.setContentMessage2(getString(R.string.user_gray_list_desc));
            helpDialog.setCloseButtonText("知道了");
        }
        helpDialog.showStyleDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the first page is reloaded whatever result the
        // profile screen returns.
        if (requestCode == 10001) {
            loadBlackList(1, true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_fans_attention);
        initViews();
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are disposed before the base teardown, so their consumers no longer run
        // against this activity's views.
        disposables.dispose();
        super.onDestroy();
    }
}
