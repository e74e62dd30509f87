/*
 * Drives the left slide-out user menu of a host activity: it binds the menu's views by id, sends
 * their taps to the matching screens, and keeps the avatar, counters, tip dots and day/night
 * styling in line with login state. The constructor wires everything once through initView and,
 * when logged in, starts two user fetches. getUserInfo saves through UserManager; getMyInfo saves
 * through AppEngine's user helper and then calls refreshView, which redraws from the cached user.
 * The DragLayout open callback and onResume repeat those fetches. The host must forward onStart,
 * onStop and onResume so the theme listener is registered and unregistered in step.
 * getCurrencyNames fills global currency names, with string-resource fallbacks.
 */
package com.evvenix.lol.toolbox.support.lib.residemenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.anzoplayer.utils.LogTool;
import com.evvenix.base.AppEngine;
import com.evvenix.base.DayNightManager;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.UserBean;
import com.evvenix.component.ui.activity.VideoDownloadManagerFolderActivity;
import com.evvenix.lol.R;
import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.core.controller.ThemeManager;
import com.evvenix.lol.core.controller.UserManager;
import com.evvenix.lol.core.exception.ParseException;
import com.evvenix.lol.core.listener.OnThemeChangedListener;
import com.evvenix.lol.core.listener.OnTipsChangedListener;
import com.evvenix.lol.model.User;
import com.evvenix.lol.service.PullMessageService;
import com.evvenix.lol.toolbox.parser.UserParser;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.http.RequestParams;
import com.evvenix.lol.toolbox.support.component.http.TextHttpResponseHandler;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;
import com.evvenix.lol.toolbox.support.eventbus.EventBus;
import com.evvenix.lol.toolbox.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.task.model.UcmImage;
import com.evvenix.lol.ui.user.MyMessageListActivity;
import com.evvenix.lol.ui.user.PersonalHomePageActivity;
import com.evvenix.lol.ui.user.PhotoAlbumActivity;
import com.evvenix.lol.ui.user.UserFanAndAttentionActivity;
import com.evvenix.lol.ui.user.UserTimeLineActivity;
import com.evvenix.lol.ui.user.collect.AllFavActivity;
import com.evvenix.lol.ui.user.comment.MyCommentActivity;
import com.evvenix.lol.ui.user.community.MyCommunityActivity;
import com.evvenix.lol.ui.user.setting.SettingActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.evvenix.module.guess.ui.activity.MyGuessActivity;
import com.evvenix.module.user.dao.UgcDao;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.videoLive.activity.MyAnchorsActivity;
import com.evvenix.wallet.bean.CurrencyNameBean;
import com.evvenix.wallet.bean.CurrencyNameDetailBean;
import com.evvenix.wallet.dao.MyWalletDao;
import com.evvenix.wallet.ui.activity.MyWalletActivity;
import com.evvenix.wallet.utils.RedDotHelper;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedVignetteBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * One instance serves as the click listener for every menu row, as the tips listener and as the
 * theme listener, so its methods may be called from any of these paths at different times.
 */
public class LeftResideMenuHelper implements View.OnClickListener, OnTipsChangedListener, OnThemeChangedListener {

    /**
     * Host activity through which every findViewById lookup runs, so the menu layout must already
     * be part of its content. onClick casts it to FragmentActivity to show the logout dialog, so
     * logging out needs a FragmentActivity host.
     */
    private Activity mContext;
    /**
     * Serves as both the SharedPreferences file name and the key inside it. A missing value reads
     * as true, so the wallet dot shows until the wallet row is tapped and false is written.
     */
    private static final String WALLET_OPENED = "wallet_opened";
    private boolean is_Integral = true;
    private TextView Text_Integral;
    /**
     * Read once in initView from remote config. It becomes "1" when the config has no value, so
     * only an explicit "0" changes the check in the open callback.
     */
    private String g_config_integral_switch;
    /**
     * Gets a click listener only when the task config is not "0"; otherwise taps on it reach no
     * handler here.
     */
    private View my_task_page;
    /**
     * Avatar frame overlay, shown only when the user has a frame key found in UcmImage.map and the
     * image request finishes.
     */
    private ImageView Frame_fg;
    /**
     * Night-only overlay: onNightTheme shows it and onDayTheme hides it.
     */
    private ImageView Frame_fg_night;
    /**
     * Plain stroke around the avatar that a frame image replaces: each finished or failed frame
     * load hides it.
     */
    private ImageView white_stroke;

    /**
     * Must be built after the activity's content view is set, because initView looks up and
     * immediately uses views that would otherwise be null.
     */
    public LeftResideMenuHelper(Activity context) {
        mContext = context;
        initView();
        // Both requests carry the logged-in user's identity, so they are skipped for guests; the
        // menu then shows the logged-out state from refreshView.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            getUserInfo();
            getMyInfo();
        }
        // Runs for guests as well, since the currency names are shared global labels and not
        // per-user data.
        getCurrencyNames();
        MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单");
    }

    /**
     * Its status gates onClick (taps are ignored while Close) and decides isOpend and switchMenu.
     */
    private DragLayout mDragLayout;
    // 头像部分
    private ImageView mAvatarImageView;
    /**
     * Made visible by mImageLoadingListener only after an avatar loads, and hidden again in the
     * logged-out branch of refreshView.
     */
    private View mAvatarFGView;
    private TextView mNameTextView;
    /**
     * Same view as the R.id.logout row. It and mLoginNoticeView are always set to opposite
     * visibilities by refreshView.
     */
    private View mLogoutView;
    private View mLoginNoticeView;

    /**
     * The four counters show the server string as is, or "0" when it is null or empty.
     */
    private TextView mPhotoNumTextView;
    private TextView mDynamicNumTextView;
    private TextView mAttentionNumTextView;
    private TextView mFansNumTextView;
    private TextView mNightLabelTextView;

    /**
     * Built in initView and used only for the avatar. It caches in memory and on disk and rounds
     * the image.
     */
    private DisplayImageOptions mDisplayImageOptions;

    // 钱包红点
    private View mWalletTips;

    /**
     * Order matters: every field must be assigned before showMyWallteTips, OnTipsChanged and
     * refreshView run at the end, because those read the fields without null checks.
     */
    private void initView() {
        // Rounded displayer with a corner radius of 75 dp converted to pixels and a margin of 0.
        mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedVignetteBitmapDisplayer(UiUtils.dp2px(75), 0)).build();

        mContext.findViewById(R.id.my_photos).setOnClickListener(this);
        mContext.findViewById(R.id.my_dynamic).setOnClickListener(this);
        mContext.findViewById(R.id.my_fans).setOnClickListener(this);
        mContext.findViewById(R.id.my_attention).setOnClickListener(this);
        mContext.findViewById(R.id.my_home_page).setOnClickListener(this);

        mContext.findViewById(R.id.my_fav_page).setOnClickListener(this);

        mContext.findViewById(R.id.my_message_page).setOnClickListener(this);
        mContext.findViewById(R.id.my_comment_page).setOnClickListener(this);
        mContext.findViewById(R.id.my_video_page).setOnClickListener(this);
        mContext.findViewById(R.id.my_wallet_page).setOnClickListener(this);
        mContext.findViewById(R.id.my_live_page).setOnClickListener(this);
        my_task_page = mContext.findViewById(R.id.my_task_page);
        // Only an exact "0" hides the task icon and label. An absent value or any other value
        // shows them and makes the row clickable with the selector background. The hidden case
        // leaves the row itself without a listener or background.
        if (UcmManager.getInstance().getConfig("g_config_task") != null && "0".equals(UcmManager.getInstance().getConfig("g_config_task"))) {
            mContext.findViewById(R.id.icon_task).setVisibility(View.INVISIBLE);
            mContext.findViewById(R.id.label_task).setVisibility(View.INVISIBLE);
        } else {
            mContext.findViewById(R.id.icon_task).setVisibility(View.VISIBLE);
            mContext.findViewById(R.id.label_task).setVisibility(View.VISIBLE);
            my_task_page.setOnClickListener(this);
            my_task_page.setBackgroundResource(R.drawable.left_menu_item_bg_selector);
        }

        Frame_fg_night = (ImageView) mContext.findViewById(R.id.Frame_fg_night);
        mContext.findViewById(R.id.my_community_page).setOnClickListener(this);
        mContext.findViewById(R.id.my_guess_page).setOnClickListener(this);

        // Only an exact "0" hides the guess row, and an absent value shows it. INVISIBLE keeps its
        // space in the layout, so neighbouring rows do not shift.
        if ("0".equals(UcmManager.getInstance().getConfig("g_config_guess"))) {
            mContext.findViewById(R.id.my_guess_page).setVisibility(View.INVISIBLE);
        } else {
            mContext.findViewById(R.id.my_guess_page).setVisibility(View.VISIBLE);
        }

        // The live row uses the opposite default: it is shown only for an exact "1", so a missing
        // config value hides it.
        if ("1".equals(UcmManager.getInstance().getConfig("f_switch_news_videoLive"))) {
            mContext.findViewById(R.id.my_live_page).setVisibility(View.VISIBLE);
        } else {
            mContext.findViewById(R.id.my_live_page).setVisibility(View.INVISIBLE);
        }

        mContext.findViewById(R.id.setting).setOnClickListener(this);

        mContext.findViewById(R.id.night).setOnClickListener(this);
        mContext.findViewById(R.id.logout).setOnClickListener(this);

        mDragLayout = (DragLayout) mContext.findViewById(R.id.dl);
        mAvatarImageView = (ImageView) mContext.findViewById(R.id.avatar);
        mNameTextView = (TextView) mContext.findViewById(R.id.name);
        mPhotoNumTextView = (TextView) mContext.findViewById(R.id.photo_num);
        mDynamicNumTextView = (TextView) mContext.findViewById(R.id.dynamic_num);
        mAttentionNumTextView = (TextView) mContext.findViewById(R.id.attention_num);
        mFansNumTextView = (TextView) mContext.findViewById(R.id.fans_num);
        mNightLabelTextView = (TextView) mContext.findViewById(R.id.night_label);
        // This is the same view that received the click listener above, stored so refreshView can
        // toggle it by login state.
        mLogoutView = mContext.findViewById(R.id.logout);
        mLoginNoticeView = mContext.findViewById(R.id.login_notice);
        mAvatarFGView = mContext.findViewById(R.id.avatar_fg);
        Text_Integral = (TextView) mContext.findViewById(R.id.Text_Integral);
        mWalletTips = mContext.findViewById(R.id.wallet_message_tips);
        // Placed after mWalletTips is assigned on the line above, since the method writes to that
        // view.
        showMyWallteTips();

        // Both config reads share one try block. If the first getConfig call throws,
        // g_config_integral_switch stays null and INTEGRAL_URL keeps its previous value.
        try {
            g_config_integral_switch = UcmManager.getInstance().getConfig("g_config_integral_switch");
            if (g_config_integral_switch == null) {
                g_config_integral_switch = "1";
            }

            String g_config_integration = UcmManager.getInstance().getConfig("g_config_integration");
            // Overwrites the static LolClientApi.INTEGRAL_URL, which the badge_layout branch of
            // onClick later reads. A null or empty config keeps the existing URL.
            if (!TextUtils.isEmpty(g_config_integration)) {
                LolClientApi.INTEGRAL_URL = g_config_integration;
            }
        } catch (Exception e) {
        }

        white_stroke = (ImageView) mContext.findViewById(R.id.white_stroke);
        Frame_fg = (ImageView) mContext.findViewById(R.id.Frame_fg);
        // The menu width is set to 90% of the screen width, truncated to int; for example, a
        // 1080-pixel screen gives 972. The params object is changed in place rather than set
        // again, so the width applies when the view is next laid out.
        android.view.ViewGroup.LayoutParams lp = mContext.findViewById(R.id.left_reside_menu).getLayoutParams();
        lp.width = (int) (UiUtils.getScreenWidth(mContext) * 0.9);

        // Each time the drawer finishes opening, an analytics event is logged and the two user
        // fetches rerun for logged-in users, so the counters are fresh whenever the menu is shown.
        // Drag progress and closing are ignored.
        mDragLayout.setDragListener(new DragLayout.DragListener() {

            @Override
            public void onOpen() {
                MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单");
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    getUserInfo();
                    getMyInfo();

                    if (!"0".equals(g_config_integral_switch)) {
                    }
                }
            }

            @Override
            public void onDrag(float percent) {

            }

            @Override
            public void onClose() {

            }
        });
        // Final sync after all views are bound: the tip dots first, then the user section, then
        // this helper is handed to ThemeManager as the themed view.
        OnTipsChanged();
        refreshView();
        ThemeManager.setThemeView(this);
    }

    // 显示钱包的红点
    private void showMyWallteTips() {
        // Reads the wallet flag from the application context rather than the activity, so the
        // value is the same no matter which activity hosts the menu.
        boolean hasOpened = GameApplication.mContext.getSharedPreferences(WALLET_OPENED, Context.MODE_PRIVATE).getBoolean(WALLET_OPENED, true);
        boolean showRedDot = false;
        // A non-empty reward message for the current user also forces the dot on. Guests skip this
        // lookup, since it needs a user id.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            String reward = RedDotHelper.getRewardMessage(mContext, AppEngine.getInstance().getUserInfoHelper().getUserId());
            if (!TextUtils.isEmpty(reward)) {
                showRedDot = true;
            }
        }

        // Example: on a fresh install with no reward, hasOpened is true and the dot shows. After
        // the wallet row writes false, and with no reward message, the dot is GONE.
        if (hasOpened || showRedDot) {
            mWalletTips.setVisibility(View.VISIBLE);
        } else {
            mWalletTips.setVisibility(View.GONE);
        }

    }

    /**
     * Redraws the user section from the cached user, without any network call. When login is
     * reported but the cached user is null, nothing is changed and the views keep their previous
     * state.
     */
    public void refreshView() {
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            UserBean.UserMasterBean user = AppEngine.getInstance().getUserInfoHelper().getUser();
            if (user != null) {
                // The avatar foreground is not reset here; only mImageLoadingListener turns it on
                // once this load completes.
                ImageLoader.getInstance().displayImage(user.getAvatar(), mAvatarImageView, mDisplayImageOptions, mImageLoadingListener);
                mNameTextView.setText(user.getNickname());
                // Each counter falls back to "0" when the server string is null or empty. For
                // example, getFans() returning "" shows "0", while "12" shows "12".
                if (!TextUtils.isEmpty(user.getPhotos())) {
                    mPhotoNumTextView.setText(user.getPhotos());
                } else {
                    mPhotoNumTextView.setText("0");
                }

                if (!TextUtils.isEmpty(user.getPublishes())) {
                    mDynamicNumTextView.setText(user.getPublishes());
                } else {
                    mDynamicNumTextView.setText("0");
                }

                if (!TextUtils.isEmpty(user.getAttentions())) {
                    mAttentionNumTextView.setText(user.getAttentions());
                } else {
                    mAttentionNumTextView.setText("0");
                }

                if (!TextUtils.isEmpty(user.getFans())) {
                    mFansNumTextView.setText(user.getFans());
                } else {
                    mFansNumTextView.setText("0");
                }
                mLogoutView.setVisibility(View.VISIBLE);
                mNameTextView.setVisibility(View.VISIBLE);
                mLoginNoticeView.setVisibility(View.GONE);

                // The frame overlay needs a non-empty key that is also present in UcmImage.map.
                // Any other case hides Frame_fg without requesting an image.
                String frameKey = user.getUserLogoFrameId();
                if (!TextUtils.isEmpty(frameKey)) {
                    if (UcmImage.map.containsKey(frameKey)) {
                        // The frame is loaded with GlobalDefine.emptyOption. Both the success and
                        // the failure callbacks show Frame_fg and hide white_stroke, so even a
                        // failed frame load replaces the stroke with the frame view.
                        ImageLoader.getInstance().displayImage(UcmImage.map.get(frameKey), Frame_fg, GlobalDefine.emptyOption, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                Frame_fg.setVisibility(View.VISIBLE);
                                white_stroke.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                Frame_fg.setVisibility(View.VISIBLE);
                                white_stroke.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                            }
                        });

                    } else {
                        Frame_fg.setVisibility(View.GONE);
                    }
                } else {
                    Frame_fg.setVisibility(View.GONE);
                }
            }
        } else {
            // Guest state: the selector drawable replaces the avatar, both overlays are hidden,
            // the name is set to a single space and hidden, all counters read "0", and the login
            // notice replaces the logout row.
            mAvatarImageView.setImageResource(R.drawable.menu_avatar_selector);
            mAvatarFGView.setVisibility(View.GONE);
            Frame_fg.setVisibility(View.GONE);
            mNameTextView.setText(" ");
            mPhotoNumTextView.setText("0");
            mDynamicNumTextView.setText("0");
            mAttentionNumTextView.setText("0");
            mFansNumTextView.setText("0");
            mLogoutView.setVisibility(View.GONE);
            mNameTextView.setVisibility(View.GONE);
            mLoginNoticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the wallet dot before opening, so a preference or reward change made since the
     * last open is reflected.
     */
    public void openMenu(boolean animate) {
        showMyWallteTips();
        mDragLayout.open(animate);
    }

    public void closeMenu(boolean animate) {
        mDragLayout.close(animate);
    }

    /**
     * True only for the Open status; any other DragLayout status counts as not open, so switchMenu
     * then opens the menu.
     */
    public boolean isOpend() {
        return mDragLayout.getStatus() == DragLayout.Status.Open;
    }

    /**
     * Both directions are animated.
     */
    public void switchMenu() {
        if (isOpend())
            closeMenu(true);
        else
            openMenu(true);
    }

    /**
     * Paired with onStop: the host must call both, so ThemeManager does not keep a reference to
     * this helper after the activity stops.
     */
    public void onStart() {
        ThemeManager.registerListener(this);
    }

    public void onStop() {
        ThemeManager.unregisterListener(this);
    }

    /**
     * Always redraws from the cache. It refetches only when the drawer is already open and the
     * user is logged in, because a closed drawer refetches through onOpen. The tip dots are
     * updated last.
     */
    public void onResume() {
        refreshView();
        if (mDragLayout.getStatus() == DragLayout.Status.Open) {
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                getUserInfo();
                getMyInfo();
            }
        }
        OnTipsChanged();

    }

    /**
     * GET request with the user id and token as parameters. On success, the parsed User has the
     * helper's current token set before UserManager.saveUser, so the saved user carries the
     * session token. Parse errors are only printed, failures are ignored, and no redraw happens
     * here, so the UI changes only on a later refreshView.
     */
    public void getUserInfo() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", AppEngine.getInstance().getUserInfoHelper().getUserId());
        requestParams.put("token", AppEngine.getInstance().getUserInfoHelper().getToken());
        LolClientApi.get(mContext, LolClientApi.GET_USER_INFO_DETAIL_URL, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    User temp = (User) new UserParser().parse(responseString);
                    temp.setToken(AppEngine.getInstance().getUserInfoHelper().getToken());
                    UserManager.saveUser(temp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

        });
    }

    /**
     * 获取用户中心的信息
     */
    private void getMyInfo() {
        UgcDao ugcDao = new UgcDao();
        // The response is cast straight to UserBean. Only a non-null bean with non-null data is
        // saved and redrawn; a request error leaves the current view unchanged.
        ugcDao.setListener(new IRequestStatusListener() {

            @Override
            public void onSuccess(int requestCode, BaseBean response) {
                final UserBean mUserBean = (UserBean) response;
                if (mUserBean != null && mUserBean.getData() != null) {
                    AppEngine.getInstance().getUserInfoHelper().saveUser(mUserBean.getData());
                    refreshView();
                }
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onError(VolleyError error, int requestCode) {

            }
        });

        // Sent with an empty parameter map, together with a caller tag string.
        HashMap<String, String> params = new HashMap<String, String>();
        ugcDao.geMyUserInfo(params, "LeftResideMenuHelper", 7, false);
    }

    /**
     * Reads the user id for unbinding the push alias before UserManager.logoutUser runs. It then
     * removes the stored unread-message extra and restarts PullMessageService with an explicit
     * action.
     */
    public void logout() {
        PushManager.getInstance().unBindAlias(mContext, AppEngine.getInstance().getUserInfoHelper().getUserId(), true);
        UserManager.logoutUser();
        UserManager.deleteExtraInfo("user_unread_msg");
        Intent intent = new Intent(mContext, PullMessageService.class);
        intent.setAction("com.evvenix.lol.service.PullMessageService");
        GameApplication.mContext.startService(intent);
        // Both tip dots are hidden directly before OnTipsChanged and refreshView run again, so the
        // menu updates without waiting for another tips event.
        mContext.findViewById(R.id.message_tips).setVisibility(View.GONE);
        mContext.findViewById(R.id.comment_tips).setVisibility(View.GONE);
        OnTipsChanged();
        refreshView();
        // Resets the Text_Integral label to its zero text.
        Text_Integral.setText("掌豆: 0");
        // Other components learn about the logout through this EventBus string post, so
        // subscribers must match the exact string.
        EventBus.getDefault().post("USER_STATE_LOGOUT");
    }

    @Override
    public void onClick(View v) {
        // Ignores every tap while the drawer status is Close. Otherwise the branches run in order:
        // logout, setting, offline video, night, task, badge and guess are handled before the
        // login gate. Any other id then needs a login. For example, tapping my_fans as a guest
        // only opens the login screen.
        Bundle bundle = null;
        if (mDragLayout.getStatus() == DragLayout.Status.Close) {
            return;
        } else if (v.getId() == R.id.logout) {
            // The dialog only asks for confirmation. Its result comes back under request code 48,
            // and guests get no dialog, though the analytics event below is logged either way.
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                SimpleDialogFragment.createBuilder(mContext, ((FragmentActivity) mContext).getSupportFragmentManager())
                        .setTitle(R.string.dialog_tip_title).setMessage("是否确认注销当前登录用户？").setPositiveButtonText("确定")
                        .setNegativeButtonText("取消").setRequestCode(48).show();
            }
            MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-退出");
        } else if (v.getId() == R.id.setting) {
            ActivityNavigator.next(mContext, SettingActivity.class);
            MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-设置");
        } else if (v.getId() == R.id.my_video_page) {
            MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-离线视频");
            ActivityNavigator.next(mContext, VideoDownloadManagerFolderActivity.class);
        } else if (v.getId() == R.id.night) {
            MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-夜间");
            // Flips the saved theme flag and then asks ThemeManager to restyle. Through
            // ThemeManager, that ends in onDayTheme or onNightTheme on registered listeners such
            // as this helper.
            ThemeManager.saveTheme(ThemeManager.isNight() ? false : true);
            ThemeManager.changeThemeView();
        } else if (v.getId() == R.id.my_task_page) {
            // The task row checks login itself, because its branch comes before the general login
            // gate. The number 3 passed to the guess helper is forwarded unchanged.
            if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                ActivityNavigator.startLoginActivity(mContext);
                return;
            }
            MobclickAgent.onEvent(mContext, "userCenter_mission", "做任务赚福利");
            AppEngine.getInstance().getGuessHelper().gotoExternalPage(mContext, 3, null);
        } else if (v.getId() == R.id.badge_layout) {
            MobclickAgent.onEvent(mContext, "userCenter_point", "我的积分");

            // Opens the web page at the static INTEGRAL_URL, which initView may have replaced from
            // config. Any exception while building or starting the page is only logged.
            try {
                bundle = new Bundle();
                bundle.putString("url", LolClientApi.INTEGRAL_URL);
                bundle.putString("title", "掌豆说明");
                ActivityNavigator.next(mContext, WebPlayActivity.class, bundle);
            } catch (Exception e) {
                LogTool.i("wtu_123", "转跳异常");
            }

        } else if (v.getId() == R.id.my_guess_page) {
            // Like the task row, the guess row checks login itself because it is matched before
            // the shared login gate below.
            if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                ActivityNavigator.startLoginActivity(mContext);
                return;
            }
            MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "userCenter_guess");
            ActivityNavigator.next(mContext, MyGuessActivity.class);
        } else if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            ActivityNavigator.startLoginActivity(mContext);
            return;
        } else {
            // Fresh bundle shared by the cases below. Only the profile-related rows put the
            // current user id in it.
            bundle = new Bundle();
            switch (v.getId()) {
                case R.id.my_home_page:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-动态");
                    bundle.putString("userid", AppEngine.getInstance().getUserInfoHelper().getUserId());
                    // The home page is opened through the ActivityNavigator.next overload that takes an
                    // extra -1 argument, unlike the other rows.
                    ActivityNavigator.next(mContext, PersonalHomePageActivity.class, bundle, -1);
                    break;
                case R.id.my_photos:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-相册");
                    bundle.putString("userid", AppEngine.getInstance().getUserInfoHelper().getUserId());
                    ActivityNavigator.next(mContext, PhotoAlbumActivity.class, bundle);
                    break;
                case R.id.my_dynamic:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-动态");
                    bundle.putString("userid", AppEngine.getInstance().getUserInfoHelper().getUserId());
                    ActivityNavigator.next(mContext, UserTimeLineActivity.class, bundle);
                    break;
                case R.id.my_attention:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-关注");
                    bundle.putString("userid", AppEngine.getInstance().getUserInfoHelper().getUserId());
                    // The same activity serves both the following list and the fans list; the
                    // isMyFans flag picks the list, false here and true for the fans row.
                    bundle.putBoolean("isMyFans", false);
                    ActivityNavigator.next(mContext, UserFanAndAttentionActivity.class, bundle);
                    break;
                case R.id.my_fans:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-粉丝");
                    bundle.putString("userid", AppEngine.getInstance().getUserInfoHelper().getUserId());
                    bundle.putBoolean("isMyFans", true);
                    ActivityNavigator.next(mContext, UserFanAndAttentionActivity.class, bundle);
                    break;
                case R.id.my_wallet_page:
                    // Besides opening the wallet, the dot is hidden at once and false is committed
                    // synchronously under WALLET_OPENED. From then on, showMyWallteTips shows the
                    // dot only for a non-empty reward message.
                    ActivityNavigator.next(mContext, MyWalletActivity.class);
                    mWalletTips.setVisibility(View.GONE);
                    SharedPreferences sp = GameApplication.mContext.getSharedPreferences(WALLET_OPENED, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(WALLET_OPENED, false);
                    editor.commit();

                    MobclickAgent.onEvent(mContext, "mywallet-e");
                    break;
                case R.id.my_message_page:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-我的消息");
                    ActivityNavigator.next(mContext, MyMessageListActivity.class);
                    break;
                case R.id.my_fav_page:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-我的收藏");
                    ActivityNavigator.next(mContext, AllFavActivity.class);
                    break;
                case R.id.my_comment_page:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-我的评论");
                    ActivityNavigator.next(mContext, MyCommentActivity.class);
                    bundle = new Bundle();
                    Intent intent = new Intent(mContext, PullMessageService.class);
                    intent.setAction("com.evvenix.lol.service.PullMessageService");
                    // Marks the five comment categories with "1" under their NEW_TIPS keys, hides
                    // the comment dot, and restarts PullMessageService, whose intent is built
                    // above with an explicit action.
                    UserManager.setExtraInfo("NEW_TIPS_NEWSCOMMENT", "1");
                    UserManager.setExtraInfo("NEW_TIPS_COMPANIONCOMMENT", "1");
                    UserManager.setExtraInfo("NEW_TIPS_SHOWCOMMENT", "1");
                    UserManager.setExtraInfo("NEW_TIPS_PLAYCOMMENT", "1");
                    UserManager.setExtraInfo("NEW_TIPS_MATCHCOMMENT", "1");
                    mContext.findViewById(R.id.comment_tips).setVisibility(View.GONE);
                    GameApplication.mContext.startService(intent);

                    break;
                case R.id.my_community_page:
                    MobclickAgent.onEvent(mContext, LeftResideMenuHelper.class.getSimpleName(), "左侧菜单-我的社区");
                    ActivityNavigator.next(mContext, MyCommunityActivity.class);
                    break;
                case R.id.my_live_page:
                    ActivityNavigator.next(mContext, MyAnchorsActivity.class);
                    MobclickAgent.onEvent(mContext, "myTVanchor");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void OnTipsChanged() {
        if (AppEngine.getInstance().getUserInfoHelper() != null && AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            // For logged-in users, the message and comment dots follow GlobalFunction's checks one
            // for one.
            if (GlobalFunction.checkNewMessages()) {
                mContext.findViewById(R.id.message_tips).setVisibility(View.VISIBLE);
            } else {
                mContext.findViewById(R.id.message_tips).setVisibility(View.GONE);
            }
            if (GlobalFunction.checkCommentUpdate()) {
                mContext.findViewById(R.id.comment_tips).setVisibility(View.VISIBLE);
            } else {
                mContext.findViewById(R.id.comment_tips).setVisibility(View.GONE);
            }
            // This may show the wallet dot, but showMyWallteTips at the end recomputes it from the
            // preference and the reward, and that call decides its final visibility.
            if (!TextUtils.isEmpty(RedDotHelper.getRewardMessage(mContext, AppEngine.getInstance().getUserInfoHelper().getUserId()))) {
                mContext.findViewById(R.id.wallet_message_tips).setVisibility(View.VISIBLE);
            }
        } else {
            // For guests, only the comment dot is hidden here; the message dot keeps whatever
            // state it had.
            mContext.findViewById(R.id.comment_tips).setVisibility(View.GONE);
        }

        showMyWallteTips();
    }

    /**
     * Shared avatar load listener: only a completed load reveals the avatar foreground. Failure
     * and cancellation leave it as it was.
     */
    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
            mAvatarFGView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }
    };

    @Override
    public void onDayTheme() {
        mNightLabelTextView.setText("夜间");

        // 设置用户的夜间模式
        DayNightManager.setIsNight(false);

        ThemeManager.setTextColorResource(R.color.tv_white_ffffff, new TextView[]{mNameTextView,
                mPhotoNumTextView, mDynamicNumTextView, mAttentionNumTextView, mFansNumTextView});
        ThemeManager.setTextColorResource(R.color.tv_gray_989dac, mContext, R.id.label1, R.id.label2, R.id.label3, R.id.label4);
        ThemeManager.setTextColorResource(R.color.tv_gray_c8cace, mContext, R.id.label5, R.id.label6, R.id.label7,
                R.id.label8, R.id.label9, R.id.label10, R.id.label11,
                R.id.wallet_label, R.id.label_live, R.id.label_task, R.id.label_guess,
                R.id.night_label, R.id.Text_IntegralAssets);
        ThemeManager.setTextColorResource(R.color.rank_blue, mContext, R.id.Text_Integral);
        mContext.findViewById(R.id.Text_Assets_image).setBackgroundResource(R.drawable.assets_img);
        mContext.findViewById(R.id.badge_view).setBackgroundColor(mContext.getResources().getColor(R.color.view_background));
        mContext.findViewById(R.id.divider0).setBackgroundColor(0xFF43426A);
        mContext.findViewById(R.id.divider1).setBackgroundColor(0xFF43426A);
        mContext.findViewById(R.id.divider2).setBackgroundColor(0xFF43426A);
        Frame_fg_night.setVisibility(View.GONE);
        ((ImageView) mContext.findViewById(R.id.icon0)).setImageResource(R.drawable.menu_icon_message);
        ((ImageView) mContext.findViewById(R.id.icon1)).setImageResource(R.drawable.menu_icon_fav);
        ((ImageView) mContext.findViewById(R.id.icon2)).setImageResource(R.drawable.menu_icon_comment);
        ((ImageView) mContext.findViewById(R.id.icon3)).setImageResource(R.drawable.menu_icon_com);
        ((ImageView) mContext.findViewById(R.id.icon4)).setImageResource(R.drawable.menu_icon_video);
        ((ImageView) mContext.findViewById(R.id.icon5)).setImageResource(R.drawable.menu_icon_setting);
        ((ImageView) mContext.findViewById(R.id.icon6)).setImageResource(R.drawable.menu_icon_night);
        ((ImageView) mContext.findViewById(R.id.icon7)).setImageResource(R.drawable.menu_icon_exit);
        ((ImageView) mContext.findViewById(R.id.icon_guess)).setImageResource(R.drawable.menu_icon_guess);
        ((ImageView) mContext.findViewById(R.id.icon_task)).setImageResource(R.drawable.my_task);
        ((ImageView) mContext.findViewById(R.id.wallet_icon)).setImageResource(R.drawable.menu_icon_wallet);
        ((ImageView) mContext.findViewById(R.id.icon_live)).setImageResource(R.drawable.lol_anchor);

        ((ImageView) mAvatarFGView).setImageResource(R.color.white);
        ((ImageView) mLoginNoticeView).setImageResource(R.drawable.login_notice_selector);

        mContext.setTheme(R.style.CustomLightTheme);
    }

    @Override
    public void onNightTheme() {
        mNightLabelTextView.setText("日间");

        // 设置用户的夜间模式
        DayNightManager.setIsNight(true);

        ThemeManager.setTextColorResource(R.color.night_tv_gray_646773, new TextView[]{mNameTextView,
                mPhotoNumTextView, mDynamicNumTextView, mAttentionNumTextView, mFansNumTextView});
        ThemeManager.setTextColorResource(R.color.night_tv_gray_3d414c, mContext, R.id.label1,R.id.label2,R.id.label3,
                R.id.label4, R.id.label5, R.id.label6,R.id.label7,R.id.label8, R.id.label9, R.id.label10, R.id.label11,
                R.id.wallet_label, R.id.label_live, R.id.label_task, R.id.label_guess, R.id.night_label,R.id.Text_IntegralAssets);
        ThemeManager.setTextColorResource(R.color.night_text, mContext, R.id.Text_Integral);
        mContext.findViewById(R.id.badge_view).setBackgroundColor(mContext.getResources()
                .getColor(R.color.badge_view_night));
        mContext.findViewById(R.id.Text_Assets_image).setBackgroundResource(R.drawable.assets_img_night);
        Frame_fg_night.setVisibility(View.VISIBLE);
        mContext.findViewById(R.id.divider0).setBackgroundColor(0xFF1A1A23);
        mContext.findViewById(R.id.divider1).setBackgroundColor(0xFF1A1A23);
        mContext.findViewById(R.id.divider2).setBackgroundColor(0xFF1A1A23);
        ((ImageView) mContext.findViewById(R.id.icon0)).setImageResource(R.drawable.night_menu_icon_message);
        ((ImageView) mContext.findViewById(R.id.icon1)).setImageResource(R.drawable.night_menu_icon_fav);
        ((ImageView) mContext.findViewById(R.id.icon2)).setImageResource(R.drawable.night_menu_icon_comment);
        ((ImageView) mContext.findViewById(R.id.icon3)).setImageResource(R.drawable.night_menu_icon_com);
        ((ImageView) mContext.findViewById(R.id.icon4)).setImageResource(R.drawable.night_menu_icon_video);
        ((ImageView) mContext.findViewById(R.id.icon5)).setImageResource(R.drawable.night_menu_icon_setting);
        ((ImageView) mContext.findViewById(R.id.icon6)).setImageResource(R.drawable.night_menu_icon_night);
        ((ImageView) mContext.findViewById(R.id.icon7)).setImageResource(R.drawable.night_menu_icon_exit);
        ((ImageView) mContext.findViewById(R.id.icon_guess)).setImageResource(R.drawable.night_menu_icon_guess);
        ((ImageView) mContext.findViewById(R.id.icon_task)).setImageResource(R.drawable.my_task_night);
        ((ImageView) mContext.findViewById(R.id.wallet_icon)).setImageResource(R.drawable.night_menu_icon_wallet);
        ((ImageView) mContext.findViewById(R.id.icon_live)).setImageResource(R.drawable.lol_anchor_night);

        ((ImageView) mAvatarFGView).setImageResource(R.color.bg_black_222329);
        ((ImageView) mLoginNoticeView).setImageResource(R.drawable.night_login_notice_selector);
        mContext.setTheme(R.style.CustomDarkTheme);
    }

    /**
     * Fills the three static currency names in GlobalDefine. A null response, null data, or an
     * error for request 1001 sets all three string-resource defaults. Each empty field falls back
     * on its own; for example, A="X", B="" and C=null give "X", task_cell_text and wallet_c_coin.
     * Callbacks for any other request code change nothing.
     */
    private void getCurrencyNames() {

        MyWalletDao walletDao = new MyWalletDao();

        walletDao.setListener(new IRequestStatusListener() {

            @Override
            public void onSuccess(int requestCode, BaseBean response) {
                switch (requestCode) {
                    case 1001:
                        if (response == null) {
                            GlobalDefine.CURRENCY_SYSTEM_A_NAME = mContext.getResources().getString(
                                    R.string.task_cell_text2);
                            GlobalDefine.CURRENCY_SYSTEM_B_NAME = mContext.getResources().getString(
                                    R.string.task_cell_text);
                            GlobalDefine.CURRENCY_SYSTEM_C_NAME = mContext.getResources().getString(
                                    R.string.wallet_c_coin);
                            return;
                        }
                        CurrencyNameBean nameModel = (CurrencyNameBean) response;
                        CurrencyNameDetailBean nameDetail = nameModel.getData();
                        if (nameDetail == null) {
                            GlobalDefine.CURRENCY_SYSTEM_A_NAME = mContext.getResources().getString(
                                    R.string.task_cell_text2);
                            GlobalDefine.CURRENCY_SYSTEM_B_NAME = mContext.getResources().getString(
                                    R.string.task_cell_text);
                            GlobalDefine.CURRENCY_SYSTEM_C_NAME = mContext.getResources().getString(
                                    R.string.wallet_c_coin);
                            return;
                        }
                        String aCoin = nameDetail.getA();
                        String bCoin = nameDetail.getB();
                        String cCoin = nameDetail.getC();
                        if (TextUtils.isEmpty(bCoin)) {
                            GlobalDefine.CURRENCY_SYSTEM_B_NAME = mContext.getResources().getString(
                                    R.string.task_cell_text);
                        } else {
                            GlobalDefine.CURRENCY_SYSTEM_B_NAME = bCoin;
                        }
                        if (TextUtils.isEmpty(aCoin)) {
                            GlobalDefine.CURRENCY_SYSTEM_A_NAME = mContext.getResources().getString(
                                    R.string.task_cell_text2);
                        } else {
                            GlobalDefine.CURRENCY_SYSTEM_A_NAME = aCoin;
                        }
                        if (TextUtils.isEmpty(cCoin)) {
                            GlobalDefine.CURRENCY_SYSTEM_C_NAME = mContext.getResources().getString(
                                    R.string.wallet_c_coin);
                        } else {
                            GlobalDefine.CURRENCY_SYSTEM_C_NAME = cCoin;
                        }

                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                switch (requestCode) {
                    case 1001:
                        GlobalDefine.CURRENCY_SYSTEM_A_NAME = mContext.getResources().getString(
                                R.string.task_cell_text2);
                        GlobalDefine.CURRENCY_SYSTEM_B_NAME = mContext.getResources().getString(
                                R.string.task_cell_text);
                        GlobalDefine.CURRENCY_SYSTEM_C_NAME = mContext.getResources().getString(
                                R.string.wallet_c_coin);
                        break;

                    default:
                        break;
                }
            }
        });

        // Request code 1001 here is the code the callbacks match, so both must change together.
        walletDao.getCoinsName(1001, "LeftResideMenuHelper", true);
    }
}
