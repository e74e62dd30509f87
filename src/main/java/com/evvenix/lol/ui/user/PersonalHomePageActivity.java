/*
 * Shows a user's profile page: it reads a user id from the launching intent and fetches either the
 * signed-in user's own profile or another user's profile, then reveals and fills the hidden
 * content. The success callback in loadUserInfo calls initViews before fillUserInfo, so all view
 * fields are bound only after the first successful response, and fillUserInfo depends on that
 * order. Badge images come from the shared EquipmentCache, which is fetched first when it is
 * empty; tapping a badge opens one reused popup. On the user's own page, a LuaDao request fetches
 * a hidden score and updates the combat-power view when the remote switch
 * "g_lol_match_record_switch" is "1". Follow and unfollow requests update the cached counts
 * locally and do not fetch the profile again.
 */
package com.evvenix.lol.ui.user;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.R;
import com.evvenix.lol.account.UserManager;
import com.evvenix.lol.parser.OtherUserInfoParser;
import com.evvenix.lol.parser.UserParser;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.model.BadgeListModel;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.OtherUserInfo;
import com.evvenix.lol.model.User;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.TimeUtils;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.chatwidget.ChatActivity;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.matchrecord.lua.LuaUtils;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;
import com.evvenix.lol.ui.matchrecord.lua.UserPlayRecordDetailLuaActivity;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerHiddenScoreModel;
import com.evvenix.lol.ui.task.model.UcmImage;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.lib.ucm.UcmManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 用户个人主页
 *
 */
public class PersonalHomePageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in initViews. Its text is "编辑" on the user's own page; on another user's page it
     * switches between "关注TA" and "取消关注" to match the follow state.
     */
    private Button operateButton;
    private TextView bannerTitle;
    /**
     * Comes from the "userid" intent extra and is compared with the session's user id to decide
     * isOtherUser; it is also passed on to the album, timeline, fans and chat screens.
     */
    private String userId;
    private ImageView avatarView;
    private ImageView currentBadgeView;
    private ImageView frameAvatarView;
    /**
     * Hidden both when the avatar frame image loads and when it fails to load, so it never shows
     * once a frame has been requested.
     */
    private ImageView whiteStrokeView;
    /**
     * 性別背景
     */
    private View sexWrap;
    /**
     * 性别图
     */
    private ImageView userSexView;
    /**
     * uid
     */
    private TextView userIdView;
    /**
     * 城市
     */
    private TextView cityView;
    /**
     * 星座
     */
    private TextView constellationView;
    /**
     * 年龄
     */
    private TextView ageView;
    /**
     * 个性签名
     */
    private TextView signatureView;
    /**
     * 日志数量
     */
    private TextView publishCountView;
    /**
     * 关注
     */
    private TextView attentionCountView;
    /**
     * 相册数量
     */
    private TextView photoCountView;
    /**
     * 粉丝数量
     */
    private TextView fansCountView;

    /**
     * Game account card. It is shown only when the summoner name is non-empty, and clicking it
     * opens the match record screen.
     */
    private View bindLayout;
    private ImageView lolHeadView;
    private TextView lolSummonerView;
    private TextView lolAreaView;
    /**
     * Written by fillUserInfo from the profile and again by the Lua hidden-score callback,
     * whichever runs later.
     */
    private TextView zdlView;
    /**
     * Holds an OtherUserInfo when isOtherUser is true (several methods cast it to that type);
     * otherwise it holds the parsed or cached signed-in User.
     */
    private User userInfo;
    /**
     * Set once in onCreate and never changed afterwards; it selects the endpoint, the button text,
     * the chat entry and whether the Lua request runs.
     */
    private boolean isOtherUser = false;
    /**
     * Becomes true only after a profile response parses successfully; onResume refreshes nothing
     * until then.
     */
    private boolean dataLoaded = false;
    /**
     * Each request's onStart replaces this reference with a new dialog, so onFinish dismisses
     * whichever dialog was created last.
     */
    public LoadingDialog loadingDialog;
    /**
     * Sent to LuaDao as the request id and compared with the id in resultLuaData, so results meant
     * for other pages are ignored.
     */
    private static final String pageCode = "p101";// 个人详情战斗力返回的pagecode
    /**
     * Tag given to the Lua request so onDestroy can cancel it through GameApiClient.
     */
    private static final String luaTag = "pasonalhomepage_lua_p101";
    /**
     * Holds one inflated cell per badge id; showBadgeList clears and rebuilds it.
     */
    private LinearLayout badgeWrapLayout;

    /**
     * A single popup is created in onCreate and refilled for each badge that is tapped.
     */
    private PopupWindow badgePopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra leads to finish() below.
        this.userId = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(this.userId)) {
            // finish() only asks for the activity to close; the rest of onCreate still runs.
            finish();
        } else {
            // Any id that differs from the session's user id is treated as another user's page.
            if (!this.userId.equals(AppContext.getInstance().getUserSession().getUserId()))
                this.isOtherUser = true;
        }
        // The scroll content and the operate button stay hidden until initViews runs after a
        // successful load, so no half-empty profile is shown.
        setContentView(R.layout.activity_personal_homepage);
        findViewById(R.id.homepage_scrollView).setVisibility(View.GONE);
        findViewById(R.id.banner_back).setOnClickListener(this);
        findViewById(R.id.operate).setVisibility(View.GONE);

        // The popup is built before any badge cell exists that could open it.
        initBadgePopup();
        loadUserInfo();

        MobclickAgent.onEvent(this, PersonalHomePageActivity.class.getSimpleName(), "个人主页");
        if (!isOtherUser) {
            // LuaDao exists only on the user's own page, so requestHiddenScore does nothing on
            // other users' pages because it checks luaDao for null.
            luaDao = new LuaDao(luaListener, this);
            String ucmVal = UcmManager.getInstance().getConfig("g_lol_match_record_switch");
            // Comparing from the literal side also covers a null config value, which counts as
            // off.
            if ("1".equals(ucmVal)) {
                requestHiddenScore();
            }
        }
    }

    private void initBadgePopup() {
        View popupView = null;
        popupView = getLayoutInflater().inflate(R.layout.badge_detail_popup_layout, null);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the screen; the last
        // argument makes it focusable.
        badgePopup = new PopupWindow(popupView, -1, -1, true);
        badgePopup.setTouchable(true);
        badgePopup.setOutsideTouchable(true);
        // 不设置背景的话，setOutsideTouchable(true)无法生效
        badgePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A tap on the popup's content area dismisses it, and touching outside also dismisses it
        // because of the settings above.
        popupView.findViewById(R.id.popup_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (badgePopup != null && badgePopup.isShowing()) {
                    badgePopup.dismiss();
                }

            }
        });
    }

    /**
     * Copies the badge's name, count, how to get it and its status into the popup's views, loads
     * its picture, then shows the popup centred over the whole window.
     */
    private void showBadgeDetail(BadgeListModel.BadgeMasterModel badge) {
        if (badgePopup == null) {
            return;
        }
        View popupView = badgePopup.getContentView();
        TextView nameText = (TextView) popupView.findViewById(R.id.badge_name);
        TextView descText = (TextView) popupView.findViewById(R.id.badge_desc);
        TextView statusText = (TextView) popupView.findViewById(R.id.get_status);
        TextView countText = (TextView) popupView.findViewById(R.id.badge_count);
        ImageView badgeimg = (ImageView) popupView.findViewById(R.id.badge_pic);
        nameText.setText(badge.getName());
        countText.setText(badge.getBadge_count());
        descText.setText(badge.getGet_way());
        statusText.setText(badge.getGet_status());

        ImageLoader.getInstance().displayImage(badge.getPic(), badgeimg,
                PathConfig.DISPLAY_OPTIONS_NO_ANIM);
        badgePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
    }

    /**
     * Needs initViews to have run, because it writes to every bound view. On the user's own page
     * it re-reads UserManager's current user on every call, so edits saved elsewhere show up when
     * onResume calls it again.
     */
    private void fillUserInfo() {
        if (!isOtherUser) {
            userInfo = UserManager.getCurrentUser();
        }
        bannerTitle.setText(userInfo.getNickName());
        ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), avatarView,
                PathConfig.DISPLAY_OPTIONS);
        userIdView.setText("掌游宝ID：" + userInfo.getUserId());
        // Sex code 1 shows the male icon and 2 the female icon; any other value hides the icon but
        // keeps the male background.
        if (userInfo.getSex() == 1) {
            userSexView.setVisibility(View.VISIBLE);
            sexWrap.setBackgroundResource(R.drawable.fan_sex_bg_m);
            userSexView.setImageResource(R.drawable.male_white);
        } else if (userInfo.getSex() == 2) {
            userSexView.setVisibility(View.VISIBLE);
            sexWrap.setBackgroundResource(R.drawable.fan_sex_bg_w);
            userSexView.setImageResource(R.drawable.female_white);
        } else {
            userSexView.setVisibility(View.GONE);
            sexWrap.setBackgroundResource(R.drawable.fan_sex_bg_m);
        }

        if (!TextUtils.isEmpty(userInfo.getBirthDay())) {
            // Within this branch, age and constellation come from the birthday, and the server's
            // age field is only a fallback.
            Date birthday = null; // 出生日期
            try {
                // 时间格式化的模板
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // 把birth由String类型解析成日期类型
                birthday = sdf.parse(userInfo.getBirthDay());
                // Both getYear values share the same 1900 offset, so subtracting them gives the
                // difference in calendar years only; month and day are ignored, so someone whose
                // birthday is later in the current year shows one year more than their exact age.
                int year = new Date().getYear() - birthday.getYear();// 年龄 = 当前年份 - 出生年份
                // A negative result means a birth year in the future, which falls back to the
                // server age or to "保密".
                if (year >= 0) {
                    ageView.setText(String.valueOf(year));
                } else {
                    if (!TextUtils.isEmpty(userInfo.getAge())) {
                        ageView.setText(userInfo.getAge());
                    } else {
                        ageView.setText("保密");
                    }
                }
                constellationView.setVisibility(View.VISIBLE);
                // Shown only when the date parsed; every failure path below hides it.
                constellationView.setText(TimeUtils.getConstellation(birthday));
            } catch (ParseException e) {
                // A birthday that is not in yyyy-MM-dd form falls back the same way as an empty
                // birthday.
                if (!TextUtils.isEmpty(userInfo.getAge())) {
                    ageView.setText(userInfo.getAge());
                } else {
                    ageView.setText("保密");
                }
                constellationView.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(userInfo.getAge())) {
                ageView.setText(userInfo.getAge());
            } else {
                ageView.setText("保密");
            }
            constellationView.setVisibility(View.GONE);
        }
        // The city view is made visible on both paths, with "未知" as the placeholder when the city
        // is empty.
        if (TextUtils.isEmpty(userInfo.getCity())) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText("未知");
        } else {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(userInfo.getCity());
        }

        if (TextUtils.isEmpty(userInfo.getSignature())) {
            signatureView.setText("该家伙很懒，未设置签名");
        } else {
            signatureView.setText(userInfo.getSignature());
        }
        // Each of the four counters shows "0" when its string is empty.
        if (!TextUtils.isEmpty(userInfo.getPublishes())) {
            publishCountView.setText(userInfo.getPublishes());
        } else {
            publishCountView.setText("0");
        }
        if (!TextUtils.isEmpty(userInfo.getFans())) {
            fansCountView.setText(userInfo.getFans());
        } else {
            fansCountView.setText("0");
        }
        if (!TextUtils.isEmpty(userInfo.getAttentions())) {
            attentionCountView.setText(userInfo.getAttentions());
        } else {
            attentionCountView.setText("0");
        }
        if (!TextUtils.isEmpty(userInfo.getPhotos())) {
            photoCountView.setText(userInfo.getPhotos());
        } else {
            photoCountView.setText("0");
        }

        // getUserLolInfo is dereferenced without a null check, so this code expects every profile
        // to carry that object, even if its fields are empty.
        if (!TextUtils.isEmpty(userInfo.getUserLolInfo().getSummoner())) {
            bindLayout.setVisibility(View.VISIBLE);
            lolHeadView.setBackgroundResource(R.drawable.summoner_default);
            ImageLoader.getInstance().displayImage(userInfo.getUserLolInfo().getIcon(), lolHeadView);
            lolSummonerView.setText(userInfo.getUserLolInfo().getSummoner());
            lolAreaView.setText(userInfo.getUserLolInfo().getArea());

            String zdl = userInfo.getUserLolInfo().getZdl();
            // A score of "0" is treated the same as no score and hides the view.
            if (!TextUtils.isEmpty(zdl) && !zdl.equals("0")) {
                zdlView.setText(zdl);
                zdlView.setVisibility(View.VISIBLE);
            } else {
                zdlView.setVisibility(View.GONE);
            }
            bindLayout.setOnClickListener(this);
        } else {
            bindLayout.setVisibility(View.GONE);
        }
        // The badge field is a comma-separated list of badge ids. If the shared cache already
        // holds badges, they are rendered now; otherwise loadBadges fetches the list and then
        // renders.
        if (!TextUtils.isEmpty(userInfo.getBadge())) {
            findViewById(R.id.homepage_badge_layout).setVisibility(View.VISIBLE);
            if (EquipmentCache.getBadgeList() != null && EquipmentCache.getBadgeList().size() > 0) {
                showBadgeList();
            } else {
                loadBadges();
            }
        } else {
            findViewById(R.id.homepage_badge_layout).setVisibility(View.GONE);
        }

        // The frame id is a numeric string that is used as a key into UcmImage.map.
        if (null != userInfo.getUserLogoFrameId() && !userInfo.getUserLogoFrameId().equals("")) {
            int id = 0;
            try {
                // A non-numeric id leaves id at 0, which skips the frame entirely.
                id = Integer.parseInt(userInfo.getUserLogoFrameId());
            } catch (Exception e) {

            }

            if (id > 0) {
                // The map's size serves as the upper bound: with 5 entries, ids 1 to 5 are looked
                // up as keys "1" to "5", and id 6 is skipped.
                if (UcmImage.map.size() >= id) {
                    //设置头像框
                    ImageLoader.getInstance().displayImage(UcmImage.map.get("" + id), frameAvatarView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // On failure both the frame and the white stroke are hidden, so the
                            // plain avatar shows.
                            frameAvatarView.setVisibility(View.GONE);
                            whiteStrokeView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // On success the frame is shown and the stroke is hidden.
                            frameAvatarView.setVisibility(View.VISIBLE);
                            whiteStrokeView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        }

    }

    /**
     * Tier "255" together with rank "255" selects entry 7 of the tier and background arrays.
     * Otherwise both strings are parsed as indexes; a parse failure leaves the text unchanged, and
     * an index outside the arrays is caught silently.
     */
    private void setTierText(TextView levelText) {
        if ("255".equals(userInfo.getUserLolInfo().getTier())
                && "255".equals(userInfo.getUserLolInfo().getRank())) {
            levelText.setText(MatchRecondConstant.tierList[7]);
            levelText.setBackgroundColor(getResources().getColor(MatchRecondConstant.tierBgList[7]));
        } else {
            int tier = -1;
            int queue = -1;
            try {
                tier = Integer.parseInt(userInfo.getUserLolInfo().getTier());
                queue = Integer.parseInt(userInfo.getUserLolInfo().getRank());
            } catch (Exception e) {
            }

            if (tier == -1 || queue == -1) {
                return;
            }
            try {
                levelText.setText(MatchRecondConstant.tierList[tier]
                        + MatchRecondConstant.queueList[queue]);
                levelText.setBackgroundColor(getResources().getColor(MatchRecondConstant.tierBgList[tier]));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the strip from scratch on each call. It adds one cell per id in order, duplicates
     * included; a cell whose id is not in the cache is still added but gets no image and no click
     * handler.
     */
    private void showBadgeList() {
        badgeWrapLayout.removeAllViews();
        // For example, "3,7" produces two cells, looked up as "3" and "7".
        final String[] badgeIDs = userInfo.getBadge().split(",");
        for (int i = 0; i < badgeIDs.length; i++) {
            View badge = LayoutInflater.from(this).inflate(R.layout.global_badge_cell, null);
            ImageView img = (ImageView) badge.findViewById(R.id.cell_img);
            final BadgeListModel.BadgeMasterModel badgeModel = EquipmentCache.getBadge(badgeIDs[i]);
            if (badgeModel != null) {
                ImageLoader.getInstance().displayImage(badgeModel.getPic(), img,
                        PathConfig.DISPLAY_OPTIONS_NO_ANIM);

                badge.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping any badge while the popup is open closes it instead of switching
                        // to the tapped badge.
                        if (badgePopup.isShowing()) {
                            badgePopup.dismiss();
                        } else {
                            showBadgeDetail(badgeModel);
                        }
                    }
                });
            }
            badgeWrapLayout.addView(badge);
        }
    }

    /**
     * Runs after every successful profile load, so it can run more than once; it only rebinds
     * views and resets listeners and texts. The chat entry is made visible only on another user's
     * page.
     */
    private void initViews() {

        if (isOtherUser) {

            findViewById(R.id.chat).setVisibility(View.VISIBLE);
            findViewById(R.id.chat).setOnClickListener(this);

        }
        findViewById(R.id.homepage_scrollView).setVisibility(View.VISIBLE);
        operateButton = (Button) findViewById(R.id.operate);
        operateButton.setVisibility(View.VISIBLE);
        operateButton.setOnClickListener(this);
        bannerTitle = (TextView) findViewById(R.id.banner_title);

        findViewById(R.id.homepage_fan_layout).setOnClickListener(this);
        findViewById(R.id.homepage_attention_layout).setOnClickListener(this);
        findViewById(R.id.homepage_timeline_layout).setOnClickListener(this);
        findViewById(R.id.homepage_photo_layout).setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.avatar);
        frameAvatarView = (ImageView) findViewById(R.id.frame_avatar);
        whiteStrokeView = (ImageView) findViewById(R.id.white_stroke);
        sexWrap = findViewById(R.id.sex_wrap);
        userSexView = (ImageView) findViewById(R.id.user_sex);
        userIdView = (TextView) findViewById(R.id.user_id);
        ageView = (TextView) findViewById(R.id.user_age);
        cityView = (TextView) findViewById(R.id.city);
        constellationView = (TextView) findViewById(R.id.constellation);
        signatureView = (TextView) findViewById(R.id.signature);
        publishCountView = (TextView) findViewById(R.id.homepage_timeline);
        fansCountView = (TextView) findViewById(R.id.homepage_fan);
        attentionCountView = (TextView) findViewById(R.id.homepage_attention);
        photoCountView = (TextView) findViewById(R.id.homepage_photo);

        bindLayout = findViewById(R.id.homepage_bind_layout);
        lolHeadView = (ImageView) findViewById(R.id.homepage_lol_head);
        lolSummonerView = (TextView) findViewById(R.id.homepage_lol_summoner);
        lolAreaView = (TextView) findViewById(R.id.homepage_lol_area);
        zdlView = (TextView) findViewById(R.id.homepage_lol_zdl);

        currentBadgeView = (ImageView) findViewById(R.id.current_badge);
        badgeWrapLayout = (LinearLayout) findViewById(R.id.badge_wrap_ll);

        if (isOtherUser) {
            // Safe to cast here, because isOtherUser means loadUserInfo parsed the response with
            // OtherUserInfoParser.
            if (((OtherUserInfo) userInfo).isAttention()) {
                operateButton.setText("取消关注");
            } else {
                operateButton.setText("关注TA");
            }
        } else {
            operateButton.setText("编辑");
        }

    }

    @Override
    public void onClick(View view) {
        // One bundle is shared by all cases; each case fills in only the keys its target screen
        // reads.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.operate:
                // Following, unfollowing and editing all need a session, so a signed-out viewer is
                // sent to the login screen first.
                if (!AppContext.getInstance().getUserSession().isLogin()) {
                    ActivityNavigator.toLogin(this);
                    return;
                }
                if (isOtherUser) {
                    if (((OtherUserInfo) userInfo).isAttention()) {
                        unattentUser();
                    } else {
                        attentUser();
                    }
                } else {
                    ActivityNavigator.start(this, PersonalInfoActivity.class);
                }

                break;
            case R.id.banner_back:
                finish();
                break;

            case R.id.homepage_photo_layout:
                bundle.putString("userid", userId);
                ActivityNavigator.start(this, PhotoAlbumActivity.class, bundle);
                break;

            case R.id.homepage_timeline_layout:
                bundle.putString("userid", userId);
                ActivityNavigator.start(this, UserTimeLineActivity.class, bundle);
                break;

            case R.id.homepage_attention_layout:
                bundle.putString("userid", userId);
                // The same activity serves both lists; isMyFans false opens the followed list and
                // true opens the fans list.
                bundle.putBoolean("isMyFans", false);
                ActivityNavigator.start(this, UserFanAndAttentionActivity.class,
                        bundle);
                break;

            case R.id.homepage_fan_layout:
                bundle.putString("userid", userId);
                bundle.putBoolean("isMyFans", true);
                ActivityNavigator.start(this, UserFanAndAttentionActivity.class,
                        bundle);
                break;

            case R.id.homepage_bind_layout:
                // With the switch set to "1", the Lua-based record screen opens with summoner,
                // area id and uid; otherwise the older record screen opens, subject to the remote
                // parameter below.
                String ucmVal = UcmManager.getInstance().getConfig("g_lol_match_record_switch");
                if ("1".equals(ucmVal)) {
                    UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(this, false, userInfo.getUserLolInfo().getSummoner(), userInfo.getUserLolInfo().getAreaId(), userInfo.getUserLolInfo().getUid());
                } else {
                    MobclickAgent.onEvent(PersonalHomePageActivity.this,
                            PersonalHomePageActivity.class.getSimpleName(),
                            "个人主页-游戏资料卡");
                    // Only the exact string "false" disables the feature; null or any other value
                    // lets the record screen open.
                    String lol_zdl_enabled = MobclickAgent.getConfigParams(GameApplication.appContext, "lol_player_zdl");
                    // 远程定制
                    if (lol_zdl_enabled != null
                            && lol_zdl_enabled.equals("false")) {
                        ToastUtil.showToast("此功能暂不可用！");
                        // Leaving here skips setting returnFromRecord, because no record screen
                        // was opened.
                        break;
                    } else {
                        bundle.putString("player_name", userInfo.getUserLolInfo().getSummoner());
                        bundle.putString("player_sn", EquipmentCache.getAreaSn(userInfo.getUserLolInfo().getArea()));
                        bundle.putString("player_zdl", userInfo.getUserLolInfo().getZdl());
                        bundle.putString("player_rank", userInfo.getUserLolInfo().getRank());
                        bundle.putString("player_tier", userInfo.getUserLolInfo().getTier());
                        ActivityNavigator.start(this, UserPlayRecordDetailActivity.class, bundle);
                    }
                }
                // Tells onResume to reload another user's profile after returning from a record
                // screen.
                returnFromRecord = true;
                break;

            case R.id.chat:
                //聊天
                if (!AppContext.getInstance().getUserSession().isLogin()) {
                    ActivityNavigator.toLogin(this);
                    return;
                }
                bundle.putString("userid", userId);
                bundle.putString("username", userInfo.getNickName());
                bundle.putString("useravatar", userInfo.getAvatarUrl());
                ActivityNavigator.start(this, ChatActivity.class, bundle);
                break;
        }
    }


    /**
     * Another user's profile is requested with the viewer's id as from_userid; the user's own
     * profile is requested with the session token. The success callback is where views get bound
     * and filled.
     */
    private void loadUserInfo() {
        String url = null;
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        if (isOtherUser) {
            url = ApiClient.URL_OTHER_USER_INFO;
            params.put("from_userid", AppContext.getInstance().getUserSession().getUserId());
        } else {
            url = ApiClient.URL_USER_INFO;
            params.put("token", AppContext.getInstance().getUserSession().getToken());
        }
        ApiClient.request(this, url, params,
                new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // A fresh dialog is created for every request, which also covers the case
                        // where the reference was replaced by another request.
                        loadingDialog = new LoadingDialog(
                                PersonalHomePageActivity.this);
                        loadingDialog.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        if (isOtherUser) {
                            try {
                                userInfo = (OtherUserInfo) new OtherUserInfoParser()
                                        .parse(content);
                                // initViews must run before fillUserInfo, because fillUserInfo
                                // writes to the fields that initViews binds.
                                initViews();
                                fillUserInfo();
                                dataLoaded = true;
                            } catch (com.evvenix.lol.exception.ParseException e) {
                                loadingDialog.dismissLoading();
                                finish();
                            }
                        } else {
                            try {
                                // The parsed user gets the session token and then becomes
                                // UserManager's current user, so later fillUserInfo calls read
                                // this copy.
                                userInfo = (User) new UserParser().parse(content);
                                userInfo.setToken(AppContext.getInstance().getUserSession().getToken());
                                UserManager.setCurrentUser(userInfo);
                                initViews();
                                fillUserInfo();
                                dataLoaded = true;
                            } catch (com.evvenix.lol.exception.ParseException e) {
                                loadingDialog.dismissLoading();
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String error, Throwable e) {
                        // Only a toast is shown; the page stays open with its content still
                        // hidden.
                        ToastUtil.showToast("获取用户信息失败！");
                    }
                });
    }

    /**
     * 关注其他用户
     */
    private void attentUser() {
        // Following applies only to other users' pages.
        if (!isOtherUser) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getUserSession().getUserId());
        params.put("token", AppContext.getInstance().getUserSession().getToken());
        params.put("touserid", userId);
        ApiClient.request(this, ApiClient.URL_ATTENTION_ADD, params,
                new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = new LoadingDialog(
                                PersonalHomePageActivity.this);
                        loadingDialog.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        // Response code "200" means success and "700" means the user is already
                        // followed; any other code, or a body that cannot be parsed, shows failure
                        // or nothing at all.
                        DataModel dataModel = (DataModel) parseJsonObject(
                                content, DataModel.class);
                        if (dataModel != null && dataModel.getCode() != null) {
                            String code = dataModel.getCode();
                            if (code.equals("200")) {

                                ToastUtil.showToast("关注用户成功");
                                ((OtherUserInfo) userInfo).setAttention(true);
                                operateButton.setText("取消关注");
                                // Updates the viewer's own follow count in the cache and saves it.
                                // A value that is not numeric counts as 0, so for example "abc"
                                // becomes "1".
                                String num = UserManager.getCurrentUser()
                                        .getAttentions();
                                int myAttentions = 0;
                                try {
                                    myAttentions = Integer.parseInt(num);
                                } catch (Exception e) {

                                }
                                myAttentions++;
                                UserManager.getCurrentUser().setAttentions(
                                        String.valueOf(myAttentions));
                                UserManager.save();
                                // The viewed user's fan count is raised locally, for example "12"
                                // becomes "13", so no new profile request is needed.
                                int fans = 0;
                                String numStr = userInfo.getFans();
                                try {
                                    fans = Integer.parseInt(numStr);
                                } catch (Exception e) {

                                }
                                fans++;
                                userInfo.setFans(String.valueOf(fans));
                                fansCountView.setText(userInfo.getFans());
                            } else if (code.equals("700")) {
                                ToastUtil.showToast("已关注该用户");
                            } else {
                                ToastUtil.showToast("关注用户失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String error, Throwable e) {
                        ToastUtil.showToast("关注用户失败");
                    }
                });
    }

    /**
     * 取消关注其他用户
     */
    private void unattentUser() {
        // Unfollowing applies only to other users' pages.
        if (!isOtherUser) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getUserSession().getUserId());
        params.put("token", AppContext.getInstance().getUserSession().getToken());
        params.put("touserid", userId);
        ApiClient.request(this, ApiClient.URL_ATTENTION_CANCEL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = new LoadingDialog(
                                PersonalHomePageActivity.this);
                        loadingDialog.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        DataModel dataModel = (DataModel) parseJsonObject(
                                content, DataModel.class);
                        if (dataModel != null && dataModel.getCode() != null) {
                            // Any code other than "200" counts as failure.
                            if (dataModel.getCode().equals("200")) {
                                ToastUtil.showToast("取消关注成功");
                                ((OtherUserInfo) userInfo).setAttention(false);
                                operateButton.setText("关注TA");
                                // The viewer's follow count is read from the session user, for
                                // example "5" becomes "4", and a non-numeric value counts as 0.
                                String num = AppContext.getInstance()
                                        .getUserSession().getUser()
                                        .getAttentions();
                                int myAttentions = 0;
                                try {
                                    myAttentions = Integer.parseInt(num);
                                } catch (Exception e) {

                                }
                                myAttentions = myAttentions - 1;
                                AppContext.getInstance()
                                        .getUserSession()
                                        .getUser()
                                        .setAttentions(
                                                String.valueOf(myAttentions));
                                // Passes the same user object back to the session's setUser after
                                // changing its count.
                                AppContext
                                        .getInstance()
                                        .getUserSession()
                                        .setUser(AppContext
                                                .getInstance()
                                                .getUserSession().getUser());

                                int fans = 0;
                                String numStr = userInfo.getFans();
                                try {
                                    fans = Integer.parseInt(numStr);
                                } catch (Exception e) {

                                }
                                // The viewed user's fan count stops at 0, so "0" stays "0".
                                if (fans > 0) {
                                    fans = fans - 1;
                                }
                                userInfo.setFans(String.valueOf(fans));
                                fansCountView.setText(userInfo
                                        .getFans());
                            } else {
                                ToastUtil.showToast("取消关注失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String error, Throwable e) {
                        ToastUtil.showToast("取消关注失败");
                    }
                });
    }

    /**
     * On the user's own page, after the first load, the view is refilled from the cached user and
     * the hidden score is requested again. On another user's page the profile is fetched again
     * only after returning from a record screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        if (!isOtherUser && dataLoaded) {
            fillUserInfo();

            String ucmVal = UcmManager.getInstance().getConfig("g_lol_match_record_switch");
            if ("1".equals(ucmVal)) {
                requestHiddenScore();
            }
        } else if (dataLoaded && returnFromRecord) {
            loadUserInfo();
            returnFromRecord = false;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Cancels the profile, follow and badge requests tied to this activity and the tagged Lua
     * request, then releases LuaDao so its listener cannot reach this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.cancelRequests(this, true);
        GameApiClient.cancelRequests(luaTag);
        if (luaDao != null) {
            luaDao.onDestroy();
        }
        luaDao = null;
    }

    boolean returnFromRecord = false;

    /**
     * Stores the raw response in EquipmentCache and renders from the cache. A failed request does
     * nothing, so the badge section stays visible but empty.
     */
    public void loadBadges() {
        RequestParams params = new RequestParams();
        ApiClient.request(PersonalHomePageActivity.this, ApiClient.URL_BADGE_LIST,
                params, new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String error,
                                          Throwable e) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        EquipmentCache.setBadgeListJson(content);
                        showBadgeList();
                    }
                });
    }

    LuaDao luaDao;

    /**
     * Builds a JSON string with the current user's summoner name, area id and is_current set to 1,
     * adds the common Lua parameters, and asks LuaDao to run "player.hidescore"; the result comes
     * back through luaListener with pageCode as its id.
     */
    private void requestHiddenScore() {
        if (luaDao != null) {
            String ucmConfig = LuaUtils.addCommonLuaParams(String.format("{\"name\":\"%s\",\"area\":\"%s\" ,\"is_current\":%s}", UserManager.getCurrentUser().getUserLolInfo().getSummoner(), UserManager.getCurrentUser().getUserLolInfo().getAreaId(), "1"));
            HashMap<String, String> params = LuaUtils.getLuaRequestParams("player.hidescore");
            if (luaDao != null) {
                luaDao.reqLuaMethodForData(ucmConfig,
                        params, pageCode, luaTag);
            }
        }
    }

    /**
     * Only resultLuaData is handled; the other three callbacks are empty.
     */
    private ILuaScriptStateListener luaListener = new ILuaScriptStateListener() {

        @Override
        public void resultLuaData(String data, String id) {
            // Results for other ids or with empty data are ignored.
            if (pageCode.equals(id) && !TextUtils.isEmpty(data)) {
                PlayerHiddenScoreModel info = (PlayerHiddenScoreModel) ApiClient.parseJson(data,
                        PlayerHiddenScoreModel.class);
                if (info != null && info.getData() != null) {
                    int zdl = 0;
                    try {
                        // A score that is not numeric leaves zdl at 0 and hides the view below.
                        zdl = Integer.parseInt(info.getData().getZdl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-zero score is stored into the current user's game info, so the next
                    // fillUserInfo call also shows it.
                    if (zdl != 0) {
                        UserManager.getCurrentUser().getUserLolInfo()
                                .setZdl(info.getData().getZdl());
                        // zdlView is still null if the Lua result arrives before the first profile
                        // load has bound the views.
                        if (zdlView != null) {
                            zdlView.setText(info.getData().getZdl());
                            zdlView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (zdlView != null) {
                            zdlView.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }

        // Lua errors are ignored, so the profile's own score, if any, stays on screen.
        @Override
        public void runLuaDataError(String info, String id) {

        }

        @Override
        public void updateLuaResult(String data) {

        }

        @Override
        public void checkLuaUpdateResult(String data, String id) {

        }
    };

}
