/*
 * Shows the user's task page: new and daily task lists, a welfare advert list, a subscription
 * toggle and wallet shortcuts. refreshTasks fires three requests, and their consumers each put a
 * status into taskStatusMap. updateViewState waits for all three, picks the animator child,
 * toggles sections and closes the loading dialog. Every request is added to one
 * CompositeDisposable, which is created first in onCreate and disposed in onDestroy. onCreate
 * loads once, and every later onResume reloads both the subscription state and the tasks.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.pelrodex.base.util.ScreenUtil2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.loading.LoadingDialog;
import com.pelrodex.user.loading.TaskRedDotPrefs;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.loltask.bean.FreeCoinDetailBean;
import com.pelrodex.user.loltask.bean.TaskListBean;
import com.pelrodex.user.loltask.ui.adapter.TaskAdvertAdapter;
import com.pelrodex.user.loltask.ui.adapter.TaskListAdapter;
import com.pelrodex.user.loltask.ui.net.TaskHelper;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.NoScrollListView;

import app.device.Analytics;
import app.device.UcmConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 任务页面
 */
public class UserTaskActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "UserTaskActivity_001";

    /**
     * Builds the empty-state view: an image id of -1 hides the image, and a text colour of 0
     * leaves the layout's colour unchanged.
     */
    public static View createEmptyView(Context msActivity, int emptyImageId, String text, int textColorId) {
        View emptyView = LayoutInflater.from(msActivity).inflate(R.layout.task_empty_layout, null);
        TextView tipView = emptyView.findViewById(R.id.empty_text);
        tipView.setText(text);

        if (emptyImageId != -1) {
            emptyView.findViewById(R.id.empty_image).setVisibility(View.VISIBLE);
            ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(emptyImageId);
        } else {
            emptyView.findViewById(R.id.empty_image).setVisibility(View.GONE);
        }

        if (textColorId != 0) {
            ThemeUtils.setTextThemeColor(textColorId, tipView);
        }
        return emptyView;
    }

    private NoScrollListView newListView,dailyListView,welfareListView;
    private LinearLayout  welfareLayout;
    /**
     * isFirstResume lets onResume skip the reload that onCreate has already started.
     */
    private boolean isFirstResume;
    LoadingDialog loadingDialog;
    private ViewAnimator animatorContainer;
    private TaskListAdapter newTaskAdapter,dailyTaskAdapter;
    private ArrayList<TaskListBean.TaskMasterBean> newTasks,dailyTasks;
    TaskAdvertAdapter welfareAdapter;
    List<FreeCoinDetailBean> freeCoinDetails;
    /**
     * isInitialLoad stays true until updateViewState has chosen the first screen; while it is
     * true, refreshTasks shows the loading child and the loading dialog is left open.
     */
    private boolean isInitialLoad;
    private ConstraintLayout videoAd ;
    private ImageView taskOff,videoCover;
    private TextView taskNotice ,videoTaskName,videoTaskDesc,videoTaskHint,remainCount;
    private View walletShoppingMallLayout,walletIndianaLayout,topLayout,line1,topLine,taskRedDot;
    /**
     * isDataChanged holds whether the red-dot prefs mark the dot as closed; when it is true, the
     * page returns RESULT_OK on leaving and the red dot stays hidden. isFromPush comes from a
     * boolean intent extra.
     */
    private boolean isDataChanged,isFromPush;
    int selectedIndex = 0;
    /**
     * Holds one status per request for the current refresh round; updateViewState counts the
     * values 1, 2 and 3 and clears the map after use.
     */
    Map<Integer,Integer> taskStatusMap = new HashMap<>();
    View rewardDialogView;
    int subscribeState = 0; // 0 false, 1 true
    /**
     * When set, the welfare adverts stay visible even if no request reports status 1.
     */
    private boolean showWelfareAlways = false;

    /**
     * Inflates and attaches the reward overlay on the first call only; later calls make the same
     * view visible again, and the message text is replaced each time. One TaskHideClickListener
     * serves both the get button and the overlay.
     */
    final void showRewardDialog(String message) {

        if (rewardDialogView == null) {
            rewardDialogView = LayoutInflater.from(UserTaskActivity.this).inflate(R.layout.fragment_task_reward_dialog,null,false);
            TaskHideClickListener clickListener = new TaskHideClickListener(this);
            rewardDialogView.findViewById(R.id.task_reward_get).setOnClickListener(clickListener);
            rewardDialogView.setOnClickListener(clickListener);
            // The overlay covers the whole content area. Its own click listener therefore also
            // catches taps on the backdrop.
            addContentView(rewardDialogView,new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        }
        else
            rewardDialogView.setVisibility(View.VISIBLE);
        TextView messageText = rewardDialogView.findViewById(R.id.task_reward_message);
        messageText.setText(message);
    }

    private CompositeDisposable compositeDisposable;

    /**
     * 请求赚掌币
     */
    void rewardFreeCoin(String taskId) {

        // Requests the free coin for one task on an io thread and hands the result or error to the
        // consumers on the main thread; the subscription is kept so that onDestroy can cancel it.
        compositeDisposable.add(TaskHelper.INSTANCE.getFreeCoin(taskId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FreeCoinReceiveConsumer(this),
                        new UserTaskErrorConsumer(this)));
    }

    /**
     * 请求赚掌币列表
     */
    private void requestRewardCoinsList() {
        // This is the third request of a refresh round, fired from refreshTasks.
        compositeDisposable.add(TaskHelper.INSTANCE.getRewardCoinsList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FreeCoinListConsumer(this),
                        new FreeCoinErrorConsumer(this)));
    }

    public boolean isRewardCountReached() {
        // Reads an int counter from the private reward prefs; a missing key counts as 0, so the
        // check stays false until the count reaches 5.
        return getSharedPreferences("reward",Context.MODE_PRIVATE).getInt("reward_count",0) >= 5;
    }

    /**
     * 获取是否订阅任务
     */
    private void requestTaskSubscription() {
        // Both guards must pass, so the subscription state is fetched only for a logged-in user
        // whose reward count has reached 5.
        if (!isRewardCountReached())
            return;
        if (!UserSession.getInstance().isLoggedIn())
            return;
        compositeDisposable.add(TaskHelper.INSTANCE.getTaskSub()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserTaskDataConsumer(this),
                        new ErrorPrintConsumer(this)));
    }

    /**
     * 提交任务订阅
     */
    private void submitTaskSubscription() {
        // A user who is not logged in is sent to login instead; subscribeState and the icon have
        // already been switched by onClick.
        if (!UserSession.getInstance().isLoggedIn()) {
            ActivityUtil.startActivity(this, LoginActivity.class);
            return;
        }
        // The state is sent as a string, either 0 or 1.
        compositeDisposable.add(TaskHelper.INSTANCE.setTaskSub(subscribeState+"")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserTaskReminderConsumer(this),
                        new UserTaskSilentErrorConsumer(this)));
    }

    final void refreshTasks() {
        // Shows the loading child only on the first round, before updateViewState has run.
        if (isInitialLoad)
            animatorContainer.setDisplayedChild(3);
        compositeDisposable.add(TaskHelper.INSTANCE.getTaskList(null,null,null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskMasterListConsumer(this),
                        new SilentErrorConsumer(this)));

        // The advert request sends the screen width and height as strings, plus a fixed 3 and a
        // null argument.
        compositeDisposable.add(TaskHelper.INSTANCE.getTaskAdvertList(""+ScreenUtil2.getScreenWidth(UserTaskActivity.this),
                null,""+ScreenUtil2.getScreenHeight(UserTaskActivity.this),"3")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskAdvertConsumer(this),
                        new TaskMasterErrorConsumer(this)));
        requestRewardCoinsList();
    }

    /**
     * Creates the loading dialog and binds the adapters. It then appends three views to the
     * animator in the order empty, error, loading, after any children the layout already holds;
     * the indexes passed to setDisplayedChild depend on this order.
     */
    private void initViews() {
        welfareLayout = findViewById(R.id.welfare_layout);
        loadingDialog = new LoadingDialog(this);
        animatorContainer = findViewById(R.id.animator_container);
        newListView = findViewById(R.id.new_listview);
        newTaskAdapter = new TaskListAdapter(this);
        newListView.setAdapter(newTaskAdapter);
        dailyListView = findViewById(R.id.daliy_listview);
        dailyTaskAdapter = new TaskListAdapter(this);
        dailyListView.setAdapter(dailyTaskAdapter);
        videoAd = findViewById(R.id.video_ad);
        videoCover = findViewById(R.id.video_cover);
        videoTaskName = findViewById(R.id.video_task_name);
        videoTaskDesc = findViewById(R.id.video_task_desc);
        videoTaskHint = findViewById(R.id.video_task_hint);
        remainCount = findViewById(R.id.remain_count);
        taskNotice = findViewById(R.id.task_notice);
        taskRedDot = findViewById(R.id.task_red_dote);
        welfareListView = findViewById(R.id.welfare_listview);
        welfareAdapter = new TaskAdvertAdapter(this);
        welfareListView.setAdapter(welfareAdapter);

        walletShoppingMallLayout = findViewById(R.id.wallet_shopping_mall_layout);
        walletIndianaLayout = findViewById(R.id.wallet_indiana_layout);
        topLine = findViewById(R.id.top_line);
        topLayout = findViewById(R.id.top_layout);
        line1 = findViewById(R.id.line_1);
        taskOff = findViewById(R.id.task_off);
        taskOff.setEnabled(false);
        taskOff.setOnClickListener(this);
        int errorImageId = ThemeUtils.isNightMode() ? R.drawable.no_data_night : R.drawable.no_data;
        // isDataChanged is read here, so onCreate must set it before calling initViews.
        if (!isDataChanged)
            taskRedDot.setVisibility(View.VISIBLE);
        View emptyView = createEmptyView(this,errorImageId,
                "亲，任务都做光啦，关注示例应用，后续还会不定期新增其他任务~",
                ThemeUtils.resolveThemeColor(this, R.attr.t_2));
        animatorContainer.addView(emptyView);
        View errorView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading,null);
        animatorContainer.addView(errorView);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.task_loading_layout,null);
        animatorContainer.addView(loadingView);

        errorView.setOnClickListener(new TaskActionClickListener(this));
        welfareListView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    final void updateTaskOffIcon() {
        // The icon follows subscribeState: 1 shows on and 0 shows off.
        taskOff.setBackgroundResource(subscribeState == 1 ? R.drawable.on:R.drawable.of);
    }


    @Override
    public void onClick(View view) {
        // The shop entry opens a web view with the store URL from the config key f_store_url. The
        // toggle flips subscribeState, so that 1 becomes 0 and 0 becomes 1, redraws the icon and
        // then submits the new value.
        int id = view.getId();
        if (id == R.id.wallet_shopping_mall_layout) {
            Analytics.onEvent(this, "m_w_my_tasks_shop");
            String WEB_URL = UcmConfig.getInstance().getValue("f_store_url");
            Bundle bundle = new Bundle();
            bundle.putString("VIEWTEMPLET_PARAM_WEBURL", WEB_URL);
            bundle.putString("VIEWTEMPLET_PARAM_TITLE", "掌豆商城");
            ActivityUtil.startActivity(this, WebViewActivity.class, bundle);
        } else if (id == R.id.task_off) {
            subscribeState = subscribeState == 1 ? 0 : 1;
            updateTaskOffIcon();
            submitTaskSubscription();
        }
    }

    Comparator<TaskListBean.TaskMasterBean> taskComparator = new TaskMasterComparator(this);

    /**
     * Refills the two reused lists: type 1 or 4 goes to new tasks, while any other type, and any
     * null entry, goes to daily tasks. Each section is hidden when its list ends up empty.
     */
    public void showTaskList(List<TaskListBean.TaskMasterBean> taskMasterBeans) {
       if(newTasks.size() > 0)
            newTasks.clear();
       if(dailyTasks.size() > 0)
           dailyTasks.clear();
        for (TaskListBean.TaskMasterBean taskMasterBean : taskMasterBeans) { // 对任务归类
            if (taskMasterBean != null && ("1".equals(taskMasterBean.getType()) || "4".equals(taskMasterBean.getType())))
                newTasks.add(taskMasterBean);
            else
                dailyTasks.add(taskMasterBean);
        }
       newTaskAdapter.setTasks(newTasks);
       dailyTaskAdapter.setTasks(dailyTasks);
       if (newTasks.size() > 0)
           findViewById(R.id.new_task_layout).setVisibility(View.VISIBLE);
       else
           findViewById(R.id.new_task_layout).setVisibility(View.GONE);

       if (dailyTasks.size() > 0)
           findViewById(R.id.daliy_task_layout).setVisibility(View.VISIBLE);
       else
           findViewById(R.id.daliy_task_layout).setVisibility(View.GONE);
    }

    public void closeAdvertIfLast(boolean isFromPush) {
        if (isFromPush) {
            if (activityStack != null && activityStack.size() <= 1){
                Bundle bundle = new Bundle();
                bundle.putBoolean("close_advert",true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The disposable container is created right after super, before any request can be added
        // to it.
        super.onCreate(savedInstanceState);

         // 订阅初始化
         compositeDisposable = new CompositeDisposable();

         if (getIntent() != null)
             isFromPush = getIntent().getBooleanExtra("GetuiReceiver",false);

         // 关闭栈中下方重复打开的任务页
         try {
             // If the page below this one is also a task page, it is finished so that only one
             // stays in the stack; a missing or short stack is ignored.
             if (activityStack.size() > 1) {
                 Activity beforeTopActivity = activityStack.get(activityStack.size()-2);
                 if (beforeTopActivity instanceof  UserTaskActivity)
                     beforeTopActivity.finish();
             }
         } catch (Exception e) {
         }

        setContentView(R.layout.activity_user_task);

        // These flags and lists must be set before initViews and refreshTasks run: initViews reads
        // isDataChanged, refreshTasks reads isInitialLoad, and showTaskList needs both lists.
        isInitialLoad = true;
        isFirstResume = true;
        isDataChanged = TaskRedDotPrefs.isRedDotClosed(this);
        newTasks = new ArrayList<>();
        dailyTasks = new ArrayList<>();
        initViews();
        requestTaskSubscription(); // 请求是否订阅与否
        refreshTasks();

    }

    /**
     * Hides the top layout and its divider; updateViewState calls this when every request reports
     * done.
     */
    public void hideTopLayout() {
        topLayout.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
    }

    /**
     * 返回后请求领取奖励接口
     *
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回的intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 with RESULT_OK asks the server to grant the reward; errors from
        // that request go to IgnoreErrorConsumer.
        switch (requestCode) {
            case 105:
                if (resultCode != RESULT_OK)
                    return;
                // 请求领取奖励
                compositeDisposable.add(TaskHelper.INSTANCE.gainReward()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VideoRewardConsumer(this),
                                new IgnoreErrorConsumer(this)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeAdvertIfLast(isFromPush);
        // The result is set to OK only when isDataChanged is set, on both the back-key path and
        // the toolbar home path below.
        if (isDataChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The home button repeats the back-key steps, then finishes through ActivityUtil and
        // consumes the event.
        if (i == android.R.id.home) {
            this.closeAdvertIfLast(isFromPush);
            if (isDataChanged) {
                this.setResult(RESULT_OK);

            }
            ActivityUtil.finishActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so no consumer touches views after destruction.
        if (loadingDialog != null)
            loadingDialog.dismissDialog();
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already loaded, so only later resumes
        // reload.
        if (!isFirstResume) {
            requestTaskSubscription();
            refreshTasks();
        }
        isFirstResume = false;
    }

    public void updateViewState() {
        // Nothing happens until the three requests of refreshTasks have each put their status
        // (keys 100, 101 and 1001). The map is cleared further down, so each refresh round starts
        // empty.
        if (taskStatusMap == null || taskStatusMap.size() != 3)
            return;
        int doneCount = 0;
        int ingCount = 0;
        // A status of 1 shows the content child and the wallet layouts and stops the loop, so the
        // remaining keys are not counted.
        for (int key : taskStatusMap.keySet()) {
            int status = taskStatusMap.get(key);
            if (status == 1) {
                animatorContainer.setDisplayedChild(0);
                showWalletLayouts();
                break;
            } else if (status == 3) {
                doneCount++;
            } else if (status == 2) {
                ingCount++;
            }
        }
        // The welfare section shows when request 1001 or 101 reports 1; otherwise only
        // showWelfareAlways keeps it visible.
        if (taskStatusMap.get(1001) != 1 && taskStatusMap.get(101) != 1) {
            if (!showWelfareAlways)
                welfareLayout.setVisibility(View.GONE); // 福利专区
            else
                welfareLayout.setVisibility(View.VISIBLE);
        } else {
            welfareLayout.setVisibility(View.VISIBLE);
        }
        // Only the first round chooses the starting screen. If all three statuses are 3,
        // isInitialLoad is set back to true, so the next refresh shows loading again and the
        // dialog stays up. Example: statuses 3, 2, 2 give doneCount 1 and ingCount 2, which sum
        // to 3 and select child 1.
        if (isInitialLoad) {
            isInitialLoad = false;
            if (doneCount == 3) {
                isInitialLoad = true;
                animatorContainer.setDisplayedChild(2);
                hideTopLayout();
            } else if ((doneCount + ingCount) == 3) {
                animatorContainer.setDisplayedChild(1);
            } else if (doneCount > 0) {
                animatorContainer.setDisplayedChild(0);
            }
        }
        // Three in-progress statuses show child 1 and the wallet layouts on every round, not only
        // on the first.
        if (ingCount == 3) {
            showWalletLayouts();
            animatorContainer.setDisplayedChild(1);
        }
        taskStatusMap.clear();
        // With showWelfareAlways set, a round that is all done or all in progress still shows the
        // content child, but with only the welfare section visible.
        if (showWelfareAlways && (doneCount == 3 || ingCount == 3)) {
            animatorContainer.setDisplayedChild(0);
            welfareLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.new_task_layout).setVisibility(View.GONE);
            findViewById(R.id.daliy_task_layout).setVisibility(View.GONE);
        }
        // The loading dialog stays open while isInitialLoad is set, which is the case after an
        // all-done first round.
        if (isInitialLoad || loadingDialog == null)
            return;
        loadingDialog.dismissDialog();
    }

    public void showWalletLayouts() {
        // The wallet shortcuts and the top layout appear only when the store URL config is not
        // empty; the divider line appears only when both shortcuts are visible.
        if(!TextUtils.isEmpty(UcmConfig.getInstance().getValue("f_store_url"))) {
            walletShoppingMallLayout.setVisibility(View.VISIBLE);
            walletShoppingMallLayout.setOnClickListener(this);
            topLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            walletIndianaLayout.setVisibility(View.VISIBLE);
        }
        if (walletShoppingMallLayout.getVisibility() == View.VISIBLE && walletIndianaLayout.getVisibility() == View.VISIBLE) {
            topLine.setVisibility(View.VISIBLE);
        }
    }
}
