/*
 * Shows one game's task detail and drives its bottom action through receiving the task,
 * downloading or opening the game, uploading screenshots and claiming the reward. onCreate reads
 * the game id from the intent, binds the views and creates a TaskDetailPresenter, and onResume
 * asks that presenter to reload. bindTaskDetail takes a TaskDetailBean, fills the header, builds
 * the two pager pages on first load and works out the button state again. Clicks are routed by
 * view id in onClick. Network calls go through TaskHelper on the io scheduler, and their results
 * arrive on the main thread at the small consumer and listener classes in this package, which read
 * and change the activity's package-visible fields. The install_map SharedPreferences file is
 * shared with TaskSuccessConsumer to remember installed packages and received tasks.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.philer.activity.ActivityBase;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.RequestBodyUtil;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.loltask.bean.GameInfoBean;
import com.pelrodex.user.loltask.bean.TaskDetailBean;
import com.pelrodex.user.loltask.bean.TaskInfoBean;
import com.pelrodex.user.loltask.ui.RewardDialogfragment;
import com.pelrodex.user.loltask.ui.adapter.GameFragmentPagerAdapter;
import com.pelrodex.user.loltask.ui.fragment.GameIntroduceFragment;
import com.pelrodex.user.loltask.ui.fragment.PicClickCallback;
import com.pelrodex.user.loltask.ui.fragment.TaskDetailFragment;
import com.pelrodex.user.loltask.ui.net.TaskHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.ui.GlideImageLoader;
import app.device.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PicClickCallback so that a picture tapped on either pager page opens in
 * ImageDetailActivity.
 */
public class ActivityNewTaskDetail extends ActivityBase implements View.OnClickListener, PicClickCallback {

    /**
     * Read from the game_id intent extra; sent with the receive, reward and screenshot requests
     * and passed to openLink by the type 1 and top download actions.
     */
    public String gameId;
    private String overviewId;
    private String targetId;

    /**
     * Set from the GetuiReceiver extra, false when it is absent.
     */
    private boolean fromGetui;

    /**
     * Set from the is_tips extra, false when it is absent.
     */
    private boolean isTips;
    /**
     * Set after a successful login (request 109) so the next bindTaskDetail binds the header
     * again; cleared at the end of every bind.
     */
    private boolean needRefresh;
    /**
     * Holds the result of the last getInstallActionText call; onClick reads it for task type 1 and
     * for the first double button instead of checking the install state again.
     */
    private boolean isGameInstalled;

    // 允许上传的图片最大数量
    private int uploadNum;

    /**
     * 上传的图片列表
     */
    List<String> picturePaths = new ArrayList<>();

    ImageView iconView;
    private TextView nameView;
    private TextView shortDescView;
    private TextView downloadCountView;
    private TextView gameTypeView;
    private TextView gameSizeView;

    //game detail tab
    TextView detailTab;
    View detailTabDivider;

    //game introduce tab
    TextView introduceTab;
    View introduceTabDivider;

    private TextView topDownloadView;

    private TextView singleOperationButton;
    private TextView doubleOperation1Button;
    private LinearLayout doubleOperationLayout;
    private TextView doubleOperation2Button;
    private RelativeLayout bottomLayout;
    private RelativeLayout downloadLayout;
    private ProgressBar taskProgressBar;
    private NoScrollViewPager viewPager;

    /**
     * Filled once by initFragments: index 0 is the task detail page and index 1 the introduce
     * page, matching the two tab ids handled in onClick.
     */
    private ArrayList<Fragment> fragments;
    private GameFragmentPagerAdapter pagerAdapter;

    private TaskDetailFragment taskDetailFragment;
    private GameIntroduceFragment introduceFragment;

    /**
     * Latest bean given to bindTaskDetail; gameInfo and taskInfo are its basic and task parts, and
     * bindTaskDetail may overwrite the task type and reward numbers of taskInfo from its items.
     */
    TaskDetailBean taskDetail;
    GameInfoBean gameInfo;
    private TaskInfoBean taskInfo;

    /**
     * 首次加载标志
     */
    private boolean firstLoad = true;
    /**
     * 奖励类型
     */
    public String rewardType = "";
    /**
     * 选中的任务ID
     */
    int taskId;

    /**
     * 任务下载、安装、运行处理
     */
    TaskDetailPresenter installHelper;

    /**
     * Shared with the consumer classes, which dismiss it when a request finishes.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null) {
            fromGetui = getIntent().getBooleanExtra("GetuiReceiver", false);
            isTips = getIntent().getBooleanExtra("is_tips", false);
            gameId = getIntent().getStringExtra("game_id");
        }
        initViews();
        initDownloader();
    }

    /**
     * Creates a new presenter and attaches this activity to it. It is called again after login,
     * after a task is received and after the reward result is confirmed, so those reloads run
     * through a new instance.
     */
    public void initDownloader() {
        installHelper = new TaskDetailPresenter();
        installHelper.attach(this);
    }

    /**
     * Binds the views and their listeners. The pager is made non-swipeable, so pages change only
     * through the two tabs.
     */
    public void initViews() {
        this.setContentView(R.layout.activity_task_detail);
        ((TextView) this.findViewById(R.id.tvTitle)).setText("福利任务");
        this.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        iconView = this.findViewById(R.id.icon);
        nameView = this.findViewById(R.id.name);
        shortDescView = this.findViewById(R.id.short_desc);
        downloadCountView = this.findViewById(R.id.down_count);
        gameTypeView = this.findViewById(R.id.game_type);
        gameSizeView = this.findViewById(R.id.game_size);
        detailTab = this.findViewById(R.id.detail_tab);
        detailTabDivider = findViewById(R.id.detail_tab_divider);
        introduceTabDivider = findViewById(R.id.introduce_tab_divider);
        topDownloadView = this.findViewById(R.id.top_download);
        singleOperationButton = this.findViewById(R.id.single_opration);
        singleOperationButton.setOnClickListener(this);
        doubleOperation1Button = this.findViewById(R.id.double_opration_1);
        doubleOperation1Button.setOnClickListener(this);
        doubleOperation2Button = this.findViewById(R.id.double_opration_2);
        doubleOperation2Button.setOnClickListener(this);
        doubleOperationLayout = this.findViewById(R.id.double_opration);
        Logger.log("doubleOpration", "" + doubleOperationLayout);
        detailTab.setOnClickListener(this);
        topDownloadView.setOnClickListener(this);
        taskProgressBar = this.findViewById(R.id.task_progress_bar);
        downloadLayout = this.findViewById(R.id.download_layout);
        introduceTab = this.findViewById(R.id.introduce_tab);
        introduceTab.setOnClickListener(this);
        bottomLayout = this.findViewById(R.id.bottom_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setPagingEnabled(false);
    }

    /**
     * Needs gameInfo and taskInfo to be set, so it runs only from the first bindTaskDetail.
     * Setting the offscreen limit to the page count (2) keeps both pages loaded instead of
     * rebuilding them when the user switches tabs.
     */
    public void initFragments() {
        introduceFragment = new GameIntroduceFragment();
        Bundle bundle1 = new Bundle();
        ArrayList<String> screenshots = gameInfo.getScreenshot();
        bundle1.putStringArrayList("pic_list", screenshots);
        bundle1.putString("game_desc", gameInfo.getDetailDesc());
        introduceFragment.setArguments(bundle1);
        introduceFragment.setPicClickListener(this);

        taskDetailFragment = new TaskDetailFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("task_list", taskInfo.getItems());
        bundle2.putInt("has_extra", taskInfo.getHas_extra());
        bundle2.putString("extra_desc", taskInfo.getExtra_desc());
        taskDetailFragment.setArguments(bundle2);
        taskDetailFragment.setPicClickListener(this);
        fragments.add(taskDetailFragment);

        fragments.add(introduceFragment);

        pagerAdapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Picks the bottom action from taskInfo. For a task the user has not taken, a remaining count
     * of 0 disables the button with task_have_no. Any other count enables task_recieve and appends
     * the count when it is positive: a count of 3 gives the receive text followed by (剩余3份). A
     * negative count keeps the plain receive text.
     */
    public void updateBottomButtons() {
        bottomLayout.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);
        if (taskInfo.getUserTargeted() == 0) {
            if (taskInfo.getTargetRemain() == 0) {
                setSingleButtonState(false, R.string.task_have_no);
            } else {
                setSingleButtonState(true, R.string.task_recieve);
                int targetRemain = taskInfo.getTargetRemain();
                if (targetRemain > 0) {
                    singleOperationButton.setText(getResources().getString(R.string.task_recieve) + "(剩余" + targetRemain + "份)");
                }
            }
            return;
        }
        // A taken task branches on its status: 0 and 4 offer install or open actions, 5, 2 and 6
        // set a fixed text and stop the page's countdown, 7 and 8 hide the bar, and any other
        // status leaves the buttons as they were.
        int status = taskInfo.getStatus();
        if (status == 0 || status == 4) {
            String packageName = gameInfo.getPackageName();
            // Task type 1 takes its text from getInstallActionText, which also updates
            // isGameInstalled for the click handler.
            if (1 == taskInfo.getTaskType()) {
                setSingleButtonState(true, getInstallActionText(packageName));
            } else {
                // An empty package name switches to the two-button layout. The first button still
                // takes its text from getInstallActionText, which also sets isGameInstalled.
                if (TextUtils.isEmpty(packageName)) {
                    singleOperationButton.setVisibility(View.GONE);
                    doubleOperationLayout.setVisibility(View.VISIBLE);
                    doubleOperation1Button.setText(getResources().getString(getInstallActionText(packageName)));
                    return;
                }
                // Otherwise an installed game offers task_screen and a missing one offers
                // task_download.
                boolean isInstalled = installHelper.isAppInstalled(this, packageName);
                int actionText = isInstalled ? R.string.task_screen : R.string.task_download;
                setSingleButtonState(true, actionText);
            }
            return;
        }
        if (5 == status) {
            setSingleButtonState(false, R.string.task_checking);
            // taskDetailFragment stays null until initFragments runs, so the countdown is
            // cancelled only once the pages exist.
            if (taskDetailFragment == null) return;
            taskDetailFragment.cancelCountDown();
            return;
        }
        if (2 == status) {
            setSingleButtonState(true, R.string.recieve_attention);
            if (taskDetailFragment == null) return;
            taskDetailFragment.cancelCountDown();
            return;
        }
        if (6 == status) {
            setSingleButtonState(false, R.string.time_out_failed);
            if (taskDetailFragment == null) return;
            taskDetailFragment.cancelCountDown();
            return;
        }
        if (7 == status || 8 == status) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the single button and hides the two-button layout, which reverses any earlier switch
     * to the double layout.
     */
    public void setSingleButtonState(boolean enable, int resId) {
        singleOperationButton.setVisibility(View.VISIBLE);
        doubleOperationLayout.setVisibility(View.GONE);
        singleOperationButton.setEnabled(enable);
        singleOperationButton.setText(getResources().getString(resId));
    }

    /**
     * 接收任务，并设置接收状态到SharedPreference中
     */
    public void receiveTask() {
        Analytics.onEvent(this, "m_w_my_tasks_receive");
        loadingDialog.show();
        // The remaining count is sent as a string. Success goes to TaskSuccessConsumer and failure
        // to TaskErrorConsumer, and both dismiss the loading dialog shown above.
        TaskHelper.INSTANCE.getTask(gameId, "" + taskInfo.getTargetRemain(), this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskSuccessConsumer(this), new TaskErrorConsumer(this));
    }


    /**
     * Returns open_game when the game is installed and task_download when it is not, and stores
     * the answer in isGameInstalled as a side effect.
     */
    public int getInstallActionText(String packageName) {
        boolean isInstalled = installHelper.isAppInstalled(this, packageName);
        if (isInstalled) {
            isGameInstalled = true;
            return R.string.open_game;
        }
        isGameInstalled = false;
        return R.string.task_download;
    }

    /**
     * Shows a one-button message dialog whose content is the given text, with EmptyClickListener
     * as its click listener.
     */
    public void showMessageDialog(String package_name) {
        AnzoUiDialog7Fragment fragment = new AnzoUiDialog7Fragment();
        fragment.setClickListener(new EmptyClickListener(this));
        fragment.setContentMessage2(package_name);
        fragment.setCloseButtonText("关闭");
        String title = getString(R.string.dialog7_title);
        fragment.setTitleMessage(title);
        fragment.show(getSupportFragmentManager(), "fragmentDlg");
    }

    /**
     * 上传任务截图
     */
    public void uploadTaskPictures() {
        //截图地址数组
        String task_info = JSON.toJSONString(picturePaths);
        // picturePaths is sent as a JSON array string, so two paths a and b give ["a","b"], while
        // the single picture field is sent empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("params[taskId]", "" + taskId);
        params.put("params[picture]", "");
        params.put("params[pictures]", task_info + "");
        params.put("params[mobileGameId]", gameId);
        // Success goes to UploadSuccessConsumer and failure to UploadFailureConsumer.
        TaskHelper.INSTANCE.uploadTaskPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadSuccessConsumer(this), new UploadFailureConsumer(this));
    }

    /**
     * Uploads only the image at fromIndex, as one file with total 1 and sort 0. The success
     * consumer receives the whole list and the index.
     */
    public void uploadImages(ArrayList<ImageItem> uploadImageList, int fromIndex) {
        // 展示上传图片进度框
        loadingDialog.setMessage("上传中...");
        loadingDialog.show();

        Map params = new HashMap<>();
        params.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
        params.put("params[attachment_type]", RequestBodyUtil.create("8"));
        params.put("params[game]", RequestBodyUtil.create(AppStateUtil.getSignature()));
        params.put("params[sort]", RequestBodyUtil.create("0"));
        params.put("params[total]", RequestBodyUtil.create("1"));
        // 上传图片
        ImageItem imageItem = uploadImageList.get(fromIndex);
        // The key puts a filename attribute after the part name, so the image's name is sent with
        // the file part.
        params.put("file\"; filename=\"" + imageItem.name, RequestBodyUtil.create(new File(imageItem.path + "")));
        TaskHelper.INSTANCE.upLoadImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadImageConsumer(this, uploadImageList, fromIndex), new UploadErrorConsumer(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 receives the task once a phone number is set. Request 109 follows
        // LoginActivity and, if the user is now logged in, flags a header refresh, rebuilds the
        // presenter and reloads. Request 1 carries the image picker result.
        if (2 == requestCode) {
            String phone = UserManager.getInstance().getPhone();
            if (!TextUtils.isEmpty(phone)) {
                receiveTask();
            }
        } else if (109 == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                needRefresh = true;
                initDownloader();
                refreshDownloadStatus();
            }
            Logger.log("onActivityResult");
        } else if (requestCode == 1) {
            try {
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Earlier paths are cleared before the first image (index 0) is uploaded, so a new
                // selection replaces the old one. Any exception, such as a null data intent, is
                // printed and the upload is skipped.
                picturePaths.clear();
                uploadImages(images, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands off to the presenter. It runs on every resume, after login, after a task is received
     * and after the reward result is confirmed.
     */
    final void refreshDownloadStatus() {
        installHelper.loadGameDetail();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    /**
     * Routes clicks by view id: the tabs switch pager pages, and the other buttons act on the
     * current task state.
     */
    @Override
    public void onClick(View view) {
        if (R.id.detail_tab == view.getId()) {
            viewPager.setCurrentItem(0);
        } else if (R.id.introduce_tab == view.getId()) {
            viewPager.setCurrentItem(1);
        } else if (R.id.single_opration == view.getId()) {
            String packageName = gameInfo.getPackageName();
            // For a task the user has not taken, install_map is checked first. A package recorded
            // as installed, or one installed now, blocks receiving unless this task's id is
            // already marked as received. A package found installed at this point is recorded, so
            // later taps are blocked without checking again.
            if (0 == taskInfo.getUserTargeted()) {
                SharedPreferences shared = this.getSharedPreferences("install_map", MODE_PRIVATE);
                boolean hasInstalled = shared.getBoolean(packageName, false);
                boolean hasReceived = shared.getBoolean(taskDetail.getId()+"", false);
                if (!hasReceived && hasInstalled) {
                    ToastUtil.showToast(this,getResources().getString(R.string.installed_attention));
                    return;
                } else {
                    boolean isInstalled1 = installHelper.isAppInstalled(this, packageName);
                    if (!hasReceived && isInstalled1) {
                        ToastUtil.showToast(this,getResources().getString(R.string.installed_attention));
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putBoolean(packageName, true);
                        editor.apply();
                        return;
                    }
                }
                // Past that check, a logged-out user is sent to LoginActivity (request 109), a
                // user with a phone number receives the task, and a user without one gets the
                // bind-phone dialog.
                String phone = UserManager.getInstance().getPhone();
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityUtil.startActivityForResult(this, LoginActivity.class, 109);
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        receiveTask();
                    } else {
                        AnzoUiDialog1Fragment fragment = DialogFactory.createDialog1();
                        fragment.setLeftButtonMessage("取消");
                        fragment.setRightButtonMessage(getResources().getString(R.string.goto_bindphone));
                        fragment.setContentMessage(getResources().getString(R.string.attention_bindphone));
                        fragment.setLeftClickListener(new DismissDialogClickListener(this, fragment));
                        fragment.setRightClickListener(new BindAccountClickListener(this, fragment));
                        fragment.showStyleDialog(this);
                    }
                }
            } else {
                int status = taskInfo.getStatus();
                // Status 2 offers the reward. Status 0 with task type 1 downloads or opens the
                // game according to the stored isGameInstalled. Any other status downloads the
                // game if it is missing and otherwise opens the picker for screenshots.
                if (2 == status) {
                    int rewardNumA = taskInfo.getRewardNum();
                    int rewardNumB = taskInfo.getRewardNumB();
                    showRewardDialog(rewardNumA, rewardNumB);
                } else if (status == 0 && 1 == taskInfo.getTaskType()) {
                    if (!isGameInstalled) {
                        String downloadUrl = gameInfo.getDownloadUrl();
                        installHelper.openLink(gameId, downloadUrl);

                    } else {
                        installHelper.launchApp(gameInfo.getPackageName());
                    }
                } else {
                    boolean isInstalled1 = installHelper.isAppInstalled(this, packageName);
                    if (!isInstalled1) {
                        String downloadUrl = gameInfo.getDownloadUrl();
                        // This path passes an empty game id to openLink, unlike the top download
                        // button and the type 1 case.
                        installHelper.openLink("", downloadUrl);
                    } else {
                        openImagePicker(1);
                    }
                }
            }
        } else if (R.id.double_opration_1 == view.getId()) {
            // The first double button relies on the isGameInstalled value set when
            // updateBottomButtons chose its text.
            if (!isGameInstalled) {
                installHelper.openLink("", gameInfo.getDownloadUrl());
            } else {
                installHelper.launchApp(gameInfo.getPackageName());
            }
        } else if (R.id.double_opration_2 == view.getId()) {
            openImagePicker(1);
        } else if (R.id.top_download == view.getId()) {
            installHelper.openLink(gameId, gameInfo.getDownloadUrl());
        }
    }

    /**
     * Takes a task detail bean and refreshes all screen state from it.
     */
    public void bindTaskDetail(TaskDetailBean taskDetail) {
        this.taskDetail = taskDetail;
        overviewId = taskDetail.getOverviewId();
        targetId = taskDetail.getTargetId();
        gameInfo = this.taskDetail.getBasicInfo();
        taskInfo = this.taskDetail.getTaskInfo();
        ArrayList<TaskInfoBean.TaskItemsDetailBean> tasks = taskInfo.getItems();
        // uploadNum starts from the first item's limit; a taken task may overwrite it below.
        if (null != tasks && taskInfo.getItems().size() > 0) {
            uploadNum = taskInfo.getItems().get(0).getUploadNum();
        }

        // The header and pages are built only once. Later binds only hand the new list to the
        // existing task page, and they bind the header again only when a login has set
        // needRefresh.
        if (firstLoad) {
            bindGameInfo();
            initFragments();
        }else{
            taskDetailFragment.setTaskList(tasks);
        }
        if (needRefresh) {
            bindGameInfo();
        }

        firstLoad = false;
        needRefresh = false;
        // For a taken task, each item whose status is not -1 overwrites taskId, the task type and
        // uploadNum, so the last such item wins. With statuses -1, 0, 2 the third item is chosen,
        // and its status 2 also copies its reward numbers into taskInfo.
        if (1 == taskInfo.getUserTargeted() && null != tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfoBean.TaskItemsDetailBean task = tasks.get(i);
                if (null == task) continue;
                int status = task.getStatus();
                if (-1 == status) continue;
                if (2 == status) {
                    taskInfo.setRewardNum(task.getRewardNum());
                    taskInfo.setRewardNumB(task.getRewardNumB());
                }
                taskId = task.getTaskId();
                taskInfo.setTaskType(task.getCheckType());
                uploadNum = task.getUploadNum();
            }
        }
        // The buttons are updated after the loop because they read the task type it just wrote.
        updateBottomButtons();
        int visible = View.VISIBLE;
        // An empty download URL hides the top download view, the first double button and the
        // towDivider view.
        if (TextUtils.isEmpty(gameInfo.getDownloadUrl())) {
            visible = View.GONE;
        }
        topDownloadView.setVisibility(visible);
        doubleOperation1Button.setVisibility(visible);
        findViewById(R.id.towDivider).setVisibility(visible);
    }


    /**
     * Does nothing while gameInfo is null; the download count and size texts get fixed suffixes.
     */
    public void bindGameInfo() {
        if (gameInfo == null) {
            return;
        }
        GlideImageLoader.getInstance().load(iconView, gameInfo.getIcon(), R.dimen.dp_10, R.drawable.img_placeholder_10dp);
        nameView.setText(gameInfo.getName());
        shortDescView.setText(gameInfo.getShortDesc());
        downloadCountView.setText(gameInfo.getDownloadCount() + "万人下载");
        gameSizeView.setText(gameInfo.getPackageSize() + "M");
        gameTypeView.setText(gameInfo.getGameType());
    }

    /**
     * When both amounts are positive, a dialog lets the user pick option a or b, and each option's
     * listener sets rewardType and sends the request. Otherwise rewardType is set to whichever
     * amount is positive. If neither is positive, rewardType keeps its previous value (initially
     * empty) and the request is still sent.
     */
    public void showRewardDialog(int numA, int numB) {
        if (numA > 0 && numB > 0) {
            RewardDialogfragment rewardDialogfragment = new RewardDialogfragment();
            Bundle bundle = new Bundle();
            bundle.putString("rewardNum", numA + "");
            bundle.putString("rewardNumB", numB + "");
            rewardDialogfragment.setArguments(bundle);
            rewardDialogfragment.showDialog((FragmentActivity) this);
            rewardDialogfragment.setBottomClickListener(new RewardOptionAClickListener(this, rewardDialogfragment));
            rewardDialogfragment.setTopClickListener(new RewardOptionBClickListener(this, rewardDialogfragment));
        } else {
            if (numA > 0) {
                rewardType = "a";
            } else if (numB > 0) {
                rewardType = "b";
            }
            requestReward(taskId);
        }
    }

    /**
     * Sends the device's Android id under the label android_id, together with gameId, the task id
     * and rewardType. Success shows the result dialog, and an error only dismisses the loading
     * dialog.
     */
    final void requestReward(int taskId) {
        TaskHelper.INSTANCE.getReward("android_id", SystemUtil2.getAndroidId(this), gameId, taskId + "", rewardType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultDialogConsumer(this), new LoadingErrorConsumer(this));
    }

    @Override
    protected void onResume() {
        // Asks the presenter to reload each time the screen comes back, including right after
        // onCreate.
        super.onResume();
        refreshDownloadStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPicClick(ArrayList<String> urls, int index) {
        ImageDetailActivity.startWithPicList(this, urls, index);
    }

    /**
     * The limit comes from the task page's selected task, not from the uploadNum field, and is
     * raised to at least 1: 0 becomes 1 and 3 stays 3. Any exception, such as the task page not
     * existing yet, skips opening the picker without a message.
     */
    public void openImagePicker(int type) {
        try {
            int maxUploadNum = taskDetailFragment.selectedTask.getUploadNum();
            maxUploadNum = maxUploadNum > 1 ? maxUploadNum : 1;
            ImagePickerHelper.setSelectLimit(maxUploadNum);
            ImagePickerHelper.open(this, new ArrayList<ImageItem>(), type);
        } catch (Exception e) {
        }
    }
}
