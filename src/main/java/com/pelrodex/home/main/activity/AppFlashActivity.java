/*
 * Runs the launch screen: it gates startup on the privacy agreement, then shows a splash image,
 * requests a splash ad, starts a countdown and finally opens HomeActivity or the start-question
 * screen. onCreate calls checkAgreement; when that shows a first-time or update dialog, the
 * dialog's click listeners call initFlow later, otherwise initFlow runs at once. Several paths
 * race to leave the screen: the RxJava timer, the ad listener callbacks, handler runnables posted
 * after splashOK or an ad click, and onResume after a pause. Each ends in gotoNextScreen, whose
 * isFinishing check turns calls after the first into no-ops.
 */
package com.pelrodex.home.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrodex.advert.AgreementDialog;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.advertnew.AdConfigManager;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.advertnew.splash.SplashAdBase;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.home.HomeInitializer;
import com.pelrodex.home.R;
import com.pelrodex.home.guide.question.QuestionGuideHelper;
import com.pelrodex.home.main.activity.startquestion.ActivityStartQuestion;
import com.pelrodex.home.main.view.AgreementUpdateDialog;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import app.device.PreferenceStore;
import app.ui.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppFlashActivity extends AppCompatActivity {
    BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean splashAdBean;

    /**
     * Time of the first back press in milliseconds; zero means no press has been recorded yet.
     */
    private long lastBackPressTime;
    Handler handler = new Handler();
    SplashAdvertListener splashListener = new AppFlashSplashListener(this);
    /**
     * Countdown created in startSplashTimer; splashOK and a splash click dispose it so that it can
     * no longer force navigation.
     */
    Disposable splashTimer;
    protected ImageView flashImage;
    /**
     * Created only in initFlow, so it stays null while an agreement dialog is open; onResume and
     * onDestroy both rely on that null check.
     */
    CompositeDisposable disposables;

    private QuestionGuideHelper questionHelper;
    private boolean shouldAskQuestion;
    /**
     * Loaded in checkAgreement and set by AgreeClickListener; the browse-only path leaves it
     * false, which keeps onResume from navigating.
     */
    boolean agreementAccepted;
    /**
     * Set to true in onPause and not reset to false in this class, so after any pause the
     * listener's end callback and DelayedHomeRunnable stop navigating.
     */
    boolean paused;

    /**
     * Both dialogs are created lazily on first need and reused when they are shown again.
     */
    AnzoUiDialog7Fragment updateDialog;
    AgreementDialog agreementDialog;

    /**
     * 显示更新弹窗
     *
     * @param time
     */
    private void showUpdateAgreement(long time) {
        // The dialog is built only once, and its listener keeps the time from that first call;
        // later calls only show it again.
        if (updateDialog == null) {
            updateDialog = new AgreementUpdateDialog();
            updateDialog.setCancelable(false);
            String title = PreferenceStore.getString("home_update_agreement", "agreement_title");
            String newAgreement = PreferenceStore.getString("home_update_agreement", "new_agreement");

            // Falls back to a built-in title when no title was stored.
            if (title == null) {
                title = "隐私政策更新提示";
            }
            updateDialog.setTitleMessage(title);

            // A stored new-agreement text is placed in front of the standard last-agreement
            // string; when none is stored, the standard string is shown alone.
            if(TextUtils.isEmpty(newAgreement)){
                newAgreement = getResources().getString(R.string.home_last_agreement);
            }else{
                newAgreement =  newAgreement +  getResources().getString(R.string.home_last_agreement) ;
            }
            updateDialog.setContentMessage2(newAgreement);
            updateDialog.setCloseButtonText("知道了");
            // Closing the dialog stores time as the accepted version, so it does not appear again
            // until agreement_version rises above that value.
            updateDialog.setClickListener(new UpdateAgreementClickListener(this, time));
        }
        updateDialog.showStyleDialog(this);
    }

    private void checkQuestionGuide() {
        // 检查是否已经引导过问题
        String flag = PreferenceStore.getString("askQustion", "askQustion");

        // Any non-empty stored flag means the guide was already shown; an empty or missing flag
        // enables the question path in gotoNextScreen and creates a helper that onDestroy
        // releases.
        if (!TextUtils.isEmpty(flag)) {
            shouldAskQuestion = false;
            return;
        }

        shouldAskQuestion = true;
        questionHelper = new QuestionGuideHelper();
    }

    private void showSplashAd() {
        AdvertLoader.getInstance().loadSplashAd(this, splashListener);
    }


    /**
     * 初始化
     */
    final void initFlow() {
        // Component init is guarded by isPrivacyAllowed and followed immediately by
        // setPrivacyAllowed, so later runs of initFlow skip it.
        if (!HomeInitializer.getInstance().isPrivacyAllowed()) {
            // 初始化相关组件
            HomeInitializer.getInstance().init();
            HomeInitializer.getInstance().setPrivacyAllowed();
        }

        // initFlow can run from onCreate or from a dialog listener, so views and the disposable
        // container are set up here; disposables must exist before startSplashTimer adds to it.
        flashImage = findViewById(R.id.default_flash);
        disposables = new CompositeDisposable();

        // Registration lets splashOK receive the posted splash bean; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadSplashConfig(null);
        prepareLayout();

        loadFlashImage();

        // The timer starts even when loading the ad failed, so it is the fallback that always ends
        // the screen.
        startSplashTimer();

        checkQuestionGuide();

        onFlowDone();
    }

    private void onFlowDone() {
    }

    /**
     * UserSession 迁移
     */
    private void restoreUserSession() {
        // Moves a login kept in the older USER_TAG preferences into UserManager, but only when
        // both userid and token are non-empty.
        SharedPreferences sharedPreferences = this.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        if (!TextUtils.isEmpty(sharedPreferences.getString("userid", "")) && !TextUtils.isEmpty(sharedPreferences.getString("token", ""))) {
            UserBean userBean = new UserBean();
            userBean.setUser_id(sharedPreferences.getString("userid", ""));
            userBean.setToken(sharedPreferences.getString("token", ""));
            userBean.setNickname(sharedPreferences.getString("nickname", ""));
            userBean.setAvatar(sharedPreferences.getString("avatar", ""));
            userBean.setAvatar_small(sharedPreferences.getString("avatar", ""));
            userBean.setCreated(sharedPreferences.getString("create_time", ""));
            userBean.setSex(sharedPreferences.getInt("sex", 1));
            userBean.setGender_change_left(sharedPreferences.getInt("gender_change_left", 1));
            userBean.setQq(sharedPreferences.getString("qq", ""));
            userBean.setBirth(sharedPreferences.getString("birth_day", ""));
            userBean.setCity(sharedPreferences.getString("city", ""));
            userBean.setGps(sharedPreferences.getString("gps", ""));
            userBean.setSignature(sharedPreferences.getString("signature", ""));
            userBean.setPublishes(sharedPreferences.getString("publish", ""));
            userBean.setAttentions(sharedPreferences.getString("attentions", ""));
            userBean.setFans(sharedPreferences.getString("fans", ""));
            userBean.setPhotos(sharedPreferences.getString("photos", ""));
            userBean.setPrivilege(sharedPreferences.getString("privilege", ""));
            userBean.setNotify_type(sharedPreferences.getString("notify_type", ""));
            // Several keys differ from the setter names (cmax, stranger_setting, birth_day,
            // publish, user_vip); they must stay as written to read the existing stored data.
            userBean.setSmax(sharedPreferences.getString("cmax", ""));
            userBean.setReject_stranger_msg(sharedPreferences.getString("stranger_setting", ""));
            userBean.setThird_part_user(sharedPreferences.getBoolean("third_login", false));
            userBean.setEmail(sharedPreferences.getString("email", ""));
            userBean.setPhone(sharedPreferences.getString("phone", ""));

            userBean.setUser_fav(sharedPreferences.getString("user_fav", ""));
            userBean.setUser_ver(sharedPreferences.getString("user_ver", ""));

            userBean.setUserLogoFrameId(sharedPreferences.getString("userLogoFrameId", ""));
            userBean.setIs_vip(sharedPreferences.getString("user_vip", "0"));
            userBean.setExperience_time(sharedPreferences.getInt("vip_experience", 0));


            // The old file is cleared with a synchronous commit before login, so the migration
            // runs only once.
            sharedPreferences.edit().clear().commit();
            UserManager.getInstance().login(userBean);
        }
    }


    private void prepareLayout() {

    }

    /**
     * 进入主页面
     */
    final void gotoNextScreen() {
        // Many callbacks call this; the first one calls finish, and from then on isFinishing makes
        // every later call return early.
        if (isFinishing()) {
            return;
        }
        // When the question guide has not been shown yet, AppStateUtil decides between the
        // start-question screen and home; otherwise home opens directly.
        if (shouldAskQuestion) {
            ActivityUtil.startActivity(this, AppStateUtil.isStartQuestionEnabled() ? ActivityStartQuestion.class : HomeActivity.class);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }


    /**
     * 显示开屏图片
     */

    private void loadFlashImage() {
        // The remote image is used only when HomeActivity's fetchAppFlash has stored flash_open as
        // true and a non-empty flash_url; in every other case the bundled drawable is shown.
        boolean falsh = PreferenceStore.getBoolean("home_app_flash", "flash_open", false);
        // 没有开关信息,显示本地图片
        if (!falsh) {
            flashImage.setImageResource(R.drawable.home_flash);
            return;
        }

        String url = PreferenceStore.getString("home_app_flash", "flash_url");
        if (TextUtils.isEmpty(url)) {
            flashImage.setImageResource(R.drawable.home_flash);
            return;
        }


        // Glide loads the url asynchronously into the view.
        Glide.with(this).load(url).into(flashImage);
    }

    /**
     * Returns true when a dialog was shown, in which case onCreate stops and a dialog listener
     * calls initFlow later; false means initFlow can run at once.
     */
    private boolean checkAgreement() {
        agreementAccepted = PreferenceStore.getBoolean("preference_base", "accepted_agreement", false);

        // 没有同意过协议
        if (!agreementAccepted) {
            setTheme(ThemeUtils.getThemeColor());

            if (agreementDialog == null) {
                agreementDialog = new AgreementDialog();
                agreementDialog.setCancelable(false);
                agreementDialog.setContentMessage("用户协议及隐私政策指引");
                String describtion = getResources().getString(com.pelrodex.advert.R.string.privacy_policy_content);
                agreementDialog.setDescribtionMessage(describtion);
                agreementDialog.setLeftButtonMessage("仅浏览");
                agreementDialog.setRightButtonMessage("同意并继续");
                agreementDialog.setLeftClickListener(new BrowseOnlyClickListener(this));
                agreementDialog.setRightClickListener(new AgreeClickListener(this));
            }

            agreementDialog.showStyleDialog(this);
            return true;
        }

        // Example: with accepted 100 and latest 120 the update dialog is shown with 120; with
        // accepted 120 and latest 120 the code falls through.
        long acceptedVersion = PreferenceStore.getLong("home_update_agreement", "accepted_agreement_version", 0);
        long latestVersion = PreferenceStore.getLong("home_update_agreement", "agreement_version", 0);

        // 已经同意过协议,且当前版本大于已同意版本
        if (latestVersion > acceptedVersion) {
            setTheme(ThemeUtils.getThemeColor());
            showUpdateAgreement(latestVersion);
            return true;
        }

        // This also replaces a higher accepted value, such as the epoch seconds written by
        // AgreeClickListener, with the latest value, so the next comparison starts from equality.
        PreferenceStore.putLong("home_update_agreement", "accepted_agreement_version", latestVersion);

        return false;
    }


    /**
     * 开屏计时器
     */
    private void startSplashTimer() {
        // After getSplashDisplayTime seconds the screen moves on unless splashOK or an ad click
        // disposes the timer first; an error also moves on. Results arrive on the main thread,
        // where gotoNextScreen starts the next activity.
        splashTimer = io.reactivex.Observable.timer(AdConfigManager.getInstance().getSplashDisplayTime(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    LogUtils.logInfo("开屏广告 timernext over");
                    gotoNextScreen();
                }, throwable -> {
                    gotoNextScreen();
                });
        // Adding the timer to the container lets onDestroy cancel it.
        disposables.add(splashTimer);
    }


    /**
     * 加载广告位
     *
     * @param fader_fag
     */
    public void loadSplashConfig(BeanADConfig.LolBean.AdvInfoBean fader_fag) {
        // Any exception while reading the config is caught and only printed, and then no ad is
        // requested; the timer started later in initFlow still ends the screen.
        try {
            splashAdBean = AdConfigManager.getInstance().getAdvInfo().getF_advert_splash();
            showSplashAd();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The first press only records the time, and a later press within 2000 ms goes on to the
        // default handling. Example: presses at 0 and 1500 ms leave the screen. A press 2000 ms or
        // more after the stored time does nothing and leaves the stored time unchanged.
        long now = System.currentTimeMillis();
        if (lastBackPressTime == 0) {
            lastBackPressTime = now;
        } else {
            if (now - lastBackPressTime < 2000) {
                lastBackPressTime = now;
                super.onBackPressed();
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 防重复启动
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }

        // 迁移 UserSession
        restoreUserSession();

        Log.e("AppFlashActivity", "1111");

        // The layout is set before checkAgreement so that initFlow can later find default_flash.
        setContentView(R.layout.home_activity_flash);

        if (checkAgreement()) {
            return;
        }

        initFlow();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs whether or not initFlow ran, so disposables and questionHelper are
        // null-checked for the case where the screen closes while an agreement dialog is open.
        SplashAdBase.removeSplashView(this);
        handler.removeCallbacksAndMessages(null);
        splashListener = null;
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.dispose();
        }
        if (questionHelper != null) {
            questionHelper.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after a pause (e.g. from an opened ad) goes straight on, but only after the
        // agreement was accepted and initFlow has run.
        if (agreementAccepted && paused && disposables != null) {
            gotoNextScreen();
        }
    }

    @Subscribe
    public void splashOK(BeanADConfig.LolBean.AdvInfoBean.FAdvertSplashBean configBean) {
        LogUtils.logInfo("splashOk");
        if (splashTimer != null && !splashTimer.isDisposed()) {
            splashTimer.dispose();
        }
        int time = (AdConfigManager.getInstance().getSplashDisplayTime() + 1) * 1000;
        handler.postDelayed(new SplashDisplayEndRunnable(this), time);
    }

}
