/*
 * Hosts the main screen: bottom tabs built from a tab list held in ValueHolder, each showing or
 * hiding a Fragment in content_layout. onCreate runs initHome, which registers with EventBus,
 * builds the tabs, selects the default tab after layout and starts requests for splash settings,
 * new agreement text and a version check, whose subscriptions share one CompositeDisposable
 * disposed in onDestroy. Each onResume fetches the message list again, and a posted MessageBean
 * toggles the red dot on the last tab. The splash settings stored here are what AppFlashActivity
 * reads on a later launch.
 */
package com.pelrodex.home.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.net.upgrade.UpgradeManager;
import com.evvenix.player.control.PlaySettings;
import com.evvenix.push.receiver.PushManager;
import com.bumptech.glide.Glide;
import com.meituan.android.walle.WalleChannelReader;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.component.HomeUserHelper;
import com.pelrodex.home.R;
import com.pelrodex.home.main.entity.AppFlashBean;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.router.component.ILSCSService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.router.entity.MessageBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import app.crash.CrashHandler;
import app.device.Analytics;
import app.device.PreferenceStore;
import app.state.ValueHolder;
import common.lua.LuaEngine;
import common.lua.LuaFileUtil;
import common.lua.LuaScriptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {

    /**
     * Replaced in setupBottomTabs by the list from ValueHolder, where each entry also gets its tab
     * view, which selectTab needs.
     */
    List<BeanHomeConfig> tabConfigs = new ArrayList<>();
    /**
     * Install time as epoch seconds in a string, read from preferences or created by the first
     * fetchMessageList.
     */
    String installTime = "";

    /**
     * Sent with the message-list request; it is reloaded from preferences only when no user id is
     * set, otherwise it keeps its current value, starting at "0".
     */
    String maxReadAnnouncementId = "0";

    private Date lastBackPressDate;

    /**
     * -1 means no tab is selected yet, so the first selectTab call with a valid index always runs
     * a transaction.
     */
    private int currentTabIndex = -1;

    View tabLayout;

    LinearLayout bottomTabs;

    /**
     * Created in initHome; onDestroy disposes it without a null check, so it relies on onCreate
     * having reached initHome.
     */
    private CompositeDisposable disposables;

    Handler handler = new Handler();


    void selectTab(int index) {
        // Indexes at or past the end of the list are ignored.
        if (tabConfigs == null || tabConfigs.size() <= index) {
            return;
        }
        BeanHomeConfig config = tabConfigs.get(index);
        // Selecting the current tab again does not switch; if its fragment implements Runnable,
        // run is called on it instead.
        if (index == currentTabIndex) {
            if (config.fragment instanceof Runnable) {
                ((Runnable) config.fragment).run();
            }
            return;
        }
        currentTabIndex = index;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Every tab is visited: the chosen fragment is shown, or added on first use, and other
        // fragments already added are hidden, so each fragment is added at most once and keeps its
        // state between switches.
        for (int i = 0; i < tabConfigs.size(); i++) {
            Fragment fragment = tabConfigs.get(i).fragment;
            boolean sel;
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.content_layout, fragment);
                }
                sel = true;
            } else {
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
                sel = false;
            }

            // The selected state goes to the tab view and its direct children, so icon and title
            // change together.
            View view = tabConfigs.get(i).clickView;
            view.setSelected(sel);
            if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup) view).getChildCount();
                for (int j = 0; j < childCount; j++) {
                    ((ViewGroup) view).getChildAt(j).setSelected(sel);
                }
            }
        }
        // Committing while allowing state loss avoids an exception when a switch happens after
        // state was saved.
        ft.commitAllowingStateLoss();
    }


    /**
     * Preloads the image into Glide's cache and stores its url, which AppFlashActivity's
     * loadFlashImage reads on a later launch.
     */
    private String showFlashImage(String splash) {
        Glide.with(this).load(splash).submit();
        PreferenceStore.putString("home_app_flash", "flash_url", splash);
        return "";
    }


    private void requestPushPermission() {
        // The dialog is offered once; after it has been shown, later calls only start push when
        // push_msg_is_allow was stored as true.
        if (PreferenceStore.getBoolean("home_push_action_show", false)) {
            if (PreferenceStore.getBoolean("push_msg_is_allow", false)) {
                PushManager.initPush();
            }
            return;
        }
        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("是否允许掌游宝向您推送资讯或评论提醒的相关信息？");
        dialog.setLeftButtonMessage("拒绝");
        dialog.setRightButtonMessage("允许");
        dialog.setLeftClickListener(new PushRejectClickListener(this, dialog));
        dialog.setRightClickListener(new PushEnableClickListener(this, dialog));
        dialog.showStyleDialog(this);
        // The shown flag is stored as soon as the dialog appears, before the user answers.
        PreferenceStore.putBoolean("home_push_action_show", true);
    }

    private void reportAppStart() {
        // Skips the version check if the activity is already finishing; the channel passed is read
        // from the APK with Walle.
        if (isFinishing()) {
            return;
        }
        UpgradeManager.getInstance().checkVersion(this, disposables, new HomeNetCallbackAdapter(this), false, WalleChannelReader.getChannel(this));
    }

    /**
     * Stores the server's flash_open switch whenever data arrives, but the image url only when it
     * is non-empty, so an earlier url stays in use while flash_open is true. Errors are only
     * printed.
     */
    private void fetchAppFlash() {
        final CompositeDisposable disposable = disposables;
        disposable.add(
                HomeNetHelper.INSTANCE.getAppFlash()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result == null) {
                                return;
                            }

                            AppFlashBean config = result.getData();
                            if (config == null) {
                                return;
                            }


                            PreferenceStore.putBoolean("home_app_flash", "flash_open", config.isIs_open());
                            String splash = config.getImg_url();
                            if (TextUtils.isEmpty(splash)) {
                                return;
                            }

                            splash = showFlashImage(splash);
                        }, throwable -> {
                            throwable.printStackTrace();
                        }));
    }

    /**
     * Results go to AgreementConsumer and AgreementErrorConsumer on the main thread, with the
     * subscription held in disposables.
     */
    private void fetchNewAgreement() {
        final CompositeDisposable disposable = disposables;
        disposable.add(
                HomeNetHelper.INSTANCE.getNewAgreement()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgreementConsumer(this), new AgreementErrorConsumer(this)));
    }

    private void fetchMessageList() {
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            maxReadAnnouncementId = (String) PrefsUtils.getPreference("message_flag_accord", "max_read_announcement_id", "");
        }
        String installTime = (String) PrefsUtils.getPreference("message_flag_accord", "installTime", "");
        // The first call stores the current epoch seconds, so every later call sends the same
        // install time.
        if (TextUtils.isEmpty(installTime)) {
            installTime = String.valueOf(System.currentTimeMillis() / 1000);
            PrefsUtils.putPreference("message_flag_accord", "installTime", installTime);
        }

        this.installTime = installTime;
        // A new request is added on every onResume, and its result is handled by
        // MessageCountConsumer.
        disposables.add(
                HomeNetHelper.INSTANCE.getMyMessageList(installTime, maxReadAnnouncementId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MessageCountConsumer(this), new MessageErrorConsumer(this)));
    }


    /**
     * Order matters here: disposables must exist before the fetch methods add to it, and the tab
     * views must exist before selectDefaultTab posts to tabLayout.
     */
    private void initHome() {
        CrashHandler.getInstance().init(this);
        Analytics.initCrashSdk();

        // 延迟初始化
        handler.postDelayed(new HomeInitRunnable(this), 5000);

        EventBus.getDefault().register(this);
        disposables = new CompositeDisposable();
        setupBottomTabs();
        selectDefaultTab();
        fetchAppFlash();
        fetchNewAgreement();

        PlaySettings.setUseNetwork(false);
        // 不静音
        PreferenceStore.putBoolean("video_need_mute", false);

        if (UserSession.getInstance().isLoggedIn()) {
            HomeUserHelper.updateUserInfo();
        }

        requestPushPermission();
        reportAppStart();
        copyLuaScripts();
    }

    private void selectDefaultTab() {
        // Posting to tabLayout delays the tab reset until the view is attached, after onCreate has
        // returned.
        tabLayout.post(new HomeTabResetRunnable(this));
    }

    private void copyLuaScripts() {
        // 复制lua文件
        LuaEngine.getInstance().init(this);


        // A missing script file is copied from assets on a background thread, and loadScript is
        // not called on that path; when the file exists, it is loaded at once.
        if (!new File(LuaFileUtil.getScriptPath(BaseApplication.appContext)).exists()) {
            new Thread(() -> {
                try {
                    LuaFileUtil.copyAssetScript(BaseApplication.appContext, "lua/coc_api_request.lua", "coc_api_request.lua");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            LuaScriptManager.getInstance().loadScript();
        }
    }

    private void migrateCardGroups() {
        // The service is looked up by simple class name; any failure, such as a missing service or
        // a failed cast, is printed and ignored.
        if (AppStateUtil.needsCardGroupMigration()) {
            try {
                ILSCSService service = (ILSCSService) RouterRegister.getInstance().getService(ILSCSService.class.getSimpleName());
                service.migrateOldCardGroup(HomeActivity.this);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void setupBottomTabs() {
        tabLayout = findViewById(R.id.tab_layout);

        bottomTabs = findViewById(R.id.llBottomTabs);
        bottomTabs.removeAllViews();
        // Unchecked cast: ValueHolder must already hold the tab list when this activity starts.
        tabConfigs = (List<BeanHomeConfig>) ValueHolder.getInstance().getValue();

        for (BeanHomeConfig tabInfo : tabConfigs) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_home_bottomtab, bottomTabs, false);
            ImageView icon = tabView.findViewById(R.id.ivIcon);
            TextView name = tabView.findViewById(R.id.tvTitle);

            icon.setImageResource(tabInfo.icon);
            name.setText(tabInfo.title);

            bottomTabs.addView(tabView);

            // clickView is what selectTab marks as selected later.
            tabInfo.clickView = tabView;
            tabView.setOnClickListener(new HomeConfigClickListener(this, tabInfo));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageCount(MessageBean bean) {
        // An unread count above zero shows the red dot on the last tab view, and zero hides it; at
        // least one tab view must exist.
        if (bean.getUnReadMsgCount() > 0) {
            bottomTabs.getChildAt(bottomTabs.getChildCount() - 1).findViewById(R.id.red_point).setVisibility(View.VISIBLE);
        } else {
            bottomTabs.getChildAt(bottomTabs.getChildCount() - 1).findViewById(R.id.red_point).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to all tab fragments, whether added or not, so each must
        // ignore request codes it does not own.
        for (BeanHomeConfig tabInfo : tabConfigs) {
            tabInfo.fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        Date now = new Date();
        // A press within 2000 ms of the previous one exits, and any other press shows a hint.
        // Example: presses at 0 and 1500 ms exit; presses at 0 and 2500 ms show the toast twice.
        // The exit finishes the activity, kills the process and calls System.exit, which ends the
        // whole app.
        if (lastBackPressDate == null || now.getTime() - lastBackPressDate.getTime() >= 2000) {
            ToastUtil.showToast("再按一次退出程序");
        } else {
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        // The time is updated on every press, so each press is compared with the one just before
        // it.
        lastBackPressDate = new Date();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate stops old tab fragments from
        // being restored; setupBottomTabs attaches the fragments from ValueHolder fresh.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", (Parcelable) null);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity_start);

        hideActionBar();
        initHome();
        migrateCardGroups();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // An intent with pageNum switches the tab, and any exception is caught and printed.
            if (intent.hasExtra("pageNum")) {
                selectTab(intent.getIntExtra("pageNum", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchMessageList();
    }

    /**
     * One bottom tab: the fragment it shows, its label and icon resource, plus clickView, which
     * setupBottomTabs assigns.
     */
    public static class BeanHomeConfig implements Serializable {
        Fragment fragment;
        String title;
        int icon;
        View clickView;

        public BeanHomeConfig(Fragment fragment, String title, int icon) {
            this.fragment = fragment;
            this.title = title;
            this.icon = icon;
        }

    }
}
