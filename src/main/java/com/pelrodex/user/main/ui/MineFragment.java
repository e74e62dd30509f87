/*
 * Shows a user-profile page inside a fragment: it inflates one cached root view, binds the menu
 * entries to a single click listener, and switches between a logged-in header and a logged-out
 * login panel. Third-party login runs from loginWithPlatform through the share helper and its
 * listener to verifyThirdLogin and requestThirdLogin. Their network results are observed on the
 * main thread and held in one CompositeDisposable that onDestroy disposes. EventBus subscribers
 * refresh the header, counts and unread badge on login, logout, profile and message events.
 * Entries that need a login start the login screen with a request code that onActivityResult maps
 * back to the intended screen.
 */
package com.pelrodex.user.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ThirdLoginBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.activitys.activitytaskcenter.ActivityTaskCenter;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.MessageBean;
import com.pelrodex.router.entity.TabChangeEventBean;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.router.event.LoginEvent;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.event.LogoutEvent;
import com.pelrodex.user.event.UpdateSignatureBean;
import com.pelrodex.user.event.UploadHeadEvent;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.login.ui.RegisterActivity;
import com.pelrodex.user.mine.activity.MyArticleActivity;
import com.pelrodex.user.mine.activity.MyCollectionActivity;
import com.pelrodex.user.mine.activity.MyCommentActivity;
import com.pelrodex.user.mine.activity.MyDynamicActivity;
import com.pelrodex.user.mine.activity.MyMessageActivity;
import com.pelrodex.user.mine.activity.UserCenterActivity;
import com.pelrodex.user.mine.activity.UserFansAndAttentionActivity;
import com.pelrodex.user.mine.entity.UpdateFansAttentionBean;
import com.pelrodex.user.mine.entity.UserTagBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.activity.AboutUsActivity;
import com.pelrodex.user.setting.activity.SettingActivity;
import com.pelrodex.user.view.IconUrlLoader;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.webview.WebViewActivity;

import app.device.Analytics;
import app.device.UcmConfig;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private ImageView headImage, vFlagImage;
    private LinearLayout loginNameLayout, loginFansLayout;
    private TextView nameText;
    private ImageView genderImage;
    private RelativeLayout sexBgLayout, headLayout, loggedInLayout;
    private TextView ageText, attentionNumText, fansNumText;
    private LinearLayout attentionLayout, fansLayout, beanLayout, myGameLayout, welfareLayout;
    private TextView noLoginTipsText;
    private LinearLayout noLoginOtherLayout;
    private LinearLayout phoneLoginLayout, qqLoginLayout, wxLoginLayout, weiboLoginLayout, loginOutLayout;
    private LinearLayout dynamicLayout, articleLayout, commentLayout, collectionLayout, messageLayout;
    private LinearLayout vipLayout;
    private ImageView bgImage, bgImageSecondary;
    private ImageView settingImage;
    private SmartRefreshLayout refreshLayout;
    private TextView redPointText;
    /**
     * Last known unread-message count; it is seeded from preferences in initUnreadBadge and
     * replaced by each MessageBean event, and the red point is shown only when it is above zero.
     */
    private int unreadMsgCount = 0;
    /**
     * Tags built from the user's certification title; both showLoggedOut and showUserInfo replace
     * the list, so tags from an earlier user never carry over.
     */
    private List<UserTagBean> userTags = new ArrayList<>();
    private String targetUrl;//跳转页面地址
    /**
     * Default page for the my-games entry, used whenever the remote config value for the game URL
     * is empty or only whitespace.
     */
    public static String userH5Url = "http://game.portal.example/h5/user";
    /**
     * Measured size of the background image at rest; both stay 0 until the post in
     * initRefreshLayout runs after layout, and updateBgScale grows the image from these values.
     */
    private int bgWidth, bgHeight;
    ImageView frameImage;
    private ShareHelper2 shareHelper;
    private View rootView;
    private ImageView diamondImage;
    SignInViewHolder mineHelper;
    LoadingDialog loadingDialog;
    private LinearLayout myCardsLayout;

    /**
     * Holds every request subscription made here; it is created in initViews, so network calls
     * only work after onCreateView has run, and it is disposed in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * One listener serves all bound views and dispatches on the view id; the head, attention and
     * fans branches return early, and the rest fall into a single if-else chain.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_head) {
            // Logged-in users go to their own user center; others get the login screen with no
            // request code, so nothing resumes after logging in.
            if (UserSession.getInstance().isLoggedIn()) {
                Analytics.onEvent(getActivity(), getString(R.string.user_m_w_home_page));
                UserCenterActivity.start(getActivity(), UserSession.getInstance().getUserId());
            } else {
                ActivityUtil.startActivity(getActivity(), LoginActivity.class);
            }
            return;
        }
        if (view.getId() == R.id.rl_attention) {
            Analytics.onEvent(getActivity(), getString(R.string.user_m_w_attentions));
            openFansList(false);
            return;
        }
        if (view.getId() == R.id.rl_fans) {
            Analytics.onEvent(getActivity(), getString(R.string.user_m_w_fans));
            openFansList(true);
            return;
        }
        // The no-login tip text and the phone-login row both just open the login screen.
        if (view.getId() == R.id.tv_no_login_tips || view.getId() == R.id.rl_phone_login) {
            ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else if (view.getId() == R.id.rl_qq_login) {
            Analytics.onEvent(getContext(), "m_w_login_QQ");
            // The platform string passed here is handed unchanged to the share helper, which picks
            // the login channel from it; results come back through shareListener.
            loginWithPlatform("QQ");
        } else if (view.getId() == R.id.rl_wx_login) {
            Analytics.onEvent(getContext(), "m_w_login_wechat");
            loginWithPlatform("微信");
        } else if (view.getId() == R.id.rl_wb_login) {
            Analytics.onEvent(getContext(), "m_w_login_weibo");
            loginWithPlatform("微博");
        } else if (view.getId() == R.id.rl_dynamic) {
            // Logged-out taps start login with a request code; onActivityResult uses the same code
            // to open this screen once login returns RESULT_OK.
            if (UserSession.getInstance().isLoggedIn()) {
                Analytics.onEvent(getActivity(), getString(R.string.user_m_w_my_trends));
                ActivityUtil.startActivity(getActivity(), MyDynamicActivity.class);
            } else {
                ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 30001);
            }
        } else if (view.getId() == R.id.rl_article) {
            if (UserSession.getInstance().isLoggedIn()) {
                Analytics.onEvent(getActivity(), "m_w_my_article");
                ActivityUtil.startActivity(getActivity(), MyArticleActivity.class);
            } else {
                ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 30002);
            }
        } else if (view.getId() == R.id.rl_comment) {
            if (UserSession.getInstance().isLoggedIn()) {
                Analytics.onEvent(getActivity(), "m_w_my_comment");
                ActivityUtil.startActivity(getActivity(), MyCommentActivity.class);
            } else {
                ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 30003);
            }
        } else if (view.getId() == R.id.rl_collection) {
            // Unlike the entries above, collection starts login without a request code, so a
            // successful login does not open the collection screen on its own.
            if (UserSession.getInstance().isLoggedIn()) {
                Analytics.onEvent(getActivity(), "m_w_my_collection");
                ActivityUtil.startActivity(getActivity(), MyCollectionActivity.class);
            } else {
                ActivityUtil.startActivity(getActivity(), LoginActivity.class);
            }
        } else if (view.getId() == R.id.rl_message) {
            Analytics.onEvent(getActivity(), getString(R.string.user_m_w_my_news));
            ActivityUtil.startActivity(getActivity(), MyMessageActivity.class);
        } else if (view.getId() == R.id.rl_setting || view.getId() == R.id.img_setting) {
            // Both setting ids open the same screen, but only the image id records the analytics
            // event.
            if (view.getId() == R.id.img_setting) {
                Analytics.onEvent(getActivity(), "m_w_setting");
            }
            ActivityUtil.startActivity(getActivity(), SettingActivity.class);
        } else if (view.getId() == R.id.rl_bean) {
            // The store page is a web view whose URL comes from remote config; request code 1001
            // lets onActivityResult reload the user info when the page closes with RESULT_OK.
            String storeUrl = UcmConfig.getInstance().getValue("f_store_url");
            Analytics.onEvent(getActivity(), "c_fx_389");
            Bundle bundleToShopCenter = new Bundle();
            bundleToShopCenter.putString("url", storeUrl);
            bundleToShopCenter.putString("title", getString(R.string.user_task_shop_center));
            bundleToShopCenter.putBoolean("IS_SHOW_MENU", true);
            bundleToShopCenter.putBoolean("IS_FROM_MINE", true);
            ActivityUtil.startActivityForResult(getActivity(), WebViewActivity.class, bundleToShopCenter, 1001);
        } else if (view.getId() == R.id.rl_vip) {
            Analytics.onEvent(getActivity(), "c_fx_390");
            Intent intent = new Intent();
            // The VIP screen is started by class name, so the class only needs to exist at run
            // time in the installed app.
            intent.setClassName(getActivity(), "com.pelrodex.home.vip.activity.VipIntroduceActivity");
            startActivity(intent);

        } else if (view.getId() == R.id.ll_MyGame) {
            Analytics.onEvent(activity, "m_w_my_games");
            if (UserSession.getInstance().isLoggedIn()) {
                // Starts from the default page and switches to the configured URL only if it is
                // non-empty after trimming; for example, a value of "  " keeps the default.
                targetUrl = userH5Url;
                String url = UcmConfig.getInstance().getValue("f_config_game_url");
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
                    targetUrl = url;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", targetUrl);
                bundle.putBoolean("IS_SHOW_MENU", false);
                ActivityUtil.startActivity(getActivity(), WebViewActivity.class, bundle);
            } else {
                // Request code 30004 lets onActivityResult repeat this URL choice and open the
                // game page once login returns RESULT_OK.
                ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 30004);
            }
        } else if (view.getId() == R.id.ll_welfare) {
            Analytics.onEvent(activity, "m_w_my_tasks");
            ActivityUtil.startActivity(getActivity(), ActivityTaskCenter.class, null);
        } else if (view.getId() == R.id.iv_diamond) {
            // The diamond opens the VIP screen only when isRestricted returns true; otherwise the
            // tap does nothing.
            if (!AppStateUtil.isRestricted()) return;
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.home.vip.activity.VipIntroduceActivity", new Bundle());
        } else if (view.getId() == R.id.layoutMyCards) {
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.CardGroupHomeActivity", new Bundle());
        }

    };

    /**
     * Enlarges the background by offsetY in both directions and shifts it back by half, so it
     * grows evenly around its centre. Example: at rest 1080x600 and offsetY 100, the image becomes
     * 1180x700 and moves by -50 on each axis. Integer division means an odd offset such as 101
     * shifts by 50. A positive offset shows the scaled image; zero or less swaps to the secondary
     * image instead.
     */
    void updateBgScale(int offsetY) {
        ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
        layoutParams.width = bgWidth + offsetY;
        layoutParams.height = bgHeight + offsetY;
        bgImage.setLayoutParams(layoutParams);
        bgImage.setTranslationX(-(offsetY / 2));
        bgImage.setTranslationY(-(offsetY / 2));
        if (offsetY > 0) {
            bgImage.setVisibility(View.VISIBLE);
            bgImageSecondary.setVisibility(View.INVISIBLE);
        } else {
            bgImage.setVisibility(View.INVISIBLE);
            bgImageSecondary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops with a network-error toast when there is no connection, so the share helper is never
     * asked to log in while offline.
     */
    private void loginWithPlatform(String platform) {
        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.base_network_error));
            return;
        }
        shareHelper.loginPlatform(platform);
    }

    /**
     * Created in a field initializer, so it exists before initShareHelper hands it to the share
     * helper in onCreateView.
     */
    private ShareListener shareListener = new ThirdLoginListener(this);

    /**
     * First step of third-party login: shows the loading dialog, checks the platform credentials
     * on an I/O thread and handles the result on the main thread. The success and error consumers
     * receive this fragment and the bean, so they can call back into requestThirdLogin,
     * openRegisterPage or postLoginEvent.
     */
    void verifyThirdLogin(ThirdLoginBean thirdLoginBean) {
        loadingDialog.show();
        disposables.add(UserNetHelper.INSTANCE
                .checkThirdLogin(thirdLoginBean.getOpenid(), thirdLoginBean.getThird_token(), thirdLoginBean.getThird_name())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginSuccessConsumer(MineFragment.this, thirdLoginBean), new LoginErrorConsumer(MineFragment.this)));
    }

    /**
     * Performs the actual third-party login with the same three credentials; the result goes on
     * the main thread to UserInfoConsumer, and failures go to LoginErrorHandler.
     */
    final void requestThirdLogin(ThirdLoginBean thirdLoginBean) {
        disposables.add(UserNetHelper.INSTANCE
                .thirdLogin(thirdLoginBean.getOpenid(), thirdLoginBean.getThird_token(), thirdLoginBean.getThird_name())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserInfoConsumer(this), new LoginErrorHandler(MineFragment.this)));
    }

    /**
     * Passes the platform open id, token and name to the register screen so the new account can be
     * linked to them.
     */
    void openRegisterPage(ThirdLoginBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("third_open_id", bean.getOpenid());
        bundle.putString("third_token", bean.getThird_token());
        bundle.putString("third_name", bean.getThird_name());
        ActivityUtil.startActivity(getActivity(), RegisterActivity.class, bundle);
    }

    /**
     * Posts a successful LoginEvent; since this fragment is registered on the default bus, its own
     * loginSuccess subscriber also receives it on the main thread and redraws the header.
     */
    final void postLoginEvent() {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setSuccess(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(loginEvent);
    }

    private void initUnreadBadge() {
        // The stored count defaults to 0 when the preference is missing; for example, a stored 5
        // shows the red point with the text "5".
        unreadMsgCount = (int) PrefsUtils.getPreference("message_flag_accord", "un_read_msg_count", 0);
        if (unreadMsgCount > 0) {
            redPointText.setVisibility(View.VISIBLE);
            redPointText.setText("" + unreadMsgCount);
        } else {
            redPointText.setVisibility(View.GONE);
        }
        // The sign-in holder is built here, in onCreateView, and onResume calls into it; the
        // fragment lifecycle runs onCreateView before onResume, so the holder exists by then.
        mineHelper = new SignInViewHolder(rootView);
        mineHelper.attach(getActivity());
    }

    private void initRefreshLayout() {
        // Posting defers the read until after the view has been measured; read directly here, both
        // sizes would still be 0.
        bgImage.post(() -> {
            bgWidth = bgImage.getMeasuredWidth();
            bgHeight = bgImage.getMeasuredHeight();
        });
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both disabled, and the refresh callback just finishes
        // at once; the multi-purpose listener is given this fragment to react to drag offsets.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(layout -> refreshLayout.finishRefresh());
        refreshLayout.setOnMultiPurposeListener(new MineRefreshListener(this));

    }

    private void initShareHelper() {
        shareHelper = new ShareHelper2(getActivity());
        shareHelper.setDataSource(shareListener);
    }

    private void initViews() {
        // Must run before any request is made, because each request is added to this container.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        loadingDialog = new LoadingDialog(getActivity());
        settingImage = (ImageView) rootView.findViewById(R.id.img_setting);
        frameImage = (ImageView) rootView.findViewById(R.id.iv_frame_bg);
        bgImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        bgImageSecondary = (ImageView) rootView.findViewById(R.id.iv_bg2);
        headImage = (ImageView) rootView.findViewById(R.id.iv_head);
        vFlagImage = (ImageView) rootView.findViewById(R.id.img_v_flag);
        loginNameLayout = (LinearLayout) rootView.findViewById(R.id.ll_login_name);
        loginFansLayout = (LinearLayout) rootView.findViewById(R.id.ll_login_fans);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        sexBgLayout = (RelativeLayout) rootView.findViewById(R.id.ll_sex_bg);
        genderImage = (ImageView) rootView.findViewById(R.id.iv_gender);

        beanLayout = (LinearLayout) rootView.findViewById(R.id.rl_bean);
        ageText = (TextView) rootView.findViewById(R.id.tv_age);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.rl_attention);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.rl_fans);
        attentionNumText = (TextView) rootView.findViewById(R.id.tv_attention_num);
        fansNumText = (TextView) rootView.findViewById(R.id.tv_fans_num);
        headLayout = (RelativeLayout) rootView.findViewById(R.id.rl_head);
        headImage.setOnClickListener(clickListener);
        attentionLayout.setOnClickListener(clickListener);
        fansLayout.setOnClickListener(clickListener);
        settingImage.setOnClickListener(clickListener);
        beanLayout.setOnClickListener(clickListener);
        noLoginTipsText = (TextView) rootView.findViewById(R.id.tv_no_login_tips);
        noLoginOtherLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_login_other);
        phoneLoginLayout = (LinearLayout) rootView.findViewById(R.id.rl_phone_login);
        qqLoginLayout = (LinearLayout) rootView.findViewById(R.id.rl_qq_login);
        wxLoginLayout = (LinearLayout) rootView.findViewById(R.id.rl_wx_login);
        weiboLoginLayout = (LinearLayout) rootView.findViewById(R.id.rl_wb_login);
        loggedInLayout = (RelativeLayout) rootView.findViewById(R.id.layout_logined);
        loginOutLayout = (LinearLayout) rootView.findViewById(R.id.layout_login_out);

        vipLayout = (LinearLayout) rootView.findViewById(R.id.rl_vip);
        vipLayout.setOnClickListener(clickListener);
        myGameLayout = (LinearLayout) rootView.findViewById(R.id.ll_MyGame);
        myGameLayout.setOnClickListener(clickListener);
        welfareLayout = rootView.findViewById(R.id.ll_welfare);
        welfareLayout.setOnClickListener(clickListener);

        noLoginTipsText.setOnClickListener(clickListener);
        phoneLoginLayout.setOnClickListener(clickListener);
        qqLoginLayout.setOnClickListener(clickListener);
        wxLoginLayout.setOnClickListener(clickListener);
        weiboLoginLayout.setOnClickListener(clickListener);
        dynamicLayout = (LinearLayout) rootView.findViewById(R.id.rl_dynamic);
        articleLayout = (LinearLayout) rootView.findViewById(R.id.rl_article);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.rl_comment);
        collectionLayout = (LinearLayout) rootView.findViewById(R.id.rl_collection);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.rl_message);
        redPointText = (TextView) rootView.findViewById(R.id.red_point);

        diamondImage = (ImageView) rootView.findViewById(R.id.iv_diamond);
        diamondImage.setOnClickListener(clickListener);

        dynamicLayout.setOnClickListener(clickListener);
        articleLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        collectionLayout.setOnClickListener(clickListener);
        messageLayout.setOnClickListener(clickListener);
        myCardsLayout = rootView.findViewById(R.id.layoutMyCards);
        myCardsLayout.setOnClickListener(clickListener);

        // The cards entry is only ever made visible here; if isLscsGame is false, it keeps the
        // visibility set in the layout.
        if (AppStateUtil.isLscsGame()) {
            myCardsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void fetchUserInfo() {
        // Reloads the current user's profile; UserLogoFrameConsumer gets the result on the main
        // thread, and errors go to IgnoreErrorConsumer. It is only triggered from onActivityResult
        // after the store page.
        Flowable<Result<UserBean>> userInfoRequest = UserNetHelper.INSTANCE.getMyUserInfo(UserSession.getInstance().getUserId());
        disposables.add(userInfoRequest.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserLogoFrameConsumer(this), new IgnoreErrorConsumer(this)));
    }

    private void onUserInfoLoaded(UserBean user) {
    }

    /**
     * Only hides entries and never shows them, so it relies on each entry being visible in the
     * layout by default. The store entry goes when its URL config is null or empty, and the VIP
     * entry unless isRestricted is true and the VIP feature is enabled.
     */
    private void updateMenuVisibility() {
        if (TextUtils.isEmpty(UcmConfig.getInstance().getValue("f_store_url"))) {
            beanLayout.setVisibility(View.GONE);
        }
        if (!AppStateUtil.isRestricted() || !UcmConfig.getInstance().isFeatureEnabled("f_config_myvip")) {
            vipLayout.setVisibility(View.GONE);
        }
        // The welfare entry stays visible only when isChannelBlocked returns true for this key.
        if (!UcmConfig.getInstance().isChannelBlocked("f_ch_config_task_off")) {
            welfareLayout.setVisibility(View.GONE);
        }

        // The game entry is hidden when the first flag is on; otherwise it stays only if
        // isChannelBlocked returns true for its key.
        if (AppStateUtil.isFlagOneEnabled()) {
            myGameLayout.setVisibility(View.GONE);
        } else if (!UcmConfig.getInstance().isChannelBlocked("f_ch_strategy_mobgame_off")) {
            myGameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Resets every profile field to a neutral default, including a blank name and counts and the
     * boy badge, so no data from the last user stays on screen after logout.
     */
    private void showLoggedOut() {
        loginNameLayout.setVisibility(View.GONE);
        loginFansLayout.setVisibility(View.GONE);
        loggedInLayout.setVisibility(View.GONE);
        loginOutLayout.setVisibility(View.VISIBLE);
        noLoginTipsText.setVisibility(View.VISIBLE);
        noLoginOtherLayout.setVisibility(View.VISIBLE);
        bgImage.setImageResource(R.drawable.my_big_bg);
        headLayout.setVisibility(View.GONE);
        vFlagImage.setVisibility(View.GONE);
        nameText.setText("");
        sexBgLayout.setBackgroundResource(R.drawable.user_boy_bg);
        genderImage.setImageResource(R.drawable.boy_white_ic);
        attentionNumText.setText("");
        fansNumText.setText("");
        userTags = new ArrayList<>();
    }

    private void showUserInfo(UserBean user) {
        loginNameLayout.setVisibility(View.VISIBLE);
        loginFansLayout.setVisibility(View.VISIBLE);
        loggedInLayout.setVisibility(View.VISIBLE);
        loginOutLayout.setVisibility(View.GONE);
        noLoginTipsText.setVisibility(View.GONE);
        noLoginOtherLayout.setVisibility(View.GONE);
        headLayout.setVisibility(View.VISIBLE);
        userTags = new ArrayList<>();
        IconUrlLoader.getInstance().load(getActivity(), user.getUserLogoFrameId(), frameImage);
        // VIP users get the diamond and an orange name; everyone else gets a dark name with no
        // diamond.
        if (user.is_vip()) {
            diamondImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(Color.parseColor("#FBAF33"));
        } else {
            diamondImage.setVisibility(View.GONE);
            nameText.setTextColor(Color.parseColor("#222222"));
        }
        // The error drawable is shown if the avatar URL is null or fails to load.
        com.bumptech.glide.Glide.with(this).load(user.getAvatar_small())
                .apply(com.bumptech.glide.request.RequestOptions.errorOf(R.drawable.user_avator_bg)).into(headImage);
        VipBadgeHelper.bindVipIcon(user.getCertification_title(), vFlagImage);
        nameText.setText(user.getNickname());
        // Sex 1 and 2 pick the boy or girl badge; any other value hides the badge entirely.
        if (user.getSex() == 1) {//男
            genderImage.setVisibility(View.VISIBLE);
            sexBgLayout.setVisibility(View.VISIBLE);
            sexBgLayout.setBackgroundResource(R.drawable.user_boy_bg);
            genderImage.setImageResource(R.drawable.boy_white_ic);
        } else if (user.getSex() == 2) {//女
            genderImage.setVisibility(View.VISIBLE);
            sexBgLayout.setVisibility(View.VISIBLE);
            sexBgLayout.setBackgroundResource(R.drawable.user_girl_bg);
            genderImage.setImageResource(R.drawable.girl_white_ic);
        } else {
            genderImage.setVisibility(View.GONE);
            sexBgLayout.setVisibility(View.GONE);
        }
        // Null or empty counts from the server are shown as "0".
        attentionNumText.setText(TextUtils.isEmpty(user.getAttentions()) ? "0" : user.getAttentions());
        fansNumText.setText(TextUtils.isEmpty(user.getFans()) ? "0" : user.getFans());
        TextView tvInDay = (TextView) rootView.findViewById(R.id.tvInDay);
        // One is added so the first day reads as day 1 instead of 0.
        Long inDay = AboutUsActivity.daysSinceCreated() + 1L;
        tvInDay.setText("已加入乐游盒" + inDay + "天");
        // A certification title of 0 means no tag; any other value adds one tag of type 1.
        if (user.getCertification_title() != 0) {
            UserTagBean userTagBean = new UserTagBean();
            userTagBean.setTagType(1);
            userTagBean.setCertification_title(user.getCertification_title());
            userTags.add(userTagBean);
        }
        onUserInfoLoaded(user);
        // This switch overrides the icon set by VipBadgeHelper for titles 0 to 5; any other title
        // keeps whatever that helper set.
        switch (user.getCertification_title()) {
            case 0:
                vFlagImage.setVisibility(View.GONE);
                break;
            case 1:
                vFlagImage.setVisibility(View.VISIBLE);
                vFlagImage.setImageResource(R.drawable.b_v_ic);
                break;
            case 2:
                vFlagImage.setVisibility(View.VISIBLE);
                vFlagImage.setImageResource(R.drawable.b_greenv_ic);
                break;
            case 3:
                vFlagImage.setVisibility(View.VISIBLE);
                vFlagImage.setImageResource(R.drawable.b_v_ic);
                break;
            case 4:
                vFlagImage.setVisibility(View.VISIBLE);
                vFlagImage.setImageResource(R.drawable.b_yellowv_ic);
                break;
            case 5:
                vFlagImage.setVisibility(View.VISIBLE);
                vFlagImage.setImageResource(R.drawable.b_bluev_ic);
                break;
        }
    }


    /**
     * Requires UserManager to hold a user, because getUser() is dereferenced directly; isFans
     * picks the fans list (true) or the attention list (false).
     */
    private void openFansList(boolean isFans) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", UserManager.getInstance().getUser().getUser_id());
        bundle.putInt("sex_type", UserManager.getInstance().getUser().getSex());
        bundle.putBoolean("isFans", isFans);
        ActivityUtil.startActivity(getActivity(), UserFansAndAttentionActivity.class, bundle);
    }

    private void refreshLoginState() {
        UserBean user = UserManager.getInstance().getUser();
        // Shows the logged-in header only when a user object exists and the manager also reports a
        // login; either check failing gives the logged-out view.
        if (user != null && UserManager.getInstance().isLoggedIn()) {
            showUserInfo(user);
        } else {
            showLoggedOut();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across calls, so inflating, EventBus registration and all init
        // steps run only once per fragment instance; this matches the single unregister in
        // onDestroy. The order matters: the share helper and views must exist before the login
        // state and menu are applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_fragment_mine, container, false);
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            initShareHelper();
            initViews();
            refreshLoginState();
            updateMenuVisibility();
            initRefreshLayout();
            initUnreadBadge();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in progress so its consumers do not touch this fragment's
        // views after it is gone.
        disposables.dispose();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabChangeEvent(TabChangeEventBean eventBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFansAndAttentionNums(UpdateFansAttentionBean updateFansAttentionBean) {
        // Counts are reread from UserManager rather than from the event, so the stored user must
        // already hold the new numbers.
        if (updateFansAttentionBean.isSuccess()) {
            UserBean user = UserManager.getInstance().getUser();
            attentionNumText.setText(TextUtils.isEmpty(user.getAttentions()) ? "0" : user.getAttentions());
            fansNumText.setText(TextUtils.isEmpty(user.getFans()) ? "0" : user.getFans());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSignatureSuccess(UpdateSignatureBean updateSignatureBean) {
        // Only the name and gender badge are redrawn; a null user leaves the header unchanged.
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            nameText.setText(user.getNickname());
            if (user.getSex() == 1) {//男
                genderImage.setVisibility(View.VISIBLE);
                sexBgLayout.setVisibility(View.VISIBLE);
                sexBgLayout.setBackgroundResource(R.drawable.user_boy_bg);
                genderImage.setImageResource(R.drawable.boy_white_ic);
            } else if (user.getSex() == 2) {//女
                genderImage.setVisibility(View.VISIBLE);
                sexBgLayout.setVisibility(View.VISIBLE);
                sexBgLayout.setBackgroundResource(R.drawable.user_girl_bg);
                genderImage.setImageResource(R.drawable.girl_white_ic);
            } else {
                genderImage.setVisibility(View.GONE);
                sexBgLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHeadImageSuccess(UploadHeadEvent uploadHeadEvent) {

        // Shows the newly uploaded avatar at once from the event URL, with the same error fallback
        // as showUserInfo.
        com.bumptech.glide.Glide.with(this)
                .load(uploadHeadEvent.getImgUrl())
                .apply(com.bumptech.glide.request.RequestOptions.errorOf(R.drawable.user_avator_bg)).into(headImage);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        if (loginEvent.isSuccess()) {
            // Reads the user from UserManager, which must already hold the logged-in user when the
            // event arrives.
            showUserInfo(UserManager.getInstance().getUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(LogoutEvent logoutEvent) {
        if (logoutEvent.isSuccess()) {
            showLoggedOut();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mineHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored, so a dismissed login never opens the target
        // screen.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        // Codes 30001 to 30004 are the ones the click listener passes when it starts login, and
        // each opens the screen that was tapped before login.
        if (30001 == requestCode) {
            ActivityUtil.startActivity(getActivity(), MyDynamicActivity.class);
        } else if (30002 == requestCode) {
            ActivityUtil.startActivity(getActivity(), MyArticleActivity.class);
        } else if (30003 == requestCode) {
            ActivityUtil.startActivity(getActivity(), MyCommentActivity.class);
        } else if (30004 == requestCode) {
            // The login state is checked again here before the game URL is chosen the same way as
            // in the click listener: the default unless the config value is non-blank.
            if (UserSession.getInstance().isLoggedIn()) {
                targetUrl = userH5Url;
                String url = UcmConfig.getInstance().getValue("f_config_game_url");
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
                    targetUrl = url;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", targetUrl);
                bundle.putBoolean("IS_SHOW_MENU", false);
                ActivityUtil.startActivity(getActivity(), WebViewActivity.class, bundle);
            }
        } else if (requestCode == 1001 && UserSession.getInstance().isLoggedIn()) {
            fetchUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageCount(MessageBean messageBean) {
        // The event count replaces the stored one, and zero or a negative value hides the red
        // point.
        unreadMsgCount = messageBean.getUnReadMsgCount();
        if (unreadMsgCount > 0) {
            redPointText.setVisibility(View.VISIBLE);
            redPointText.setText("" + unreadMsgCount);
        } else {
            redPointText.setVisibility(View.GONE);
        }
    }

}
