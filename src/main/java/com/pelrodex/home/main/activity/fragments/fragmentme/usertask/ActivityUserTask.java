/*
 * Shows the user's task screen: a coin balance or login prompt above one list of new-user, daily
 * and welfare tasks. refreshData checks the network, then sends the coin request (only when logged
 * in) and two task requests on the io scheduler. Results come back on the main thread to consumers
 * built with this activity. bindTaskList flattens the two task fields into one list of header
 * strings and task beans for the multi-type adapter.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.device.Analytics;
import app.device.UcmConfig;

import com.evvenix.philer.activity.ActivityBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityUserTask extends ActivityBase implements View.OnClickListener {

    /**
     * Latest new-user task list, which bindTaskList splits into a new-user group and a daily group
     * by type.
     */
    List<BeanNewUserTask> newUserTasks;

    /**
     * Latest welfare task list, placed last under its own header.
     */
    List<BeanWelFareTask> welfareTasks;

    LoadStatusView loadStatusView;

    AdapterMultyType adapter;

    TextView coinText;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView taskList;

    /**
     * Registers one row type per kind of item: String headers, BeanNewUserTask rows and
     * BeanWelFareTask rows. Each type claims its items through its own matchesItem check.
     */
    private RecyclerView.Adapter createAdapter() {
        adapter = new AdapterMultyType(this);
        adapter.addType(new AdapterItemTitle(this));
        adapter.addType(new AdapterItemNewUserTask(this));
        adapter.addType(new AdapterItemFuliTask(this));
        return adapter;
    }

    private void loadMeCoin() {
        UserNetHelper.INSTANCE.getMeCoin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BCoinsConsumer(this), new CoinErrorConsumer(this));
    }

    /**
     * Without network it shows the no-network state and returns before sending any request. The
     * loading state appears only while the adapter is empty, so a later refresh keeps the current
     * list on screen.
     */
    final void refreshData() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            loadStatusView.showNoNet();
            return;
        }
        if (adapter.getItemCount() == 0) {
            loadStatusView.showLoading();
        }
        // Logged-out users get an underlined prompt in the coin view, and onClick opens login from
        // it. Logged-in users get the view hidden and the balance requested.
        if (!UserSession.getInstance().isLoggedIn()) {
            coinText.setText("登录查看余额");
            coinText.setText(Html.fromHtml("<u>登录查看余额</u>"));
        } else {
            coinText.setVisibility(View.GONE);
            loadMeCoin();
        }
        // The two task requests are sent on every refresh and are independent, so their results
        // can arrive in either order.
        loadNewUserTasks();
        onTasksEmpty();
        loadWelfareTasks();
    }

    private void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.rlMarket).setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.viewSmartRefresh);
        // With refresh and load-more both turned off, the refresh layout only holds the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        taskList = (RecyclerView) findViewById(R.id.rvContent);
        coinText = (TextView) findViewById(R.id.tvMeCoin);
        loadStatusView = (LoadStatusView) findViewById(R.id.loading);
        coinText.setOnClickListener(this);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        // createAdapter also sets the adapter field that refreshData reads, so initViews has to
        // run before the first refresh.
        taskList.setAdapter(createAdapter());
        loadStatusView.setRetryClickListener(new UserTaskClickListener(this));
    }

    /**
     * Rebuilds the whole row list from both task fields. Each non-empty group is preceded by its
     * header string, in the order new-user, daily, welfare. Example: types 1, 2, 1 plus two
     * welfare tasks give header, task, task, header, task, header, task, task. A null or empty
     * input only drops its own group.
     */
    final void bindTaskList() {
        loadStatusView.removeStateViews();
        List items = new ArrayList();
        List<BeanNewUserTask> welfareTask = new ArrayList<>();
        List<BeanNewUserTask> dailyTask = new ArrayList<>();
        if (newUserTasks != null && newUserTasks.size() > 0) {
            for (BeanNewUserTask task : newUserTasks) {
                // Joining with an empty string compares the text form of the type, so a type of 2
                // as a number or as "2" both count as daily. Every other value goes to the
                // new-user group.
                if ("2".equals("" + task.getType())) {
                    dailyTask.add(task);
                } else {
                    welfareTask.add(task);
                }
            }
        }
        if (welfareTask.size() > 0) {
            items.add("新手任务");
            items.addAll(welfareTask);
        }
        if (dailyTask.size() > 0) {
            items.add("日常任务");
            items.addAll(dailyTask);
        }
        if (welfareTasks != null && welfareTasks.size() > 0) {
            items.add("福利任务");
            items.addAll(welfareTasks);
        }
        adapter.setItems(items);
    }

    private void onTasksEmpty() {
    }

    private void loadNewUserTasks() {
        HomeNetHelper.INSTANCE.getNewUserTask().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewUserTaskConsumer(this), new NewUserTaskErrorConsumer(this));
    }

    private void loadWelfareTasks() {
        HomeNetHelper.INSTANCE.getWelFareTask().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WelfareTaskConsumer(this), new ErrorLogConsumer(this));
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The coin view opens login only when logged out, and does nothing
        // when logged in. The market row logs an analytics event and opens the store URL from
        // remote config in the web view, with its menu shown.
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvMeCoin) {
            if (!UserSession.getInstance().isLoggedIn()) {
                RouterUtil.openLogin(this);
            }
        } else if (v.getId() == R.id.rlMarket) {
            Analytics.onEvent(this, "m_w_my_tasks_shop");
            String url = UcmConfig.getInstance().getValue("f_store_url");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title",
                    getString(com.pelrodex.user.R.string.user_task_shop_center));
            bundle.putBoolean("IS_SHOW_MENU", true);
            ActivityUtil.startActivity(this, WebViewActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usertask_new);
        initViews();
        // Because onResume follows onCreate, a fresh start runs refreshData twice and sends each
        // request twice.
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the balance and both task lists after the user
        // returns from login or another screen.
        refreshData();
    }

}
