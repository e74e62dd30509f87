/*
 * Detail screen for one game's task. The base onCreate runs readArguments, which takes gameId from
 * the intent, then initViews, then loadData, which fetches the task detail and hands it to
 * TaskDetailLoadConsumer; loadIcon, setupPager and updateButtonState read the resulting beans.
 * updateButtonState chooses the bottom buttons from taskInfo's userTargeted, status and taskType.
 * onClick maps the same fields to login, phone binding, reward, download, launch or photo upload,
 * the last four through base-class methods. As a DownloadTask it swaps the buttons for a progress
 * bar during a download, and its own CompositeDisposable, disposed in onDestroy, holds the detail
 * request.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.download.DownloadTask;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.loltask.bean.TaskDetailBean;
import com.pelrodex.user.loltask.bean.TaskInfoBean;
import com.pelrodex.user.loltask.ui.adapter.GameFragmentPagerAdapter;
import com.pelrodex.user.loltask.ui.fragment.GameIntroduceFragment;
import com.pelrodex.user.loltask.ui.fragment.TaskDetailFragment;
import com.pelrodex.user.loltask.ui.net.TaskHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TaskDetailActivity extends TaskBaseActivity implements View.OnClickListener, DownloadTask{

    private ImageView iconView;

    private TextView nameView;
    private TextView shortDescView;

    private TextView downCountView;
    private TextView gameTypeView;
    private TextView gameSizeView;
    TextView detailTab;
    TextView introduceTab;

    private TextView topDownloadView;

    private NoScrollViewPager viewPager;

    /**
     * Drives the bottom buttons: userTargeted, status, taskType, the remaining count and both
     * reward counts come from it.
     */
    TaskInfoBean taskInfo;

    TaskDetailBean taskDetail;

    private RelativeLayout bottomLayout;
    private RelativeLayout downloadLayout;
    private TextView singleOperationView;
    private TextView doubleOperation1View;
    private TextView doubleOperation2View;

    private LinearLayout doubleOperationLayout;

    private ProgressBar taskProgressBar;

    private boolean fromNotification;

    String pendingValueA;
    String pendingValueB;

    /**
     * Written by resolveActionLabel and read by the launch-or-download clicks, so it holds the
     * last computed answer, not a fresh check.
     */
    private boolean isInstalled;

    private GameFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    TaskDetailFragment taskDetailFragment;
    private GameIntroduceFragment introduceFragment;

    private boolean isTips;

    /**
     * One instance shared by every icon load, caching on disk and in memory.
     */
    public static final DisplayImageOptions imageOptions;
    static{
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        imageOptions = builder.build();
    }

    /**
     * Kept apart from the base class's disposables and holds the detail request.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    public void onProgress(int value,int total) {
        try {
            taskProgressBar.setMax(total);
            taskProgressBar.setProgress(value);
        }catch (Exception e){

        }
    }

    /**
     * value is a string resource id, and showing the single button always hides the double layout.
     */
    public void setActionButton(boolean enabled,int value){
        singleOperationView.setVisibility(View.VISIBLE);
        doubleOperationLayout.setVisibility(View.GONE);
        singleOperationView.setEnabled(enabled);
        singleOperationView.setText(getResources().getString(value));
    }

    public void closeAdvertIfLast(boolean fromPush){
        if(fromPush && activityStack != null && activityStack.size() <= 1){
            Bundle bundle = new Bundle();
            bundle.putBoolean("close_advert",true);
        }
    }

    /**
     * Besides choosing the label, stores the answer in isInstalled for onClick; an empty package
     * name yields task_download and false.
     */
    public int resolveActionLabel(String packageName){
        if(isPackageInstalled(this,packageName)){
            isInstalled = true;
            return R.string.open_game;
        }else{
            isInstalled = false;
            return R.string.task_download;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 shows the loading dialog only when a phone number is on record. Code 109 is the
        // login started from onClick; after a successful login it flags needRefresh and reloads
        // the detail.
        if(2 == requestCode){
            if(!TextUtils.isEmpty(UserManager.getInstance().getPhone())){
                showLoading();
            }
        } else if(109 == requestCode){
            if(UserSession.getInstance().isLoggedIn()){
                needRefresh = true;
                loadData();
            }

            Logger.log("onActivityResult");
        }
    }

    @Override
    public void onBackPressed() {
        if(isTips){
            if(activityStack != null && activityStack.size() <= 2){
                Bundle bundle = new Bundle();
                bundle.putBoolean("close_advert",true);
            }
        }else{
            closeAdvertIfLast(fromNotification);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Indices 0 and 1 match the order in which setupPager adds the task page and the
        // introduction page.
        if(R.id.detail_tab == view.getId()){
            viewPager.setCurrentItem(0);
        }else if(R.id.introduce_tab == view.getId()){
            viewPager.setCurrentItem(1);
        }else if(R.id.single_opration == view.getId()){
            String packageName = gameInfo.getPackageName();
            // Not yet targeted: remembered or current installs block the task unless install_map
            // flags this task id.
            if(taskInfo.getUserTargeted() == 0){
                final String packageInstallKey = "install_map";
                SharedPreferences packageSp = getSharedPreferences(packageInstallKey,MODE_PRIVATE);
                boolean installFlag = packageSp.getBoolean(packageName,false);
                // customFlag is keyed by the task id as a string and bypasses both install checks;
                // installFlag marks a package already seen installed.
                boolean customFlag = packageSp.getBoolean("" + taskDetail.getId(),false);
                if(!customFlag && installFlag){
                    ToastUtil.showToast(this,getResources().getString(R.string.installed_attention));
                    return;
                }

                // The first time the package is found installed it is remembered, so later clicks
                // stop at the check above without asking PackageManager. For example, a click with
                // the game installed toasts and stores true, and a click after uninstalling it
                // still toasts.
                if(!customFlag && isPackageInstalled(this,packageName)){
                    ToastUtil.showToast(this,getResources().getString(R.string.installed_attention));
                    SharedPreferences.Editor editor = packageSp.edit();
                    editor.putBoolean(packageName,true);
                    editor.apply();
                    return;
                }

                String userPhone = UserManager.getInstance().getPhone();
                // Login returns through request code 109, and a logged-in user without a phone
                // must bind one first.
                if(!UserSession.getInstance().isLoggedIn()){
                    ActivityUtil.startActivityForResult(this,LoginActivity.class, 109);
                } else if(TextUtils.isEmpty(userPhone)){
                    AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
                    dialog.setLeftButtonMessage("取消");

                    dialog.setRightButtonMessage(getResources().getString(R.string.goto_bindphone));
                    dialog.setContentMessage(getResources().getString(R.string.attention_bindphone));
                    dialog.setLeftClickListener(new DismissDialogClickListener(this,dialog));
                    dialog.setRightClickListener(new DismissDialogWithBundleClickListener(this, dialog));
                    dialog.showStyleDialog(this);
                } else {
                    showLoading();
                }
            } else {
                // Targeted user: status 2 offers the reward, and status 0 with taskType 1 launches
                // the game when isInstalled is set or downloads it otherwise. Any other case
                // downloads a missing package or opens the photo chooser under request code 1,
                // which the base onActivityResult handles.
                int userStatus = this.taskInfo.getStatus();
                if(2 == userStatus){
                    showRewardDialog(taskInfo.getRewardNum(),taskInfo.getRewardNumB());
                    return;
                } else if(0 == userStatus && 1 == this.taskInfo.getTaskType()){
                    if(isInstalled){
                        launchApp(gameInfo.getPackageName());
                    }else{
                        openDownloadPage(gameId);
                    }
                } else if(!isPackageInstalled(this,packageName)){
                    // An empty id goes to the downloader here, where the branch above passes
                    // gameId.
                    openDownloadPage("");
                } else{
                    openPhotoChooser(1);
                }
            }
        }else if(R.id.double_opration_1 == view.getId()){
            // Depends on isInstalled from the last resolveActionLabel call made by
            // updateButtonState.
            if(isInstalled){
                launchApp(gameInfo.getPackageName());
            }else{
                openDownloadPage("");
            }
        }else if(R.id.double_opration_2 == view.getId()){
            openPhotoChooser(1);
        }else if(R.id.top_download == view.getId()){
            openDownloadPage(gameId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read after super.onCreate, so they are unset while the base hooks run.
        if(getIntent() != null){
            fromNotification = getIntent().getBooleanExtra("GetuiReceiver",false);
            isTips = getIntent().getBooleanExtra("is_tips", false);
        }

        setTitle(getResources().getString(R.string.task_detail_title));

        // Finishes the activity just below this one when it is also a task detail, so two detail
        // screens are not stacked directly; failures such as a missing stack are ignored.
        try {
            if(activityStack.size() > 1){
                Activity activity = activityStack.get(activityStack.size()-2);
                if(activity instanceof TaskDetailActivity){
                    activity.finish();
                }
            }
        }catch (Exception e){

        }

        // The detail request was added to the old container during super.onCreate; wrapping that
        // container in a fresh one keeps it reachable, so disposing compositeDisposable in
        // onDestroy still cancels it.
        CompositeDisposable initialDisposable = compositeDisposable;
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(initialDisposable);
    }

    @Override
    public void onDestroy() {
        // The detail subscriptions are disposed before the base teardown, and the download manager
        // then loses its current url and bound task so neither outlives this screen.
        compositeDisposable.dispose();
        super.onDestroy();
        if(downloadManager != null){
            downloadManager.setCurrentUrl((String) null);
            downloadManager.bindTask((DownloadTask) null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home runs the same advert check as back, finishes through ActivityUtil and returns true
        // to consume the event.
        if (itemId == android.R.id.home) {
            closeAdvertIfLast(fromNotification);
            ActivityUtil.finishActivity(this);
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void readArguments() {
        Intent intent = getIntent();
        if(intent != null){
            gameId = intent.getStringExtra("game_id");
        }
    }

    @Override
    public void loadData() {
        // Runs during super.onCreate and again after login, and the results arrive on the main
        // thread.
        compositeDisposable.add(TaskHelper.INSTANCE.getTaskDetailData(SystemUtil2.getDeviceId(this),gameId,
                SystemUtil2.getClientInfo(this),"3")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskDetailLoadConsumer(this),new TaskDetailErrorConsumer(this)));
    }

    @Override
    public void initViews() {
        // Called from the base onCreate, so the layout is in place before setTitle and before
        // initLoadingViews, which needs its view_animator.
        setContentView(R.layout.activity_task_detail);
        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        shortDescView = (TextView) findViewById(R.id.short_desc);
        downCountView = (TextView) findViewById(R.id.down_count);
        gameTypeView = (TextView) findViewById(R.id.game_type);
        gameSizeView = (TextView) findViewById(R.id.game_size);
        detailTab = (TextView) findViewById(R.id.detail_tab);
        topDownloadView = (TextView) findViewById(R.id.top_download);
        singleOperationView = (TextView) findViewById(R.id.single_opration);
        singleOperationView.setOnClickListener(this);
        doubleOperation1View = (TextView) findViewById(R.id.double_opration_1);
        doubleOperation1View.setOnClickListener(this);
        doubleOperation2View = (TextView) findViewById(R.id.double_opration_2);
        doubleOperation2View.setOnClickListener(this);
        doubleOperationLayout = (LinearLayout) findViewById(R.id.double_opration);
        Logger.log("doubleOpration","" + doubleOperationLayout);

        detailTab.setOnClickListener(this);
        topDownloadView.setOnClickListener(this);
        taskProgressBar = (ProgressBar) findViewById(R.id.task_progress_bar);
        downloadLayout = (RelativeLayout) findViewById(R.id.download_layout);

        introduceTab = (TextView) findViewById(R.id.introduce_tab);
        introduceTab.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        // Swiping is off, so pages change only through the tab clicks in onClick.
        viewPager.setPagingEnabled(false);

        initLoadingViews();
    }
    @Override
    public void start() {
        singleOperationView.setVisibility(View.GONE);
        doubleOperationLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
    }

    public void loadIcon(){
        // Nothing happens until gameInfo is set; the count text gets a fixed suffix and the size
        // gets "M".
        if(gameInfo != null){
            ImageLoader.getInstance().displayImage(gameInfo.getIcon(), iconView, imageOptions, new IconLoadListener(this));
            nameView.setText(gameInfo.getName());
            shortDescView.setText(gameInfo.getShortDesc());
            downCountView.setText(gameInfo.getDownloadCount() + "万人下载");
            gameSizeView.setText(gameInfo.getPackageSize() + "M");
            gameTypeView.setText(gameInfo.getGameType());
        }
    }

    public void showLoading(){
        loadingHelper.showDialog();
    }



    /**
     * Needs both gameInfo and taskInfo. The offscreen limit equals the page count, so neither page
     * is torn down when it goes off screen.
     */
    public void setupPager(){
        introduceFragment = new GameIntroduceFragment();
        Bundle introBundle = new Bundle();
        introBundle.putStringArrayList("pic_list",gameInfo.getScreenshot());
        introBundle.putString("game_desc",gameInfo.getDetailDesc());
        introduceFragment.setArguments(introBundle);

        taskDetailFragment = new TaskDetailFragment();
        Bundle detailBundle = new Bundle();
        detailBundle.putSerializable("task_list",taskInfo.getItems());
        detailBundle.putInt("has_extra",taskInfo.getHas_extra());
        detailBundle.putString("extra_desc",taskInfo.getExtra_desc());
        taskDetailFragment.setArguments(detailBundle);
        fragments.add(taskDetailFragment);

        fragments.add(introduceFragment);

        pagerAdapter = new GameFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(TaskDetailActivity.this));
    }

    public void updateButtonState(){
        // Always shows the bottom bar and hides download progress before choosing buttons;
        // statuses 7 and 8 hide the bar again.
        bottomLayout.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);
        // Untargeted: zero remaining disables the button. Otherwise the receive label gets the
        // count when it is positive, so 3 gives the label followed by (剩余3份), while a negative
        // count leaves the plain label.
        if(taskInfo.getUserTargeted() == 0){
            if(taskInfo.getTargetRemain() == 0){
                setActionButton(false,R.string.task_have_no);
                return;
            }
            setActionButton(true,R.string.task_recieve);
            int num = taskInfo.getTargetRemain();
            if(num <= 0){
                return;
            }
            singleOperationView.setText(getResources().getString(R.string.task_recieve)+"(剩余"+num+"份)");
        }
        else{
            int status = taskInfo.getStatus();
            // Status 0 or 4: taskType 1 shows open or download, and otherwise an installed package
            // shows task_screen and a missing one task_download.
            if(0 == status || 4 == status){
                String packageName = gameInfo.getPackageName();
                if(1 == taskInfo.getTaskType()){
                    int resId = resolveActionLabel(packageName);
                    setActionButton(true,resId);
                } else if(!TextUtils.isEmpty(packageName)){
                    int resId = R.string.task_download;
                    if(isPackageInstalled(this,packageName)){
                        resId = R.string.task_screen;
                    }
                    setActionButton(true,resId);
                }else{
                    // With no package name the double layout shows; resolveActionLabel("") returns
                    // task_download and sets isInstalled false, so button 1 downloads.
                    singleOperationView.setVisibility(View.GONE);
                    doubleOperationLayout.setVisibility(View.VISIBLE);
                    doubleOperation1View.setText(getResources().getString(resolveActionLabel(packageName)));
                }
            }else if(2 == status){
                setActionButton(true,R.string.recieve_attention);
                if(taskDetailFragment != null){
                    taskDetailFragment.bindAllTasks();
                }
            }else if(5 == status){
                setActionButton(false,R.string.task_checking);
                if(taskDetailFragment != null){
                    taskDetailFragment.bindAllTasks();
                }
            }else if(6 == status){
                setActionButton(false,R.string.time_out_failed);
                if(taskDetailFragment != null){
                    taskDetailFragment.bindAllTasks();
                }
            }else if(7 == status || 8 == status){
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }
}
