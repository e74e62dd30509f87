/*
 * Shows one user's fans or followed users in a paged list. onCreate reads the intent and builds
 * the views, adapter and refresh listener, then requests page 1 with a loading view shown.
 * loadList picks the fans or attention request from isFans. Each request subscribes on the io
 * scheduler, delivers on the main thread and is held in disposables until onDestroy. onListLoaded
 * merges a loaded page: it resets or advances page, replaces or extends userList, sets
 * no-more-data and shows the empty view when nothing is listed.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.FansAttentionAdapter;
import com.pelrodex.user.mine.entity.UserListBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝及关注列表
 */
public class UserFansAndAttentionActivity extends BaseActivity {

    //网络请求订阅,页面销毁时释放
    private CompositeDisposable disposables;

    //返回按钮
    private ImageView backButton;

    //标题
    private TextView titleView;

    //加载状态
    LoadStatusView statusView;

    //刷新View
    RefreshLayout refreshLayout;

    //列表
    private RecyclerView recyclerView;

    //列表数据项
    List<UserListBean> userList;

    //适配器
    private FansAttentionAdapter adapter;

    //取得的 UserId
    private String userId;

    //是否为粉丝
    private boolean isFans;

    //1为男，2为女
    private int sexType = -1;

    //是否为当前登录用户本人
    private boolean isSelf = false;

    //页码,首页为1
    protected int page = 1;

    /**
     * 返回按钮点击
     */
    private View.OnClickListener backClickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_fans_attention);
        // readIntent must run before initViews, because initViews picks the title and analytics
        // event from isFans, isSelf and sexType.
        readIntent();
        initViews();
        refreshFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disposables is created in initViews; disposing it drops any pending list request, so no
        // consumer runs after the page is gone.
        disposables.dispose();
    }

    /**
     * 读取传递过来的 Intent
     */
    private void readIntent() {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            // Missing extras fall back to sex_type -1 and isFans true, so a bare intent opens the
            // fans list with the neutral title.
            sexType = getIntent().getIntExtra("sex_type", -1);
            isFans = getIntent().getBooleanExtra("isFans", true);
        }

        // isSelf needs a non-empty session user id equal to the passed userId; a null userId never
        // matches, so that page counts as another user's.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId()) && UserSession.getInstance().getUserId().equals(userId)) {
            isSelf = true;
        }
    }

    /**
     * 初始化页面中的 View ，Adapter，及页面相关临时变量
     */
    private void initViews() {
        //初始化 disposables
        disposables = new CompositeDisposable();

        //初始化 backButton
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);

        //初始化标题
        titleView = findViewById(R.id.tv_title);

        // Self gets first-person text and an analytics event. Otherwise sexType 2 picks 她, 1 picks
        // 他, and anything else, including -1, picks ta. Example: isFans false, isSelf false,
        // sexType 1 gives 他的关注.
        if (isFans) {
            if (isSelf) {
                Analytics.onEvent(this, "m_w_fans");
                titleView.setText("我的粉丝");
            } else {
                if (2 == sexType) {
                    titleView.setText("她的粉丝");
                } else if (1 == sexType) {
                    titleView.setText("他的粉丝");
                } else {
                    titleView.setText("ta的粉丝");
                }
            }

        } else {
            if (isSelf) {
                Analytics.onEvent(this, "m_w_attentions");
                titleView.setText("我的关注");
            } else {
                if (2 == sexType) {
                    titleView.setText("她的关注");
                } else if (1 == sexType) {
                    titleView.setText("他的关注");
                } else {
                    titleView.setText("ta的关注");
                }
            }

        }

        //初始化 statusView
        statusView = findViewById(R.id.statusView);
        // Retry always restarts from page 1 as a refresh, whatever page had been reached.
        statusView.setRetryClickListener(v -> loadList(1, true));

        //刷新View
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, the next page loads only on the user's pull-up gesture, not on
        // reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new UserFansRefreshListener(this));

        //初始化RecyclerView
        recyclerView = findViewById(R.id.recyclerView);

        //初始化 Adapter 及 Adapter 相关的临时变量
        userList = new ArrayList<>();
        // The adapter gets userList itself, and onListLoaded later mutates that same list and
        // passes it back through setNewData.
        adapter = new FansAttentionAdapter(R.layout.user_item_fans_attention, userList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> UserCenterActivity.start(UserFansAndAttentionActivity.this, userList.get(position).getUser_id()));
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
        });
    }

    final void onListLoaded(List<UserListBean> result, int total, boolean isRefresh) {
        // A null result is treated as an empty page, so the page counter and empty view still
        // update.
        List<UserListBean> beforeSub = result == null ? new ArrayList<>() : result;
        // A refresh resets page to 1 and drops old rows; otherwise page is incremented. Example:
        // after a refresh page is 1, and two load-mores make it 3.
        if (isRefresh) {
            page = 1;
            userList.clear();
        } else {
            page++;
        }
        userList.addAll(beforeSub);
        adapter.setNewData(userList);
        // This call's result size is compared with total. 20 returned against a total of 35 sets
        // no-more-data true, and 20 against 20 sets it false.
        if (beforeSub.size() < total) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        // A non-empty list leaves statusView as it is. An empty one gets one of four texts chosen
        // by isFans and isSelf, all with the no_follow_ic image.
        if (userList == null || userList.size() == 0) {
            if (isFans) {
                if (isSelf) {
                    statusView.setEmptyAttention(R.drawable.no_follow_ic, getString(R.string.user_my_fans_empty));
                } else {
                    statusView.setEmptyAttention(R.drawable.no_follow_ic, getString(R.string.user_fans_empty));
                }

            } else {
                if (isSelf) {
                    statusView.setEmptyAttention(R.drawable.no_follow_ic, getString(R.string.user_my_attention_empty));
                } else {
                    statusView.setEmptyAttention(R.drawable.no_follow_ic, getString(R.string.user_attention_empty));
                }

            }
            statusView.displayEmpty();

        }

    }


    //加载粉丝或关注列表
    final void loadList(int page, boolean isRefresh) {
        // Both paths receive the same page number and refresh flag; only the request and consumers
        // differ.
        if (isFans) {
            loadFansList(page, isRefresh);
        } else {
            loadAttentionList(page, isRefresh);
        }
    }

    private void loadFansList(int page, boolean isRefresh) {
        // The page parameter shadows the field, so the requested number comes from the caller.
        // Results go to UserFansListConsumer and errors to UserFansErrorConsumer.
        disposables.add(UserNetHelper.INSTANCE.getFansList(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserFansListConsumer(this, isRefresh), new UserFansErrorConsumer(this))
        );
    }

    private void loadAttentionList(int page, boolean isRefresh) {
        // Attention results use UserFansRefreshConsumer and FansListErrorConsumer rather than the
        // fans consumers.
        disposables.add(UserNetHelper.INSTANCE.getAttentionList(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserFansRefreshConsumer(this, isRefresh), new FansListErrorConsumer(this))
        );
    }

    /**
     * 首次刷新数据
     */
    private void refreshFirstPage() {
        // The loading view appears before the first request, which asks for the page field, still
        // 1 here, as a refresh.
        statusView.displayLoading();
        loadList(page, true);
    }


}
