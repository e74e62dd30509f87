/*
 * Shows the task center screen as one RecyclerView whose adapter stacks a sign-in section, a
 * multi-type task list and a trailing spacer, with row taps routed into onTaskClicked. onCreate
 * binds the views first, then attaches the two plugin helpers and builds the adapter. onResume
 * reloads the list when refreshOnResume is set; the flag starts true and every logged-in task
 * click sets it again. Timed-card rows and plain task rows both call updateTaskButton, which works
 * out a button's label and enabled state from the task's frequency, its cooldown or its ad status.
 * Network requests run on RxJava's io scheduler, and their results reach consumer objects on the
 * main thread.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterContainer;
import com.evvenix.philer.adapter.AdapterEmpty;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.advertnew.rewardvideo.RewardVideoManager;
import com.pelrodex.router.event.LoginEvent;
import com.pelrodex.user.R;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.webview.WebViewActivity;

import app.device.Analytics;
import app.device.PreferenceStore;
import app.state.ValueHolder;
import app.ui.AppMetaUtils;
import app.ui.GlideImageLoader;
import app.ui.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityTaskCenter extends BaseActivity {

    /**
     * Attached in initPresenter2 and given the sign-in banner background view. HeaderPullListener
     * and RefreshListener reach its refreshLayout and applyScrollScale.
     */
    PluginHelperTaskCenter presenter2;

    /**
     * Owns adapterQiandao, which becomes the first section of adapterContainer, so it must exist
     * before createAdapter runs. It is also resumed in onResume and reloaded after login.
     */
    PluginHelperQiandao pluginHelper;

    LoadStatusView loadStatusView;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    AdapterMultyType taskAdapter;

    AdapterContainer adapterContainer;

    /**
     * Starts true so the first onResume after onCreate loads the task list. It is cleared before
     * each reload, so each time it is set gives one reload.
     */
    private boolean refreshOnResume = true;

    List<BeanTask> tasks;
    /**
     * When this is non-null at onResume, a PendingRewardRunnable is posted 200 ms later.
     */
    BeanTask.TasksBean pendingTask;
    View hintLayout;
    CountDownTimer countDownTimer;
    /**
     * Seconds subtracted from each task's next_time when labelling cooldown buttons;
     * startCountDown resets it to 0.
     */
    int elapsedSeconds;

    /**
     * Cancels any running timer before starting a new one, so two timers never run at once. A
     * total of zero or less only resets and cancels. Example: 90 gives a 90,000 ms timer ticking
     * every 1,000 ms.
     */
    void startCountDown(int totalSeconds) {
        elapsedSeconds = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (totalSeconds <= 0) return;
        countDownTimer = new RefreshCountDownTimer(this, totalSeconds * 1000, 1000, totalSeconds);
        countDownTimer.start();
    }

    /**
     * Enabling first gives each bind a clean start, because a recycled view may still carry a
     * disabled button from another row. Tasks without ads_detail are judged by frequency and
     * cooldown, and tasks with it by its status fields.
     */
    private void updateTaskButton(BeanTask.TasksBean tasksBean, TextView btn) {
        btn.setEnabled(true);
        BeanTask.TasksBean.AdsDetailBean detail = tasksBean.getAds_detail();
        if (detail == null) {
            if (!TextUtils.isEmpty(tasksBean.getBtn_text()))
                btn.setText(tasksBean.getBtn_text());
            int completed = tasksBean.getCompleted();
            int times = tasksBean.getTimes();
            String frequency = tasksBean.getFrequency();
            boolean disabled = false;
            // only_once disables after one completion. unlimited never disables by count. everyday
            // disables once completed reaches times, e.g. 3 of 3.
            if ("only_once".equals(frequency)) { // 单次
                disabled = tasksBean.getCompleted() == 1;
            } else if ("unlimited".equals(frequency)) { // 无限制
            } else if ("everyday".equals(frequency)) {
                if (completed >= times) {
                    disabled = true;
                }
            }
            if (!disabled) {
                // A cooldown that is still running replaces the label with mm:ss of the remaining
                // seconds and disables the button. Example: next_time 90 with elapsedSeconds 30
                // leaves 60, shown as 01:00. A non-numeric next_time makes parseInt throw
                // NumberFormatException out of the bind.
                String next_time_str = tasksBean.getNext_time();
                if (!TextUtils.isEmpty(next_time_str)) {
                    int next_time = Integer.parseInt(next_time_str);
                    if (next_time - elapsedSeconds > 0) {
                        int seconds = next_time - elapsedSeconds;
                        disabled = true;
                        btn.setText(new SimpleDateFormat("mm:ss").format(new Date(seconds * 1000)));
                    }
                }
            }
            if (disabled) {
                btn.setEnabled(false);
            }
        } else {
            int status = AppMetaUtils.parseIntOrZero(detail.getStatus());
            int statusNew = AppMetaUtils.parseIntOrZero(detail.getStatus_new());
            int count = AppMetaUtils.parseIntOrZero(detail.getRemain_count());
            // With status 1 the label comes from status_new, and only value 6 also disables the
            // button. Value 3 and any unlisted value set no text.
            if (1 == status) {
                if (statusNew == 0) { // 进行中
                    btn.setText("进行中");
                } else if (statusNew == 2) {
                    btn.setText("领取奖励");
                } else if (statusNew == 3) {
                } else if (statusNew == 4) {
                    btn.setText("审核被拒");
                } else if (statusNew == 5) {
                    btn.setText("审核中");
                } else if (statusNew == 6) {
                    btn.setText("任务失效");
                    btn.setEnabled(false);
                }
            } else {
                // Any other status falls back to remain_count: 0 shows task_have_no and disables
                // the button, and any other count shows go_awardTask.
                if (count == 0) {
                    String string = this.getResources().getString(R.string.task_have_no);
                    btn.setText(string);
                    btn.setEnabled(false);
                } else {
                    String string = this.getResources().getString(R.string.go_awardTask);
                    btn.setText(string);
                }
            }
        }
    }

    /**
     * Order matters here. The layout must be set before initViews looks up views, and
     * initPresenter2 needs recyclerView and hintLayout from initViews. Registering with EventBus
     * here pairs with unregistering in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskcenter);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initViews();
        initPresenter2();
    }

    /**
     * Cancelling the timer keeps its ticks from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Sections appear in the order they are added: the sign-in adapter on top, then the task rows,
     * then an AdapterEmpty at the bottom. Within taskAdapter, each type's matchesItem claims its
     * items: a BeanTask with template_type "1" goes to the timed card, a String to the section
     * titles and a TasksBean to the plain rows.
     */
    private AdapterContainer createAdapter() {
        adapterContainer = new AdapterContainer();
        adapterContainer.addAdapter(pluginHelper.adapterQiandao);
        taskAdapter = new AdapterMultyType<>(this);
        taskAdapter.addType(new TimeTaskCardAdapter(this));
        taskAdapter.addType(new TaskTitleAdapter(this));
        taskAdapter.addType(new TaskItemAdapter(this));
        adapterContainer.addAdapter(taskAdapter);
        adapterContainer.addAdapter(new AdapterEmpty(this, 10));
        return adapterContainer;
    }

    /**
     * Both helpers are created and attached before the adapter is built, because
     * setBackFallbackView and createAdapter both read pluginHelper.adapterQiandao.
     */
    private void initPresenter2() {
        presenter2 = new PluginHelperTaskCenter();
        pluginHelper = new PluginHelperQiandao();
        presenter2.attach(this);
        presenter2.setPageState(1);
        pluginHelper.attach(this);
        presenter2.setBackFallbackView(pluginHelper.adapterQiandao.bannerBgView);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(createAdapter());
        showHintOnce();
    }

    private void initViews() {
        LogUtils.logInfo("fasdfabffffff");
        hintLayout = findViewById(R.id.llHint);
        loadStatusView = findViewById(R.id.loadingView);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //点击重试
        loadStatusView.setRetryClickListener(new TaskCenterActionListener(this));

        //返回按钮
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));

        findViewById(R.id.ivDescShow).setOnClickListener(new RuleDialogClickListener(this));
    }

    /**
     * The single reload entry point, used by onResume and by the login event.
     */
    final void refreshTasks() {
        loadTaskList();
    }

    /**
     * The flag is saved before the hint is shown, so the hint appears on the first visit only,
     * even if the user leaves without tapping it.
     */
    private void showHintOnce() {
        boolean taskHint = PreferenceStore.getBoolean("taskHint", false);
        if (!taskHint) {
            PreferenceStore.putBoolean("taskHint", true);
            this.hintLayout.setVisibility(View.VISIBLE);
            hintLayout.setOnClickListener(new HideViewClickListener(this));
        }
    }

    /**
     * Requests the reward for the task's related ad id, turned into a string by concatenation. The
     * call runs on the io scheduler, and RewardClaimConsumer or PrintStackTraceConsumer receives
     * the outcome on the main thread.
     */
    public void claimReward(BeanTask.TasksBean tasksBean) {
        UserNetHelper.INSTANCE.getVideoTaskReward("" + tasksBean.getRelated_ads_id()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RewardClaimConsumer(this), new PrintStackTraceConsumer(this));
    }

    /**
     * A logged-out user is sent to LoginActivity and nothing else happens. Otherwise
     * refreshOnResume is set before dispatch, so coming back from whatever screen the task opens
     * reloads the list. An empty alias stops here, and an alias that matches no branch does
     * nothing.
     */
    public void onTaskClicked(BeanTask.TasksBean tasksBean) {
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityUtil.startActivity(this, LoginActivity.class);
            return;
        }
        String alias = tasksBean.getAlias();
        refreshOnResume = true;
        if (TextUtils.isEmpty(alias)) return;

        // do_post and share both open the home main route at page 0.
        if ("do_post".equals(alias)) {
            String routerHomeKey = RouterUtil.buildRouterUri(getString(R.string.router_host_home), getString(R.string.router_home_main));
            Bundle bundle = new Bundle();
            bundle.putInt("pageNum", 0);
            RouterUtil.openRoute(this, routerHomeKey, bundle);
        } else if ("amazing_post".equals(alias)) { // 发表精彩评论
            // Opens a dialog whose button, through HomeRouteClickListener, leads on to the home
            // screen.
            AnzoUiDialog3Fragment dialogFragment = DialogFactory.createDialog3();
            dialogFragment.setButtonMessage("去评论");
            dialogFragment.setContentMessage("我们会对优质精彩的资讯评论加盖精彩徽章，当您的评论获得这个徽章时，会有消息提示并完成对应任务");
            dialogFragment.setClickListener(new HomeRouteClickListener(this));
            dialogFragment.showStyleDialog(this);
        } else if ("publish_dynamic".equals(alias)) { // 发布动态
            String routerHomeKey = RouterUtil.buildRouterUri(getString(R.string.router_host_home), getString(R.string.router_home_main));
            Bundle bundle = new Bundle();
            // pageNum is two less than ValueHolder's count; for example, a count of 5 opens page
            // 3.
            bundle.putInt("pageNum", ValueHolder.getInstance().getCount() - 2);
            RouterUtil.openRoute(this, routerHomeKey, bundle);
        } else if ("share".equals(alias)) {
            String routerHomeKey = RouterUtil.buildRouterUri(getString(R.string.router_host_home), getString(R.string.router_home_main));
            Bundle bundle = new Bundle();
            bundle.putInt("pageNum", 0);
            RouterUtil.openRoute(this, routerHomeKey, bundle);
        } else if ("publish_card_group".equals(alias)) {
            String routerKey = RouterUtil.buildRouterUri(getString(R.string.router_host_lscs), getString(R.string.router_lscs_cardCreate));
            RouterUtil.openUri(this, routerKey);
        } else if ("submission".equals(alias)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "创作中心");
            bundle.putString("url", "http://subm.example/index");
            ActivityUtil.startActivity(this, WebViewActivity.class, bundle);
        } else if ("mobile_game_ad".equals(alias)) {
            // Needs a nonzero related_ads_id, and an ads_detail to supply the game id. The
            // analytics event is logged before the ads_detail check, so it is sent even when that
            // check then returns.
            if (tasksBean.getRelated_ads_id() == 0) {
                LogUtils.logInfo("related_ads_id == 0");
                return;
            }
            Analytics.onEvent(this, "m_w_my_tasks_receive");
            Bundle bundle = new Bundle();
            if (tasksBean.getAds_detail() == null) {
                return;
            }
            bundle.putString("game_id", "" + tasksBean.getAds_detail().getMobileGameId());
            String routerTaskDetailKey = RouterUtil
                    .buildRouterUri(this.getString(R.string.router_host_user), this.getString(R.string.router_taskdetail));

            RouterUtil.openRoute(this, routerTaskDetailKey, bundle);
        } else if ("register".equals(alias)) { // 注册
            if (!UserSession.getInstance().isLoggedIn()) {
                RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            }

        } else if ("reward_video_ad".equals(alias)) {
            // Needs a nonzero related_ads_id and a network connection before the reward video
            // dialog is shown. The task is handed to RewardAdCallback.
            if (tasksBean.getRelated_ads_id() == 0) {
                return;
            }
            if (!NetworkUtil2.isNetworkAvailable(this)) {
                ToastUtil.showToast("网络不给力，请检查网络设置");
                return;
            }
            RewardVideoManager.getInstance().showRewardDialog(this, new RewardAdCallback(this, tasksBean));
        }
    }

    /**
     * The loading view appears only while the list is empty, so a reload over existing rows keeps
     * them visible. TaskListConsumer and TaskListErrorConsumer receive the results on the main
     * thread.
     */
    public void loadTaskList() {
        if (taskAdapter.getItemCount() == 0) {
            loadStatusView.displayLoading();
        }
        UserNetHelper.INSTANCE.getTaskListNew()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TaskListConsumer(this), new TaskListErrorConsumer(this));
    }

    /**
     * notifyDataSetChanged rebinds every row, which reruns updateTaskButton so cooldown labels use
     * the current elapsedSeconds. The flag is cleared before refreshTasks, so a later resume
     * reloads only if a task click has set it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingTask != null) {
            handler.postDelayed(new PendingRewardRunnable(this), 200);
        }
        pluginHelper.onResume();
        if (adapterContainer != null) adapterContainer.notifyDataSetChanged();
        if (refreshOnResume) {
            refreshOnResume = false;
            this.refreshTasks();
        }
    }

    /**
     * Delivered on the main thread. After login it reloads the tasks and also calls loadMeCoin and
     * loadQiandao on the sign-in helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        refreshTasks();
        pluginHelper.loadMeCoin();
        pluginHelper.loadQiandao();
    }

    /**
     * Created along with the activity on the main thread, so this Handler posts to the main
     * looper.
     */
    Handler handler = new Handler();

    /**
     * Binds a BeanTask whose template_type is "1" as a card showing a title, a remaining time and
     * a horizontal list of its tasks.
     */
    private class TimeTaskCardAdapter extends AdapterMultyType.AdapterType {

        public TimeTaskCardAdapter(Activity activity) {
            super(activity, R.layout.include_task_timetask);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object item, int position) {
            BeanTask beanTask = (BeanTask) item;
            TextView tvCardTitle = (TextView) holder.findView(R.id.tvCardTitle);
            tvCardTitle.setText(beanTask.getTemplate_title());
            TextView tvLastTime = (TextView) holder.findView(R.id.tvLastTime);
            RecyclerView rvTimeTasks = (RecyclerView) holder.findView(R.id.rvTimeTasks);
            bindRemainTime(tvLastTime, beanTask);
            // The inner adapter is created once per holder view. Recycled holders keep it and are
            // only given new items.
            if (rvTimeTasks.getAdapter() == null) {
                RecyclerView.LayoutManager mLayoutManager =
                        new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
                rvTimeTasks.setLayoutManager(mLayoutManager);
                rvTimeTasks.setAdapter(new TimeTaskItemAdapter(this.activity));
            }
            ((TimeTaskItemAdapter) rvTimeTasks.getAdapter()).setItems(beanTask.getTasks());
        }

        /**
         * remain_time is in seconds. Each unit is the whole count of that unit, and the largest
         * nonzero unit wins: 90000 gives 1 day, 5400 gives 1 hour, 300 gives 5 minutes. Zero,
         * negative, null or non-numeric values leave the text unchanged; the last two do so
         * through the caught NumberFormatException.
         */
        private void bindRemainTime(TextView tvCardTitle, BeanTask beanTask) {
            String remainTime = beanTask.getRemain_time();
            try {
                long milis = Long.parseLong(remainTime) * 1000;
                if (milis > 0) {
                    int minute = (int) (milis / (1000 * 60));
                    int hour = (int) (milis / (1000 * 60 * 60));
                    int day = (int) (milis / (1000 * 60 * 60 * 24));
                    String format = null;
                    if (day > 0) {
                        format = day + "天后结束";
                    } else if (hour > 0) {
                        format = hour + "小时后结束";
                    } else {
                        format = minute + "分钟后结束";
                    }
                    tvCardTitle.setText(format);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected boolean matchesItem(Object item, int position) {
            return item instanceof BeanTask && "1".equals(((BeanTask) item).getTemplate_type());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Binds each task inside a timed card, using the same updateTaskButton as the plain rows.
         */
        private class TimeTaskItemAdapter extends AdapterBase<BeanTask.TasksBean> {

            public TimeTaskItemAdapter(Activity activity) {
                super(activity, R.layout.item_timetask);
            }

            @Override
            protected void bindItem(HolderBaseAdapter holder, BeanTask.TasksBean tasksBean, int position) {
                TextView tvTitle = (TextView) holder.findView(R.id.tvTitle);
                ImageView ivBack = (ImageView) holder.findView(R.id.ivBack);
                TextView tvButton = (TextView) holder.findView(R.id.tvButton);
                TextView tvDesc = (TextView) holder.findView(R.id.tvDesc);
                View first = holder.findView(R.id.first);
                tvTitle.setText(tasksBean.getTitle());
                updateTaskButton(tasksBean, tvButton);
                String desc = tasksBean.getDesc();
                // Without a desc, the label is built from the reward and the progress. Example:
                // reward 10, everyday, 1 of 3 done gives "10 掌豆/次(1/3)". only_once drops both the
                // /次 suffix and the count, and unlimited shows only the completed count.
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc.setText(desc);
                } else {
                    String frequency = tasksBean.getFrequency();
                    String reward_num = tasksBean.getReward_num() + " 掌豆/次";
                    if ("only_once".equals(frequency)) {
                        reward_num = tasksBean.getReward_num() + " 掌豆";
                    }
                    if (!"only_once".equals(frequency)) {
                        if ("unlimited".equals(frequency)) {
                            reward_num += "(" + tasksBean.getCompleted() + ")";
                        } else {
                            reward_num += "(" + tasksBean.getCompleted() + "/" + tasksBean.getTimes() + ")";
                        }
                    }
                    tvDesc.setText(reward_num);
                }
                GlideImageLoader.getInstance().load(ivBack, tasksBean.getIcon());
                // The first view is shown only at position 0.
                first.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            /**
             * Item taps go to onTaskClicked whatever state the button is in.
             */
            @Override
            protected void onItemClick(BeanTask.TasksBean itemData, View view) {
                super.onItemClick(itemData, view);
                onTaskClicked(itemData);
            }
        }
    }

    /**
     * Any String item is a section title and is shown through toString.
     */
    private class TaskTitleAdapter extends AdapterMultyType.AdapterType {
        public TaskTitleAdapter(Activity activity) {
            super(activity, R.layout.include_tasktitle);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object item, int position) {
            String title = item.toString();
            TextView tvTitle = (TextView) holder.findView(R.id.tvTitle);
            tvTitle.setText(title);
        }

        @Override
        protected boolean matchesItem(Object item, int position) {
            return item instanceof String;
        }
    }

    /**
     * Binds plain TasksBean rows with a name, progress, description and action button.
     */
    private class TaskItemAdapter extends AdapterMultyType.AdapterType {

        public TaskItemAdapter(Activity activity) {
            super(activity, R.layout.adapter_itemtask_new);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object item, int position) {
            BeanTask.TasksBean tasksBean = (BeanTask.TasksBean) item;
            View llParent = holder.findView(R.id.llParent);
            TextView tvName = (TextView) holder.findView(R.id.tvTaskName);
            TextView tvDescOrIcon = (TextView) holder.findView(R.id.tvTaskIcon);
            TextView tvTimes = (TextView) holder.findView(R.id.tvTaskTime);
            TextView tvBtn = (TextView) holder.findView(R.id.tvTaskButton);
            View viewLastBottom = holder.findView(R.id.viewLastBottom);
            View viewBottom = holder.findView(R.id.viewBottom);
            String frequency = tasksBean.getFrequency();
            int times = tasksBean.getTimes();
            int completed = tasksBean.getCompleted();
            String desc = tasksBean.getDesc();
            // only_once hides the count, unlimited shows completed only, and every other frequency
            // shows completed/times.
            if ("only_once".equals(frequency)) {
                tvTimes.setVisibility(View.GONE);
            } else {
                tvTimes.setVisibility(View.VISIBLE);
                if ("unlimited".equals(frequency)) {
                    tvTimes.setText("已完成" + completed + "次");
                } else {
                    tvTimes.setText("已完成" + completed + "/" + times + "次");
                }
            }
            tvName.setText(tasksBean.getTitle());
            if (!TextUtils.isEmpty(desc)) {
                tvDescOrIcon.setText(desc);
            } else {
                tvDescOrIcon.setText(tasksBean.getReward_num() + " 掌豆/次");
            }
            updateTaskButton(tasksBean, tvBtn);
            // Clickability follows the enabled state that updateTaskButton set. Enabled rows get
            // the active background, with this adapter as click listener on both the row and the
            // button. Disabled rows get the grey background and lose their listeners. Tags are set
            // in both cases and read back in onClick.
            if (tvBtn.isEnabled()) {
                tvBtn.setBackgroundResource(R.drawable.solid_circle_4a90e2);
                llParent.setTag(tasksBean);
                llParent.setOnClickListener(this);

                tvBtn.setTag(tasksBean);
                tvBtn.setOnClickListener(this);
            } else {
                tvBtn.setBackgroundResource(R.drawable.solid_circle_cccccc);
                llParent.setTag(tasksBean);
                llParent.setOnClickListener(null);

                tvBtn.setTag(tasksBean);
                tvBtn.setOnClickListener(null);
            }
            // Only the last item shows viewLastBottom in place of viewBottom.
            if (position == items.size() - 1) {
                viewLastBottom.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.GONE);
            } else {
                viewLastBottom.setVisibility(View.GONE);
                viewBottom.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected boolean matchesItem(Object item, int position) {
            return item instanceof BeanTask.TasksBean;
        }

        /**
         * Only the button and row ids trigger a task, using the TasksBean that bindItem tagged
         * onto the view.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.tvTaskButton || id == R.id.llParent) {
                BeanTask.TasksBean tags = (BeanTask.TasksBean) v.getTag();
                onTaskClicked(tags);
            }
        }

    }
}
