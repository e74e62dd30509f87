/*
 * An "about" screen that shows the app version, a use-day counter with the user's nickname,
 * social-media buttons, links to legal pages and a version-note pager. It also offers two network
 * actions: an update check and a release-notes request. A single click listener routes every
 * tappable view by id to the matching action. initViews must run first, because it creates the
 * disposable container and loading dialog that both network actions use. Those network
 * subscriptions are gathered in the CompositeDisposable and disposed in onDestroy. Copy actions
 * put text on the clipboard and then show one reusable dialog.
 */
package com.pelrodex.user.setting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;
import app.device.UcmConfig;

import com.evvenix.net.update.entity.ReleaseNoteEntity;
import com.evvenix.net.update.net.UpdateNetHelper;
import com.evvenix.net.upgrade.UpgradeManager;
import com.meituan.android.walle.WalleChannelReader;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.feedback.SocialAppChecker;
import com.pelrodex.view.dialog.AnzoUiDialog10Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.webview.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AboutUsActivity extends BaseActivity {
    /**
     * Loading indicator shared by checkAppUpdate and checkReleaseNotes; it is created in
     * initViews, so neither action may run before that.
     */
    LoadingDialog updateDialogHelper;

    private ImageView ivBack;

    private TextView tvTitle;
    private TextView tvCurrentVersion, tvUseTime, tvNickname;
    private ImageView ivIcon;

    private AppCompatImageView imgLeft, imgRight;

    private LinearLayout llCheckVersion,layoutUserInfo,layoutShareBtn;
    private TextView tvVersion;

    /**
     * Holds the release-notes request and is passed to the update check; it is disposed in
     * onDestroy so pending work stops when the screen goes away.
     */
    private CompositeDisposable disposables;

    FrameLayout layoutVersionNote;

    private TextView tvRelationUs;
    private TextView tvUserAgreement;
    private TextView tvPrivatePolicy;
    private TextView tvVersionCheck;
    private TextView tvWebsite;
    private TextView tvWebsiteAuthor;
    /**
     * Time of the last accepted update-check tap, in milliseconds; checkAppUpdate uses it to drop
     * taps that come less than a second apart.
     */
    private long lastClickTime = 0;
    ViewPager viewPagerVersion;
    /**
     * The one dialog reference reused by showCopyDialog, so a second copy action replaces the
     * first dialog instead of stacking on it.
     */
    AnzoUiDialog10Fragment versionDialog;
    /**
     * Pages read by VersionPagerAdapter; each pair holds a release note and the fragment that
     * shows it.
     */
    List<Pair<ReleaseNoteEntity, Fragment>> versionPages = new ArrayList<>();
    /**
     * Release notes indexed by pager position; refreshVersionNote reads the version label from
     * this list.
     */
    List<ReleaseNoteEntity> releaseNotes = new ArrayList<>();
    RelativeLayout layoutRoot;
    /**
     * Dispatches by view id, so each view passed this listener in initViews must have one of the
     * ids tested here; an id that matches no branch does nothing.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.ll_check_version) {
            checkReleaseNotes();
        } else if (view.getId() == R.id.tv_relation_us) {
            ActivityUtil.startActivity(this, RelationUsActivity.class);
        } else if (view.getId() == R.id.tv_user_agreement) {
            openUserAgreement();

        } else if (view.getId() == R.id.tv_private_policy) {
            openPrivatePolicy();

        } else if (view.getId() == R.id.tv_version_check) {
            Analytics.onEvent(this,getString(R.string.user_m_w_setting_checkupdate));
            checkAppUpdate();
        } else if (view.getId() == R.id.img_left) {
            // Steps the pager back one page; refreshVersionNote has already hidden this arrow on
            // the first page.
            viewPagerVersion.setCurrentItem(viewPagerVersion.getCurrentItem() - 1);
        } else if (view.getId() == R.id.img_right) {
            viewPagerVersion.setCurrentItem(viewPagerVersion.getCurrentItem() + 1);
        } else if (view.getId() == R.id.layout_version_note) {
            // Tapping the overlay only closes it when it is visible; it is never reopened here.
            if (layoutVersionNote.isShown()) {
                layoutVersionNote.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.tv_website) {
            // 复制官网地址到剪贴板
            copyToClipboard(getString(R.string.user_websit_office));
            // The dialog is shown whatever copyToClipboard returns.
            showCopyDialog(getString(R.string.user_copy_sucess), "官网地址已复制到剪贴板，使用手机或电脑浏览器均可访问", "知道了");
        } else if (view.getId() == R.id.tv_website_author) {
            // 复制创作平台地址到剪贴板
            copyToClipboard(getString(R.string.user_websit_author1));
            showCopyDialog(getString(R.string.user_copy_sucess), "创作平台地址已复制到剪贴板，请使用电脑浏览器访问", "知道了");
        }
    };

    /**
     * Redraws the version label and arrows for a pager position, which must lie inside
     * releaseNotes. Example with 3 notes: position 0 shows only the right arrow, 1 shows both, 2
     * shows only the left; with one note both stay hidden.
     */
    void refreshVersionNote(int position) {
        // All arrows start hidden, so each branch below only needs to turn on the arrows it wants;
        // this is why position 0 leaves the left arrow hidden.
        hideArrows();

        // With no notes nothing is shown and both arrows stay hidden.
        if (releaseNotes == null || releaseNotes.size() <= 0) {
            return;
        }

        int count = releaseNotes.size();

        tvCurrentVersion.setText(String.format(Locale.CHINESE, "当前版本：%s", releaseNotes.get(position).getVersion()));

        if (count == 1 && position == 0) {
            imgRight.setClickable(false);
            imgRight.setVisibility(View.INVISIBLE);
        } else if (position == 0 && count > 1) {
            imgRight.setClickable(true);
            imgRight.setVisibility(View.VISIBLE);
        } else if (position > 0 && position < count - 1) {
            imgRight.setClickable(true);
            imgRight.setVisibility(View.VISIBLE);
            imgLeft.setClickable(true);
            imgLeft.setVisibility(View.VISIBLE);
        } else if (position == count - 1) {
            imgLeft.setClickable(true);
            imgLeft.setVisibility(View.VISIBLE);
            imgRight.setClickable(false);
            imgRight.setVisibility(View.INVISIBLE);
        } else {
            // Reached only for a position outside 0..count-1; the arrows stay hidden.
            hideArrows();
        }
    }
    /**
     * Opens the in-app web view with the given title and url passed under the "url" and "title"
     * bundle keys.
     */
    private void openWebPage(String title,String url){
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("title", title);
        ActivityUtil.startActivity(AboutUsActivity.this, WebViewActivity.class, b);
    }
    private void showCopyDialog(String title, String content, String button) {
        // Closes any copy dialog still on screen before the field is overwritten, so the old one
        // does not stay orphaned.
        if (versionDialog != null && versionDialog.isShowing()) {
           versionDialog.dismiss();
        }
        versionDialog = DialogFactory.createDialog10();
        versionDialog.setContentMessage(title);
        versionDialog.setDescribtionMessage(content);
        versionDialog.setRightButtonMessage(button);
        // The right button only dismisses; the text is already on the clipboard when this dialog
        // opens.
        versionDialog.setRightClickListener(v -> versionDialog.dismiss());
        versionDialog.showStyleDialog(this);
    }

    /**
     * Places the text on the primary clipboard under a fixed label and returns true; any exception
     * thrown along the way is swallowed and reported as false.
     */
    private boolean copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns whole days between the logged-in user's created timestamp and now, with both parsed
     * in the same yyyy-MM-dd HH:mm:ss format. Example: a gap of 36 hours is 129,600,000 ms, and
     * 129,600,000 / 86,400,000 truncates to 1.
     */
    public static long daysSinceCreated() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting now and parsing it back drops the milliseconds, so both dates have the same
        // seconds precision.
        String strReg = sdf.format(new Date());
        String created = UserManager.getInstance().getUser().getCreated();
        System.out.println("creat" + created);
        Date d1 = null;
        try {
            d1 = sdf.parse(created);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date d2 = null;
        try {
            d2 = sdf.parse(strReg);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = new GregorianCalendar();
        Calendar cal1 = new GregorianCalendar();
        cal.setTime(d1);
        cal1.setTime(d2);
        long time1 = cal.getTimeInMillis();
        long time2 = cal1.getTimeInMillis();
        // 1000 * 3600 * 24 = 86,400,000, which fits in an int; the long division then truncates
        // toward zero, so partial days are dropped.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return between_days;
    }

    /**
     * Starts an update check only when the network is available and the last accepted tap was at
     * least a second ago.
     */
    private void checkAppUpdate() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast("网络不给力，请检查网络设置");
            return;
        }
        // Example: taps at 0 ms and 600 ms mean the second is dropped; a tap at 1200 ms passes.
        // Only accepted taps move lastClickTime.
        if (System.currentTimeMillis()-lastClickTime <1000){
            return;
        }else{
            lastClickTime = System.currentTimeMillis();
        }

        String channel = WalleChannelReader.getChannel(this);
        // When the remote config switch is not "1" and the packaged channel (read with Walle)
        // equals this one value, the listener is told there is no update and no request is made.
        // The real check runs here only if that notification throws.
        if (!"1".equals(UcmConfig.getInstance().getValue("f_switch_baidu_auto_update")) && "baiduMartket".equals(channel)) {
            try {
                if (UpgradeManager.getInstance().getListener() != null) {
                    UpgradeManager.getInstance().getListener().onNoUpdate();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                updateDialogHelper.show();
                UpgradeManager.getInstance().checkVersion(this, disposables, new AboutUsNetCallback(this),true,channel);
            }
        } else {
            // Every other channel, or the switch set to "1", shows the loader and checks with the
            // alternate callback.
            updateDialogHelper.show();
            UpgradeManager.getInstance().checkVersion(this, disposables, new AboutUsNetCallbackAlt(this),true,channel);
        }
    }

    /**
     * Requests release notes off the main thread and delivers the result or the error to the two
     * consumers on the main thread.
     */
    private void checkReleaseNotes() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast("网络不给力，请检查网络设置");
            return;
        }

        // Guarded so a second request started while loading does not call show again.
        if (!updateDialogHelper.isShowing())
            updateDialogHelper.show();
        // The subscription goes into disposables, so onDestroy cancels it if the response has not
        // arrived yet.
        disposables.add(UpdateNetHelper.INSTANCE.checkReleasrNote()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AboutUsReleaseNotesConsumer(this)
                        , new AboutUsErrorConsumer(this)));

    }

    /**
     * Fills the use-day banner and nickname for a logged-in user and hides the user block
     * otherwise; the icon's long-click handler is attached in both cases.
     */
    private void initUserInfo() {
        if (UserSession.getInstance().isLoggedIn()) {
            try {
                // Adds one so the day count starts at 1. Example: a user created 0 full days ago
                // sees 1.
                Long time = daysSinceCreated() + 1;
                int defaultColor=ThemeUtils.resolveThemeColor(this, R.attr.t_1);
                int colorRedPrimary = Color.parseColor("#F5A623");//自定义的颜色
                String s = "掌游宝已经陪伴您"+time+"天了";
                SpannableString spanStr = new SpannableString(s);
                // Colours the fixed 8-character prefix with the theme colour, the number that
                // follows with the custom colour, and the suffix with the theme colour again. For
                // a count of 12 the number spans characters 8 to 10.
                spanStr.setSpan(new ForegroundColorSpan(defaultColor), 0, 8,Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                spanStr.setSpan(new ForegroundColorSpan(colorRedPrimary),8, ("掌游宝已经陪伴您"+time).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                spanStr.setSpan(new ForegroundColorSpan(defaultColor),("掌游宝已经陪伴您"+time).length(), s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                tvUseTime.setText(spanStr);

            }catch (Exception e){
            }
            tvNickname.setText(UserManager.getInstance().getUser().getNickname());
        } else {
            layoutUserInfo.setVisibility(View.GONE);
        }
        NetworkUtil2.checkNetwork(this);
        ivIcon.setOnLongClickListener(new AboutUsLongClickListener(this));
    }
    /**
     * Collects icon and listener pairs, then adds them to a row as equal-width image buttons.
     */
    public static class ShareButtonBuilder {
        List<ShareButtonItem> items = new ArrayList<>();

        public ShareButtonBuilder addItem(ShareButtonItem item) {
            items.add(item);
            return this;
        }

        /**
         * Each item becomes an ImageView with width 0 and weight 1, so n buttons share the row
         * width equally, in the order they were added.
         */
        public void addButtonsTo(LinearLayout layoutShareBtn) {
            for (int i = 0; i < items.size(); i++) {
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT
                );
                parms.weight = 1;
                ImageView imageView = new ImageView(layoutShareBtn.getContext());
                imageView.setImageResource(items.get(i).getIconRes());
                imageView.setLayoutParams(parms);
                imageView.setOnClickListener(items.get(i).getClickListener());
                layoutShareBtn.addView(imageView);
            }
        }

        /**
         * Immutable pair of a drawable resource and the listener to attach to its button.
         */
        private static class ShareButtonItem {
            private int iconRes;
            private View.OnClickListener clickListener;
            public ShareButtonItem(int iconRes, View.OnClickListener clickListener) {
                this.iconRes = iconRes;
                this.clickListener = clickListener;
            }

            public int getIconRes() {
                return iconRes;
            }


            public View.OnClickListener getClickListener() {
                return clickListener;
            }

        }
    }

    /**
     * Picks one of three button sets by app-state flag; the first branch whose flag is true wins.
     * Some buttons copy an account id and show the copy dialog, others open a page in the web
     * view.
     */
    private void initShareButtons() {
        ShareButtonBuilder shareButtonBuilder = null;
        if (AppStateUtil.isLscsGame()) {
            shareButtonBuilder = new ShareButtonBuilder()
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_qq_ic,view1->{
                        copyToClipboard("100000001");
                        showCopyDialog(getString(R.string.user_copy_sucess), "商务QQ号码：100000001已复制到剪贴板，赶快打开QQ添加吧！","知道了");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_wechat_ic,view1->{
                        copyToClipboard("示例公众号甲");
                        showCopyDialog(getString(R.string.user_copy_sucess), "微信公众号：示例公众号甲已复制到剪贴板，赶快打开微信关注吧","知道了");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_toutiao_ic,view1->{
                        openWebPage("掌游宝今日头条","https://www.toutiao.com/c/user/token/EXAMPLE_TOKEN/");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_zhihu_ic,view1->{
                        openWebPage("掌游宝知乎","https://www.zhihu.com/org/example-org");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_weibo_ic,view1->{
                        // Opens the profile in the installed app when there is one, and falls back
                        // to the web page otherwise.
                        if (SocialAppChecker.isWeiboInstalled(AboutUsActivity.this)) {
                           SocialAppChecker.openWeiboUser(AboutUsActivity.this, "1000000000");
                        } else {
                            openWebPage("掌游宝主页","https://weibo.com/exampleaccount");
                        }
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_bilibili_ic,view1->{
                        openWebPage("掌游宝主页","https://space.bilibili.com/100000002");
                    }));
        } else if (AppStateUtil.isFlagOneEnabled()) {
            shareButtonBuilder = new ShareButtonBuilder()
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_qq_ic,view1->{
                        copyToClipboard("100000001");
                        showCopyDialog(getString(R.string.user_copy_sucess), "商务QQ号码：100000001已复制到剪贴板，赶快打开QQ添加吧！","知道了");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_wechat_ic,view1->{
                        copyToClipboard("示例公众号乙");
                        showCopyDialog(getString(R.string.user_copy_sucess), "微信公众号：示例公众号乙已复制到剪贴板，赶快打开微信关注吧","知道了");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_weibo_ic,view1->{
                        if (SocialAppChecker.isWeiboInstalled(AboutUsActivity.this)) {
                            SocialAppChecker.openWeiboUser(AboutUsActivity.this, "1000000000");
                        } else {
                            openWebPage("掌游宝掌主页","https://weibo.com/exampleaccount?is_hot=1");
                        }
                    }));
        } else {
            shareButtonBuilder = new ShareButtonBuilder()
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_qq_ic,view1->{
                        copyToClipboard("100000001");
                        showCopyDialog(getString(R.string.user_copy_sucess), "商务QQ号码：100000001已复制到剪贴板，赶快打开QQ添加吧！","知道了");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_wechat_ic,view1->{
                        copyToClipboard("示例公众号丙");
                        showCopyDialog(getString(R.string.user_copy_sucess), "微信公众号：示例公众号丙已复制到剪贴板，赶快打开微信关注吧","知道了");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_toutiao_ic,view1->{
                        openWebPage("掌游宝今日头条","https://www.toutiao.com/c/user/100000003/#mid=100000004");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_kuaibao_ic,view1->{
                        openWebPage("掌游宝看点快报","https://kuaibao.qq.com/media/100000005?chlid=100000005&openid=EXAMPLE_OPENID");
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_weibo_ic,view1->{
                        if (SocialAppChecker.isWeiboInstalled(AboutUsActivity.this)) {
                            SocialAppChecker.openWeiboUser(AboutUsActivity.this, "1000000000");
                        } else {
                            openWebPage("掌游宝掌主页","https://weibo.com/exampleaccount?is_hot=1");
                        }
                    }))
                    .addItem(new ShareButtonBuilder.ShareButtonItem(R.drawable.user_gywm_baijiahao_ic,view1->{
                        openWebPage("掌游宝百家号","https://baijiahao.baidu.com/u?app_id=YOUR_APP_ID");
                    }));
        }
        // Each branch assigns the builder, so it is never null here; layoutShareBtn must already
        // be bound, which initViews ensures.
        shareButtonBuilder.addButtonsTo(layoutShareBtn);
    }

    /**
     * Binds views and attaches the shared click listener. It creates the disposable container and
     * loading dialog first, because the click handlers depend on them.
     */
    private void initViews() {

        disposables = new CompositeDisposable();
        updateDialogHelper = new LoadingDialog(this);
        ivBack = findViewById(R.id.iv_back);
        layoutShareBtn = findViewById(R.id.layoutShareBtn);
        layoutVersionNote = findViewById(R.id.layout_version_note);
        ivBack.setOnClickListener(clickListener);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("关于我们");
        tvWebsite=findViewById(R.id.tv_website);
        tvWebsite.setOnClickListener(clickListener);
        tvWebsiteAuthor=findViewById(R.id.tv_website_author);
        tvWebsiteAuthor.setOnClickListener(clickListener);
        ivIcon = findViewById(R.id.ivIcon);
        llCheckVersion = findViewById(R.id.ll_check_version);
        tvVersion = findViewById(R.id.tv_version);
        // Shows the installed version name, separate from the per-note version shown in
        // tvCurrentVersion.
        tvVersion.setText(SystemUtil2.getVersionName(this));
        llCheckVersion.setOnClickListener(clickListener);
        tvRelationUs = findViewById(R.id.tv_relation_us);
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        tvPrivatePolicy = findViewById(R.id.tv_private_policy);
        tvRelationUs.setOnClickListener(clickListener);
        tvUserAgreement.setOnClickListener(clickListener);
        tvPrivatePolicy.setOnClickListener(clickListener);
        tvVersionCheck=findViewById(R.id.tv_version_check);
        tvVersionCheck.setOnClickListener(clickListener);
        layoutRoot=findViewById(R.id.layout_root);
        // The root layout gets the shared listener too; its id matches no branch, so taps on it do
        // nothing.
        layoutRoot.setOnClickListener(clickListener);
        layoutVersionNote=findViewById(R.id.layout_version_note);
        tvUseTime=findViewById(R.id.use_time);
        tvNickname=findViewById(R.id.nickname);
        layoutUserInfo=findViewById(R.id.layout_user_info);
        layoutVersionNote.setOnClickListener(clickListener);
        // Runs after layoutShareBtn is bound, because the buttons are added to it.
        initShareButtons();

        tvCurrentVersion = findViewById(R.id.tv_verson);
        imgLeft = findViewById(R.id.img_left);
        imgRight = findViewById(R.id.img_right);
        imgLeft.setOnClickListener(clickListener);
        imgRight.setOnClickListener(clickListener);

        viewPagerVersion = findViewById(R.id.viewpager_version);
        // Page changes are sent to a separate listener holding this activity.
        viewPagerVersion.setOnPageChangeListener(new VersionPageChangeListener(this));
    }

    /**
     * Hides both arrows and makes them non-clickable; INVISIBLE keeps their layout space, so the
     * label does not shift.
     */
    private void hideArrows() {
        imgLeft.setClickable(false);
        imgLeft.setVisibility(View.INVISIBLE);
        imgRight.setClickable(false);
        imgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the privacy page in the web view with the title-lock flag set.
     */
    private void openPrivatePolicy() {
        Bundle b = new Bundle();
        b.putString("url", getString(R.string.user_private_policy));
        b.putString("title", "隐私政策");
        b.putBoolean("IS_LOCK_TITLE", true);
        ActivityUtil.startActivity(this, WebViewActivity.class, b);
    }

    /**
     * Same as openPrivatePolicy but for the user agreement URL and title.
     */
    private void openUserAgreement() {
        Bundle b = new Bundle();
        b.putString("url", getString(R.string.user_agreement_url));
        b.putString("title", "用户协议");
        b.putBoolean("IS_LOCK_TITLE", true);
        ActivityUtil.startActivity(this, WebViewActivity.class, b);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open version-note overlay, and leaves the screen only when none is
        // shown.
        if (layoutVersionNote.isShown()) {
            layoutVersionNote.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }



    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_about_us);
        // Views must be bound before initUserInfo writes to the user fields.
        initViews();
        initUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending subscriptions; the container cannot take new work after this call.
        disposables.dispose();
    }


    /**
     * Serves fragments from versionPages; it reads the list each time, so the count follows the
     * current list contents.
     */
    class VersionPagerAdapter extends FragmentPagerAdapter {

        VersionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return versionPages == null ? 0 : versionPages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return versionPages.get(position).second;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes
            // to versionPages show up.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // The pager tags fragments by this id; it is derived from the note and fragment pair,
            // so a different pair gets its own fragment.
            return versionPages.get(position).hashCode();
        }
    }
}
