/*
 * Settings screen that shows login-dependent rows, the app version, the push preference, the
 * server environment and the total size of several cache folders, and routes each row tap through
 * one shared click listener. Cache clearing is debounced and confirmed through a dialog. Logout is
 * confirmed through another dialog that fires a server logout, clears local user and push state,
 * posts a LogoutEvent and closes the screen. A CompositeDisposable created in initViews holds
 * network subscriptions until onDestroy. The activity stays registered with EventBus from onCreate
 * to onDestroy, so a successful LogOffEvent can hide the logged-in rows.
 */
package com.pelrodex.user.setting.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;
import app.device.PreferenceStore;

import com.evvenix.push.receiver.PushManager;
import com.bumptech.glide.Glide;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.event.LogOffEvent;
import com.pelrodex.user.event.LogoutEvent;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog2Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.webview.js.JsUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout accountLayout, clearCacheLayout, pushMsgLayout, feedbackLayout, inviteLayout, aboutLayout, grayListLayout;
    private TextView logoutText;
    /**
     * Package-private, unlike most view fields here, so other classes in this package can update
     * the cache size and push status labels.
     */
    TextView cacheSizeText;
    TextView pushStatusText;
    private TextView versionText;
    private TextView urlLocationText;
    private TextView logOffText;//注销按钮
    /**
     * Package-private and replaced with a new dialog each time showClearCacheDialog runs.
     */
    AnzoUiDialog1Fragment clearCacheDialog;
    private AnzoUiDialog2Fragment logoutDialog;
    ProgressDialog progressDialog;
    private CompositeDisposable disposable;
    /**
     * One listener serves every row and branches on the tapped view's id. Most branches log an
     * analytics event before opening the matching screen. The invite row opens login instead when
     * no user is logged in, and the rlChangeUrl row does nothing.
     */
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.rl_account) {
                Analytics.onEvent(SettingActivity.this,"m_w_bind");
                ActivityUtil.startActivity(SettingActivity.this, BindAccountActivity.class);
            } else if (v.getId() == R.id.rl_clear_cache) {
                Analytics.onEvent(SettingActivity.this,getString(R.string.user_m_w_setting_clean));
                clearCache();
            } else if (v.getId() == R.id.rl_push_msg) {
                showPushPermissionDialog();
            } else if (v.getId() == R.id.rl_feedback) {
                Analytics.onEvent(SettingActivity.this,getString(R.string.user_m_w_setting_feedback));
                ActivityUtil.startActivity(SettingActivity.this, FeedBackActivity.class);
            } else if (v.getId() == R.id.rl_invite) {
                if (UserManager.getInstance().isLoggedIn()) {
                    Analytics.onEvent(SettingActivity.this,getString(R.string.user_m_w_setting_invite));
                    ActivityUtil.startActivity(SettingActivity.this, InviteFriendActivity.class);
                } else {
                    ActivityUtil.startActivity(SettingActivity.this, LoginActivity.class);
                }
            } else if (v.getId() == R.id.rl_about) {
            Analytics.onEvent(SettingActivity.this, getString(R.string.user_m_w_setting_aboutus));
            ActivityUtil.startActivity(SettingActivity.this, AboutUsActivity.class);
        } else if (v.getId() == R.id.rl_gray_list) {
                Analytics.onEvent(SettingActivity.this, "m_w_blacklist");
                ActivityUtil.startActivity(SettingActivity.this, GrayListActivity.class);
            } else if (v.getId() == R.id.logout) {
            // Inside a lambda, this is the enclosing SettingActivity, so it matches the
            // SettingActivity.this used by the other branches.
            Analytics.onEvent(this,getResources().getString(R.string.user_login_out));
                showLogoutDialog();
            } else if (v.getId() == R.id.rlChangeUrl) {
                // this row has no action
            } else if (v.getId() == R.id.log_off){
                ActivityUtil.startActivity(SettingActivity.this,LogOffAgreementActivity.class);
            }
    };


    /**
     * Created together with the activity and handed a reference to it; the HandlerLeak lint
     * warning is suppressed for this field.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new CacheClearHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_setting);
        // EventBus registration comes first. initViews must run before updateLoginViews and
        // updateVersionAndCache because both use the views it looks up.
        EventBus.getDefault().register(this);
        initViews();
        updateLoginViews();
        updateVersionAndCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here cuts off any logout request still in flight, since the logout dialog
        // finishes the activity right after starting it; unregistering balances the register call
        // in onCreate.
        disposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Created before any view so requestLogout always has a container to add to.
        disposable = new CompositeDisposable();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleText = findViewById(R.id.tv_title);
        titleText.setText("设置");
        accountLayout = findViewById(R.id.rl_account);
        clearCacheLayout = findViewById(R.id.rl_clear_cache);
        pushMsgLayout = findViewById(R.id.rl_push_msg);
        feedbackLayout = findViewById(R.id.rl_feedback);
        inviteLayout = findViewById(R.id.rl_invite);
        aboutLayout = findViewById(R.id.rl_about);
        grayListLayout = findViewById(R.id.rl_gray_list);
        logoutText = findViewById(R.id.logout);
        cacheSizeText = findViewById(R.id.tv_cache_size);
        pushStatusText = findViewById(R.id.tv_push_msg_status);
        versionText = findViewById(R.id.tv_version);
        logOffText = findViewById(R.id.log_off);//注销

        accountLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        pushMsgLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        inviteLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        logoutText.setOnClickListener(clickListener);
        logOffText.setOnClickListener(clickListener);//注销
        grayListLayout.setOnClickListener(clickListener);

      // The environment row still gets the shared listener, which takes no action for its id.
      findViewById(R.id.rlChangeUrl)    .setOnClickListener(clickListener);
        urlLocationText = findViewById(R.id.tvUrlLocation);

        // The push label reads the stored flag and shows off when the key was never written.
        boolean pushStatus = PreferenceStore.getBoolean("push_msg_is_allow", false);
        pushStatusText.setText(pushStatus ? "开启" : "关闭");

        // An empty stored value or the number 1 counts as the formal environment; any other
        // number, such as 2, shows the pp label.
        String urlStr = PreferenceStore.getString("urlLocation", "urlLocation");
        boolean ifFormal;
        if (TextUtils.isEmpty(urlStr)) {
            ifFormal = true;
        } else if (Integer.parseInt(urlStr) == 1) {
            ifFormal = true;
        } else {
            ifFormal = false;
        }

        if (ifFormal) {
            urlLocationText.setText("正式环境");
        } else {
            urlLocationText.setText("pp环境");
        }
    }

    /**
     * Account, blacklist, logout and account-deletion rows are shown only for a logged-in user.
     * This runs on create and again after a successful LogOffEvent.
     */
    private void updateLoginViews() {
        if (UserManager.getInstance().isLoggedIn()) {
            accountLayout.setVisibility(View.VISIBLE);
            //黑名单
            grayListLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
            //注销
            logOffText.setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.GONE);
            //黑名单
            grayListLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            logOffText.setVisibility(View.GONE);//注销
        }
    }

    private void updateVersionAndCache() {
        versionText.setText("V" + SystemUtil2.getVersionName(this));
        // When the total is 0 the label keeps the layout's text; otherwise the directories are
        // measured a second time for the formatted text.
        long cacheSize = getCacheSize();
        if (cacheSize != 0) {
            cacheSizeText.setText(FileUtils.formatFileSize(getCacheSize()));
        }
    }


    /**
     * Sums six directories: the image, cache and json folders from AppConstants, the two WebView
     * cache folders that clearWebData deletes, and Glide's photo cache.
     */
    private long getCacheSize() {
        return 0 + FileUtils.getDirectorySize(AppConstants.imageDir)
                + FileUtils.getDirectorySize(AppConstants.cacheDir)
                + FileUtils.getDirectorySize(AppConstants.jsonDir)
                + FileUtils.getDirectorySize(getCacheDir().getAbsolutePath() + "/" + "webviewCache")
                + FileUtils.getDirectorySize(getFilesDir().getAbsolutePath() + "/" + "webcache")
                + FileUtils.getDirectorySize(Glide.getPhotoCacheDir(this).getAbsolutePath());
    }

    /**
     * Static, so the one-second tap guard in clearCache spans every instance of this screen, not
     * just the current one.
     */
    public static long lastClickTime;

    public void clearCache() {
        // Debounce: a tap 1000 ms or less after the last accepted one is dropped, so taps at 5000
        // and 5800 ms keep only the first. An accepted tap updates lastClickTime.
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
        } else {
            return;
        }
        // Compares the formatted size text against "0" rather than the raw byte count, so the
        // dialog appears whenever the formatter yields any other string.
        if (!FileUtils.formatFileSize(getCacheSize()).equals("0")) {
            showClearCacheDialog();
        } else {
            ToastUtil.showToast(this, "已经干干净净了");
        }

    }

    /**
     * Removes WebView data: two WebView databases, the webcache and webviewCache folders counted
     * by getCacheSize, cookies through SystemUtil2, and all WebStorage data. Exceptions from
     * deleteDatabase are printed and skipped so the folder cleanup still runs.
     */
    public void clearWebData() {
        try {
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        if (webviewCacheDir.exists()) {
            deleteFileRecursive(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            deleteFileRecursive(appCacheDir);
        }
        SystemUtil2.clearCookies();
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Depth-first delete: children go before their directory, because File.delete fails on a
     * directory that still has entries. A plain file reaches delete twice, and the second call
     * just returns false.
     */
    public void deleteFileRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile())
                fileOrDirectory.delete();
            else if (fileOrDirectory.isDirectory()) {
                File[] child = (fileOrDirectory).listFiles();
                for (int i = 0; i < child.length; i++)
                    deleteFileRecursive(child[i]);
            }
            fileOrDirectory.delete();
        }
    }

    private void showClearCacheDialog() {
        // Any dialog still showing is dismissed and a fresh one built, so the message carries the
        // size measured at this moment; the confirm button is handled by CacheClearClickListener.
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
        }
        clearCacheDialog = DialogFactory.createDialog1();
        clearCacheDialog.setContentMessage("确定要清理缓存(" + FileUtils.formatFileSize(getCacheSize()) + ")吗?");
        clearCacheDialog.setLeftButtonMessage("取消");
        clearCacheDialog.setRightButtonMessage("确认");
        clearCacheDialog.setRightClickListener(new CacheClearClickListener(this));
        clearCacheDialog.showStyleDialog(SettingActivity.this);
    }

    private void showLogoutDialog() {
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        logoutDialog = DialogFactory.createDialog2();
        logoutDialog.setContentMessage("提示");
        logoutDialog.setDescribtionMessage("确定要退出登录吗？");
        logoutDialog.setLeftButtonMessage("取消");
        logoutDialog.setRightButtonMessage("确认");
        // On confirm, the server logout starts before local state is cleared. The LogoutEvent then
        // tells subscribers, the screen finishes, and web storage is wiped.
        logoutDialog.setRightClickListener(v -> {
            logoutDialog.dismiss();
            requestLogout();
            logoutLocal();
            EventBus.getDefault().post(new LogoutEvent(true));
            finish();
            WebStorage.getInstance().deleteAllData();
        });
        logoutDialog.showStyleDialog(SettingActivity.this);
    }

    private void requestLogout() {
        // Runs on the io scheduler and delivers on the main thread; both callbacks receive this
        // activity, and the subscription lives in disposable until onDestroy.
        disposable.add(UserNetHelper.INSTANCE.userLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingResultIgnoreConsumer(this), new SettingErrorIgnoreConsumer(this)));
    }

    /**
     * Clears the push alias, the UserManager session and the JavaScript bridge's user data; it
     * does not wait for requestLogout to complete.
     */
    private void logoutLocal() {
        PushManager.clearPushAlias();
        UserManager.getInstance().logout();
        JsUserInfo.getInstance().clearUserData();
    }

    /**
     * Built once on first use and reused on later taps, unlike the cache and logout dialogs, which
     * are rebuilt each time.
     */
    AnzoUiDialog1Fragment pushDialog;

    private void showPushPermissionDialog() {
        if (pushDialog == null) {
            pushDialog = DialogFactory.createDialog1();
            pushDialog.setContentMessage("是否允许示例应用向您推送资讯或评论提醒的相关信息？");
            pushDialog.setLeftButtonMessage("拒绝");
            pushDialog.setRightButtonMessage("允许");
            // Deny and allow go to PushOffClickListener and PushOnClickListener, each given this
            // activity.
            pushDialog.setLeftClickListener(new PushOffClickListener(this));
            pushDialog.setRightClickListener(new PushOnClickListener(this));
        }
        pushDialog.showStyleDialog(SettingActivity.this);
    }

    /**
     * Handles LogOffEvent, the account-deletion result, not LogoutEvent. Only a success re-runs
     * updateLoginViews, which hides the logged-in rows if UserManager no longer reports a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(LogOffEvent event) {
        if (event.isSuccess()) {//注销成功
            updateLoginViews();
        }
    }

}
