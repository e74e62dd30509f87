/*
 * Lists tasks in two sections, new tasks and daily tasks, under a title bar, with both
 * pull-to-refresh and load-more turned off. initView sets up one TaskListAdapter per list and asks
 * TaskListPresenter for the task list; the presenter answers through showTaskList or onError.
 * showTaskList sorts a copy of the list with TaskComparators.taskComparator and hands it to
 * showTasks, which splits it by task type and hides any section left empty. Tapping the shop entry
 * opens a web page whose URL comes from UcmConfig.
 */
package com.pelrodex.user.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.UcmConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.mvp.BaseMvpActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.R2;
import com.pelrodex.user.task.adapter.TaskListAdapter;
import com.pelrodex.user.task.contract.TaskListView;
import com.pelrodex.user.task.entity.TaskListBean;
import com.pelrodex.user.task.presenter.TaskListPresenter;
import com.pelrodex.user.task.util.TaskComparators;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 做任务赚福利
 *
 */
public class UserTaskActivity extends BaseMvpActivity<TaskListPresenter>
        implements TaskListView {

    @BindView(R2.id.new_listview)
    NoScrollListView new_listview;
    @BindView(R2.id.daliy_listview)
    NoScrollListView daliy_listview;
    @BindView(R2.id.new_task_layout)
    LinearLayout new_task_layout;
    @BindView(R2.id.daliy_task_layout)
    LinearLayout daliy_task_layout;
    @BindView(R2.id.loadStatusView)
    LoadStatusView loadStatusView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.iv_bg)
    ImageView mHeaderBgIV;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.rl_title_view)
    RelativeLayout mTopLayout;


    private TaskListAdapter newTaskAdapter;
    private TaskListAdapter dailyTaskAdapter;

    /**
     * Reused for every response: showTasks clears and refills these same two lists before passing
     * them to the adapters.
     */
    private ArrayList<TaskListBean> newTasks = new ArrayList<>();
    private ArrayList<TaskListBean> dailyTasks = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, UserTaskActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_task_activity_user_task_new1;
    }

    @Override
    protected TaskListPresenter createPresenter() {
        return new TaskListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    int headerHeight;

    @Override
    protected void initView() {
        newTaskAdapter = new TaskListAdapter(this);
        new_listview.setAdapter(newTaskAdapter);
        dailyTaskAdapter = new TaskListAdapter(this);
        daliy_listview.setAdapter(dailyTaskAdapter);

        tv_title.setText("做任务赚福利");
        //不让刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        //通用加载状态视图接入
        loadStatusView.setRetryClickListener(v -> reloadData());
        loadStatusView.displayLoading();
        // post defers the read until the header has been laid out, when its measured height is
        // known.
        mHeaderBgIV.post(() -> headerHeight = mHeaderBgIV.getMeasuredHeight());
        scrollView.setOnScrollChangeListener(new UserTaskScrollListener(this));
        // The loading view shown by reloadData stays until showTaskList removes it or onError
        // replaces it with the failure view.
        reloadData();
    }

    private void loadTaskData() {
        getPresenter().loadTaskList();
    }

    /**
     * Shared by the first load and the retry button, so every attempt shows the loading state
     * again before asking the presenter.
     */
    private void reloadData() {
        loadStatusView.displayLoading();
        loadTaskData();
    }

    public void showTasks(ArrayList<TaskListBean> tasks) {
        if (newTasks.size() > 0) {
            newTasks.clear();
        }
        if (dailyTasks.size() > 0) {
            dailyTasks.clear();
        }
        for (TaskListBean taskListBean : tasks) {
            // Types "1" and "4" go to the new-task section; every other entry, including a null
            // one, goes to the daily section. Example: a sorted list with types 1, 2, 4, 3 gives
            // two new tasks (1, 4) and two daily ones (2, 3), each keeping the sorted order.
            if (taskListBean != null && ("1".equals(taskListBean.getType()) || "4".equals(taskListBean.getType()))) {
                newTasks.add(taskListBean);
            } else {
                dailyTasks.add(taskListBean);
            }
        }
        newTaskAdapter.setTasks(newTasks);
        dailyTaskAdapter.setTasks(dailyTasks);
        // A section whose list ends up empty is hidden entirely instead of showing an empty
        // header.
        new_task_layout.setVisibility(newTasks.size() > 0 ? View.VISIBLE : View.GONE);
        daliy_task_layout.setVisibility(dailyTasks.size() > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showTaskList(List<TaskListBean> taskList) {
        refreshLayout.finishRefresh();
        loadStatusView.removeStateViews();
        // Sorting a copy leaves the presenter's list in its original order. taskList must not be
        // null, since addAll would throw.
        ArrayList<TaskListBean> tmp = new ArrayList<>();
        tmp.addAll(taskList);
        Collections.sort(tmp, TaskComparators.taskComparator);
        showTasks(tmp);
    }

    @OnClick(R2.id.iv_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R2.id.rl_shop_center)
    void goNextShopActivity() {
        // The URL comes from the "f_store_url" config value and is passed as "url", with the title
        // taken from string resources; nothing checks the URL for null before the page opens.
        String url = UcmConfig.getInstance().getValue("f_store_url");
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", getString(R.string.user_task_shop_center));
        ActivityUtil.startActivity(this, WebViewActivity.class, bundle);
    }



    @Override
    public void onError(Throwable e) {
        // Only the refresh state is finished here, because load-more is disabled; the failure
        // view's retry calls reloadData.
        super.onError(e);
        refreshLayout.finishRefresh();
        loadStatusView.showFailed();
    }


}
