/*
 * Shows one match's detail screen: a header that is either a team-versus-team card or a video
 * player, a tab pager of data and comment fragments, and a bottom bar for likes, dislikes and
 * posting comments. onCreate wires the views and then calls fetchFullContent; the match result
 * comes back through onSuccess into initMatchView, which sets mContentId, fetches the vote and
 * comment counts, builds the header in statusTopLayout and then the pager. Both DAOs report to
 * this activity, so onStart, onSuccess and onError tell requests apart by code: 1002 match data,
 * 1003 counts, 105 favourite, 107 comment send. Actions that need an account open a login page for
 * a result, and onActivityResult resumes the favourite (806) and the comment send (808)
 * afterwards. mMatchDetailBean is the shared state that most header, share and video methods read,
 * so they expect the first load to have succeeded.
 */
package com.evvenix.lol.match.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ShareBaseBean;
import com.evvenix.bean.UrlsBean;
import com.evvenix.bean.VideoBean;
import com.evvenix.custom.widget.FragmentUpdateAdapter;
import com.evvenix.custom.widget.HorizontalListView;
import com.evvenix.database.MatchRemindDBTask;
import com.evvenix.dialogs.AnzoUiDialog1Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.match.fragment.MatchCommentFragment;
import com.evvenix.lol.match.fragment.MatchDataOverViewFragment;
import com.evvenix.lol.match.fragment.MatchGraphFragment;
import com.evvenix.lol.match.fragment.MatchHistoryFragment;
import com.evvenix.lol.match.listener.MatchSendCommentInterfece;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.helper.UpDownCacheHelper;
import com.evvenix.module.sns.match.CollapsingToolbarLayoutState;
import com.evvenix.module.sns.match.MatchDetailMenuPop;
import com.evvenix.module.sns.match.VideoSrcGridAdapter;
import com.evvenix.module.sns.match.alarm.AlarmManagerUtils;
import com.evvenix.module.sns.topic.ImageUploadHelper;
import com.evvenix.module.sns.topic.MatchDao;
import com.evvenix.module.sns.topic.SendTimeLimitHelper;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.MatchDetailBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicCommentsBean;
import com.evvenix.module.sns.topic.utils.ToolbarLayoutUtils;
import com.evvenix.module.sns.topic.widget.EditBar;
import com.evvenix.module.sns.topic.widget.MatchContentNew;
import com.evvenix.module.sns.topic.widget.ToolBarLayout;
import com.evvenix.module.sns.topic.widget.VideoPlayHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.chatwidget.SmileyPickerUtility;
import com.evvenix.ui.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the listener interfaces itself, so request status for both mMatchDao and mTopicDao,
 * video events from VideoPlayHelper, and share content and platform callbacks from ShareManager
 * all come back to this one object.
 */
public class MatchDetailActivityNew extends BaseActivity implements View.OnClickListener, ImageUploadHelper.ImageUploadListener, ToolBarLayout.OnResizeRelativeListener, VideoPlayHelper.TopicVideoListener, PlatformCallBack, ShareContentListener, IRequestStatusListener {
    public static final String TAG = MatchDetailActivityNew.class.getSimpleName();
    public static final String MATCH_ID = "match_id";
    public static final String ROUND_INDEX = "round_index";
    /**
     * Request code for the match detail load; onStart, onSuccess and onError key on it to switch
     * between the loading view, the match content and the retry view.
     */
    public static final int REQUEST_ALL_DATA = 1002;
    /**
     * Request code for the like, dislike and comment counts. fetchTopicActions passes the literal
     * 1003, which equals this value, so its result also lands in updateToolBar.
     */
    private static final int REQUEST_ACTION = 1003;

    private LoadingProgressUtil mLoadingProgressUtil;
    private EditBar mEditBar;
    private String mContentId;
    private CommentBean mCurrComment = null;
    protected String mLastFloor = "0";
    protected TopicCommentsBean mTopicCommentsBean = null;
    protected TextView toolUpBar;
    protected TextView toolDownBar;
    protected TextView toolCommentBar;
    protected int mUpPos = -1;
    /**
     * Texts shown on the like, dislike and comment buttons in place of a number when updateToolBar
     * finds a count of zero.
     */
    protected String mUpHint = "赞";
    protected String mDownHint = "踩";
    protected String mCommentHint = "评";
    /**
     * Counts shown on the bottom bar; updateToolBar loads them from the server, and upTopicClick
     * and downTopicClick add one locally before the server answers.
     */
    protected int mUpCount = 0;
    protected int mDownCount = 0;
    protected int mCommentCount = 0;
    /**
     * True from the moment a comment request goes out until its result arrives or the dialog is
     * cancelled; doSendComment refuses a second send while it is set.
     */
    protected boolean mIsSending = false;
    /**
     * Runs when the sending dialog from showSending is cancelled: it drops requests tagged TAG
     * (the tag onSendComment sends with), clears pending upload ids, resets the send-interval
     * limit for slot 1 so the user can resend at once, and clears mIsSending.
     */
    DialogInterface.OnCancelListener mOnCancelSendListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            mTopicDao.cancelRequest(TAG);
            mImageUploadHelper.clearUploadIds();
            SendTimeLimitHelper.getInstance().resetLimitTime(1);
            mIsSending = false;
        }
    };
    /**
     * Last action sent by operateTopicItem: 0 for a like, 1 for a dislike.
     */
    protected int mAction;
    protected Animation mUpAnimation;
    private ShareManager mShareManager;
    private MatchContentNew matchContentNew;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private VideoPlayHelper mTopicVideoPlayHelper;
    /**
     * Set by setOrientationLandspace and cleared by setOrientaionPortrait; while it is true,
     * onKeyDown hands Back to the player instead of leaving the screen.
     */
    private boolean mIsFullIsScreen;
    private FrameLayout mVideoFrame;
    private FrameLayout mBottomLayout;
    private View mVideoInitLayout;
    private LinearLayout mToolBarBottomLayout;
    private ImageView mVideoCover;
    /**
     * Whether the loaded match has at least one video source. It is set in initVideoLayout, which
     * runs before updateViewPager and the collapse listener read it.
     */
    private boolean hasVideo;
    private RelativeLayout mMainView;
    private ToolBarLayout mToolBarLayout;
    private LinearLayout mRootLayout;
    private FragmentUpdateAdapter mMatchPagerAdapter;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragmentList;
    private ImageUploadHelper mImageUploadHelper;
    private HorizontalListView mVideoSrcGrid;
    private TextView titileTv;
    private RelativeLayout topLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Length limit applied by the comment text watcher; it is 0 until initBottomLayout assigns it.
     */
    private int mMaxCommentCount;
    /**
     * Guards fetchFullContent against overlapping loads. It is cleared when REQUEST_ALL_DATA
     * succeeds or fails.
     */
    private boolean mFetchingList;
    private CoordinatorLayout matchView;
    private View defineOverlayMenu;
    private MatchDetailMenuPop matchDetailMenuPop;
    private Drawable favDrawable;
    private Drawable unFavDrawable;
    private LinearLayout playLayout;
    private TextView leftTeamName;
    private TextView rightTeamName;
    private TextView status;
    private TextView time;
    private ImageView leftTeamIcon;
    private ImageView rightTeamIcon;
    private RelativeLayout loadingStatusLayout;
    private MatchDao mMatchDao;
    private TopicDao mTopicDao;
    private View retryView;
    private View unstartView;
    private View loadingView;
    private View videoView;
    private MatchDetailBean mMatchDetailBean;
    /**
     * Set by the menu refresh before fetchFullContent. The load then shows a modal dialog instead
     * of replacing the page, and initMatchView rebuilds the pager in place and clears the flag.
     */
    private boolean isRefreshOprate;
    private ImageView mAlarmIcon;
    /**
     * Chooses the share payload in getShareContent: true for the screenshot button, which adds an
     * image of the current page, and false for the menu share.
     */
    private boolean isScreenshot;
    private AppBarLayout appBar;
    /**
     * Bind-phone dialog shown when a comment send fails with error code "10001"; it is dismissed
     * when the bind page returns RESULT_OK with request code 204.
     */
    private AnzoUiDialog1Fragment bindDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主题
        if (ThemeUtil.isNight()) {
            setTheme(R.style.Evvenix_Theme_Night_NoTitle);
        } else {
            setTheme(R.style.Evvenix_Theme_Light_NoTitle);
        }
        // The theme must be chosen before this inflation, otherwise the layout would resolve its
        // attributes from the default theme.
        setContentView(R.layout.activity_match_detail);
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        mMatchDao = new MatchDao();
        mTopicDao = new TopicDao();
        // Both DAOs report back through this activity's IRequestStatusListener methods, which tell
        // requests apart only by request code.
        mMatchDao.setListener(this);
        mTopicDao.setListener(this);
        mShareManager = new ShareManager(this);
        matchContentNew = new MatchContentNew(this, mShareManager);
        // getExtr must run before fetchFullContent, which sends mMatchId. initView must also run
        // first, because the load's callbacks touch views that initView looks up.
        getExtr();
        mImageUploadHelper = new ImageUploadHelper(this, this);
        mUpAnimation = AnimationUtils.loadAnimation(this, R.anim.up_animate);
        initView();
        fetchFullContent();
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // The share panel keeps its own views, so when it exists it is told about the theme switch
        // separately.
        if (mShareManager != null && mShareManager.getShareUtils() != null) {
            mShareManager.getShareUtils().onThemeChange();
        }
    }


    /**
     * While a video view is attached the screen is kept on, and removing it lets the screen sleep
     * again.
     */
    @Override
    public void addVideoView(int id) {
        unLock(true);
    }

    @Override
    public void removeVideoView() {
        unLock(false);
    }

    /**
     * Looks up the header and loading views, prepares the loading and retry views for
     * loadingStatusLayout, then wires the title bar, bottom bar, toolbar and video area. matchView
     * stays hidden until the first successful load, when onSuccess shows it.
     */
    public void initView() {
        matchView = (CoordinatorLayout) findViewById(R.id.match_view);
        matchView.setVisibility(View.GONE);
        screenshot = (ImageView) findViewById(R.id.screenshot);
        mRootLayout = (LinearLayout) findViewById(R.id.root_layout);
        loadingStatusLayout = (RelativeLayout) findViewById(R.id.loading_status_layout);
        mMainView = (RelativeLayout) findViewById(R.id.container);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        unstartView = findViewById(R.id.unstart_layout);
        videoView = findViewById(R.id.videoLayout);
        leftTeamIcon = (ImageView) findViewById(R.id.left_team_img);
        rightTeamIcon = (ImageView) findViewById(R.id.right_team_img);
        mAlarmIcon = (ImageView) findViewById(R.id.match_alarm);
        mAlarmIcon.setOnClickListener(this);
        leftTeamName = (TextView) findViewById(R.id.left_team_name);
        rightTeamName = (TextView) findViewById(R.id.right_team_name);
        status = (TextView) findViewById(R.id.status);
        time = (TextView) findViewById(R.id.match_time);
        // Both views are inflated without a parent, because onStart and onError swap them into
        // loadingStatusLayout as needed.
        loadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
        retryView = LayoutInflater.from(this).inflate(R.layout.match_retry_loading, null);
        // Tapping the retry view after a failed load starts the load again; the flag in
        // fetchFullContent stops repeated taps from stacking requests.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchFullContent();
            }
        });
        // The screenshot button sets isScreenshot so getShareContent attaches an image of the
        // current tab. It copies the server's share title, description and URL when they are
        // present, then opens the share panel with true.
        screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isScreenshot = true;
                if (mMatchDetailBean != null && mMatchDetailBean.getData() != null && mMatchDetailBean.getData().getShare() != null) {
                    ShareBaseBean shareDataBean = new ShareBaseBean();
                    MatchDetailBean.MatchDetailDataBean.ShareBean shareBean = mMatchDetailBean.getData().getShare();
                    shareDataBean.setDesc(shareBean.getDesc());
                    shareDataBean.setTitle(shareBean.getTitle());
                    shareDataBean.setUrl(shareBean.getUrl());
                    matchContentNew.setShareDataBean(shareDataBean);
                }
                mShareManager.show(true);
            }
        });
        initOverlayDefineTitleBar();
        initBottomBar();
        initToolbarView();
        initVideoView();
    }

    /**
     * Toggles the match reminder. If one is stored, it is cancelled and the icon switches to the
     * off image for the current theme. Otherwise a reminder is scheduled at the match timestamp,
     * unless AlarmManagerUtils reports that time as expired, in which case only a toast appears.
     * It reads mMatchDetailBean, and the message uses teams 0 and 1, so the data must be loaded
     * and hold two teams.
     */
    private void setMatchAlarmTips() {
        if (MatchRemindDBTask.isRemind(mMatchDetailBean.getData().getMatch_id())) {
            AlarmManagerUtils.cancelRemind(mMatchDetailBean.getData().getMatch_id());
            if (ThemeUtil.isNight()) {
                mAlarmIcon.setBackgroundResource(R.drawable.detail_alarm_off_night);
            } else {
                mAlarmIcon.setBackgroundResource(R.drawable.detail_alarm_off);
            }
        } else {
            //设置提醒时判定比赛开始时间
            if (AlarmManagerUtils.isExpired(mMatchDetailBean.getData().getTimestamp())) {
                ToastUtil.showToastLong(getCurrentActivity(), getCurrentActivity().getResources().getString(R.string.remind_expired));
            } else {
                mAlarmIcon.setBackgroundResource(R.drawable.detail_alarm_on);
                String message = "游戏盒赛事提醒您：" + mMatchDetailBean.getData().getTeams().get(0).getName() + " VS " + mMatchDetailBean.getData().getTeams().get(1).getName() + "将于十分钟后开始";
                AlarmManagerUtils.setMatchRemind(mMatchDetailBean.getData().getTimestamp(), mMatchDetailBean.getData().getMatch_id(), message);
            }
        }
    }

    /**
     * Reads the match id and round index from the launching intent and turns a missing extra into
     * an empty string, so later request maps never hold null. mContentId starts empty and is
     * filled from the match data in initMatchView. A missing or empty game alias falls back to
     * GlobalDefine.APP_NAME.
     */
    public void getExtr() {
        if (getIntent() != null) {
            mContentId = "";
            mMatchId = getIntent().getStringExtra(MATCH_ID);
            if (mMatchId == null) {
                mMatchId = "";
            }
            round_index = getIntent().getStringExtra(ROUND_INDEX);
            if (round_index == null) {
                round_index = "";
            }
            String fromStr = getIntent().getStringExtra("from");
            if (fromStr == null) {

            }
            mGameAlias = getIntent().getStringExtra("game_alias");
        }
        if (TextUtils.isEmpty(mGameAlias)) {
            mGameAlias = GlobalDefine.APP_NAME;
        }
    }

    @Override
    public void OnResizeRelative(int l, int t, int r, int b) {

    }

    /**
     * Sets up the comment edit bar (hidden until startComment), the keyboard and emoji toolbar,
     * the default bottom bar, the send button and the like and dislike buttons. initBottomLayout
     * runs before the text watcher is attached, so mMaxCommentCount is already set when the first
     * change arrives.
     */
    public void initBottomBar() {
        // 评论栏
        mEditBar = (EditBar) findViewById(R.id.editBar);
        mEditBar.setVisibility(View.GONE);
        mToolBarLayout = (ToolBarLayout) findViewById(R.id.toolbar);
        mToolBarLayout.setOnResizeRelativeListener(this);
        mToolBarLayout.setEditText(this, mRootLayout, mEditBar.getEditText());
        initBottomLayout();

        // The send button passes true so that a logged-out user is sent to a login page with
        // request code 808.
        mEditBar.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doSendComment(true);
            }
        });

        // 评论文本
        mEditBar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Strips U+FFFC, the object replacement character that stands in for embedded objects
            // such as image spans, or else cuts the text to mMaxCommentCount. Each setText fires
            // this watcher again, but the new text passes both checks, so it stops after one extra
            // pass. Example with a limit of 10: twelve characters with the cursor at 12 become the
            // first ten, and the cursor moves to 10.
            @Override
            public void afterTextChanged(Editable s) {
                int position = mEditBar.getEditText().getSelectionEnd();
                String origin = s.toString();
                if (origin.contains("\ufffc")) {
                    String replace = origin.replace("\ufffc", "");
                    mEditBar.getEditText().setText(replace);
                    position = Math.min(position, replace.length());
                    mEditBar.getEditText().setSelection(position);
                } else if (mMaxCommentCount < origin.length()) {
                    String temp = origin.substring(0, mMaxCommentCount);
                    mEditBar.getEditText().setText(temp);
                    position = Math.min(position, mMaxCommentCount);
                    mEditBar.getEditText().setSelection(position);
                }
            }
        });

        // toolbar
        toolUpBar = (TextView) findViewById(R.id.toolbar_topic_up);
        toolDownBar = (TextView) findViewById(R.id.toolbar_topic_down);
        // The tag records whether the user has already voted: 0 not yet, 1 done. upTopicClick and
        // downTopicClick parse it, and updateToolBar sets it from the server.
        toolUpBar.setTag(0);
        toolDownBar.setTag(0);
        // Like: needs a network connection, then either votes or, when logged out, opens the login
        // page with request code 804 and the topic id.
        toolUpBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!NetworkUtils.isConnect(MatchDetailActivityNew.this)) {
                    NetworkUtils.checkNetWork(MatchDetailActivityNew.this);
                    return;
                }
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    upTopicClick();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicid", mContentId);
                    bundle.putInt("from", 804);
                    AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(MatchDetailActivityNew.this, 0, bundle, 804);
                }
            }
        });
        // Dislike: the same checks as like, with request code 807 for the login page.
        toolDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnect(MatchDetailActivityNew.this)) {
                    NetworkUtils.checkNetWork(MatchDetailActivityNew.this);
                    return;
                }
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    downTopicClick();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicid", mContentId);
                    bundle.putInt("from", 807);
                    AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(MatchDetailActivityNew.this, 0, bundle, 807);
                }
            }
        });
    }

    @Override
    public void onCompressingFinished(List<String> unCompressedImages, boolean isAllFinished) {

    }

    /**
     * Validates and sends the comment in the edit bar. The checks run in order: login, then
     * non-empty text or a compressed image, then network, then the send-interval limit. hasAccount
     * is false when this is called from onActivityResult after the 808 login page, so a user who
     * returns still logged out is not sent back to login in a loop.
     */
    protected void doSendComment(boolean hasAccount) {
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            if (hasAccount) {
                Bundle bundle = new Bundle();
                bundle.putString("topicid", mContentId);
                bundle.putInt("from", 808);
                AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(MatchDetailActivityNew.this, 0, bundle, 808);
            }
            return;
        }
        if (mEditBar.getEditText().getText().toString().isEmpty() && mImageUploadHelper.getCompressedImages().isEmpty()) {
            ToastUtil.showToast(this.getApplicationContext(), getString(R.string.comment_empty));
            return;
        }

        if (!NetworkUtils.isConnect(this)) {
            NetworkUtils.checkNetWork(this);
            return;
        }
        // The countdown starts and mIsSending is set before the request goes out, so a second tap
        // while sending is refused. mIsSending is cleared by a result for request 107 in onSuccess
        // or onError, or by cancelling the dialog.
        if (SendTimeLimitHelper.getInstance().isTopicCommentEnable() && !mIsSending) {
            SendTimeLimitHelper.getInstance().countdownLimitTime(1);
            showSending();
            mIsSending = true;
            onSendComment();
        } else {
            ToastUtil.showToast(this, getString(R.string.comment_too_often));
        }
    }

    /**
     * Sends a like (action 0) or dislike (action 1) for mContentId with target type "0" and
     * request code 102. onSuccess and onError have no case for 102, so the result is not acted on
     * and the count the click raised locally stays.
     */
    protected void operateTopicItem(int action) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[target_type]", "0");
        params.put("params[target_id]", mContentId);
        params.put("params[action]", String.valueOf(action));
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.upTopic(params, 102, -1);
        mAction = action;
    }

    /**
     * Records a dislike. Users without a bound phone only get a toast. A tag of 1 means already
     * disliked. Otherwise the button is marked, liking is disabled so both can't be chosen, the
     * request goes out and the count rises locally, e.g. 3 becomes 4 before the server answers.
     * The catch covers a tag that does not parse as an integer.
     */
    protected void downTopicClick() {
        try {
            if (TextUtils.isEmpty(AppEngine.getInstance().getUserInfoHelper().getUserPhone())) {
                ToastUtil.showToast(this, "先绑定手机号才可以点赞哦~ 请在个人中心右上角“设置”中绑定你的手机号");
                return;
            }
            if (1 == Integer.parseInt(toolDownBar.getTag().toString())) {
                ToastUtil.showToast(this, "您已经踩过了");
            } else {
                toolDownBar.setSelected(true);
                toolDownBar.setTag(1);
                toolUpBar.setClickable(false);
                operateTopicItem(1);// down
                ThemeUtil.setTextColor(R.attr.t_7, toolDownBar);
                toolDownBar.setText(String.valueOf(mDownCount + 1));
                mDownCount++;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a like in the same way as downTopicClick: the phone-binding check, the tag check,
     * then disabling dislike, sending action 0, raising the count by one and playing the up
     * animation.
     */
    protected void upTopicClick() {
        try {
            if (TextUtils.isEmpty(AppEngine.getInstance().getUserInfoHelper().getUserPhone())) {
                ToastUtil.showToast(this, "先绑定手机号才可以点赞哦~ 请在个人中心右上角“设置”中绑定你的手机号");
                return;
            }
            if (1 == Integer.parseInt(toolUpBar.getTag().toString())) {
                ToastUtil.showToast(this, "您已经点过赞了");
            } else {
                toolUpBar.setSelected(true);
                toolDownBar.setClickable(false);
                toolUpBar.setTag(1);
                operateTopicItem(0);// up
                ThemeUtil.setTextColor(R.attr.t_7, toolUpBar);
                toolUpBar.setText(String.valueOf(mUpCount + 1));
                mUpCount++;
                toolUpBar.startAnimation(mUpAnimation);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the counts and own-vote flags for mContentId with code 1003, which is
     * REQUEST_ACTION, so onSuccess passes the result to updateToolBar. It is called after a
     * comment is posted.
     */
    protected void fetchTopicActions() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[topicId]", mContentId);
        mTopicDao.fetchTopicActions(params, 1003, true, true);
    }

    /**
     * Shows a cancellable "sending" dialog whose cancel runs mOnCancelSendListener. The single
     * LoadingProgressUtil is shared with showLoading, which makes it not cancellable and removes
     * the listener, so each show sets both again.
     */
    protected void showSending() {
        if (mLoadingProgressUtil == null) {
            mLoadingProgressUtil = new LoadingProgressUtil(this);
        }
        mLoadingProgressUtil.show(getString(R.string.sending_comment));
        mLoadingProgressUtil.setCancelAble(true);
        mLoadingProgressUtil.setOnCancelListener(mOnCancelSendListener);
    }

    protected void showLoading() {
        if (mLoadingProgressUtil == null) {
            mLoadingProgressUtil = new LoadingProgressUtil(this);
        }
        mLoadingProgressUtil.show(getString(R.string.attation_loading));
        mLoadingProgressUtil.setCancelAble(false);
        mLoadingProgressUtil.setOnCancelListener(null);
    }

    protected void hideLoading() {
        if (mLoadingProgressUtil != null) {
            mLoadingProgressUtil.hide();
        }
    }

    /**
     * A match counts as a favourite only when the data has loaded and is_fav is exactly "1";
     * before the first load this returns false.
     */
    public boolean isFavTopic() {
        return null == mMatchDetailBean || null == mMatchDetailBean.getData() ? false : "1".equals(mMatchDetailBean.getData().getIs_fav());
    }

    /**
     * Sends add ("1") or remove ("0") for the match id with request code 105, and does nothing
     * before the data has loaded. onSuccess then updates is_fav locally from the response.
     */
    public void favTopic(String isAdd) {
        if (mMatchDetailBean == null || mMatchDetailBean.getData() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[target_id]", mMatchDetailBean.getData().getMatch_id());
        params.put("params[target_type]", String.valueOf(7));
        mTopicDao.favTopic(params, 105, isAdd);
    }

    /**
     * Releases the video player, empties the comment data held here, and hides any dialog that is
     * still showing so it is not left attached to a finished window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (mTopicCommentsBean != null) {
            mTopicCommentsBean.getData().clear();
            mTopicCommentsBean.getItemList().clear();
            mTopicCommentsBean = null;
        }
        if (mCurrComment != null) {
            mCurrComment.getComments().clear();
            mCurrComment = null;
        }

        if (mLoadingProgressUtil != null)
            mLoadingProgressUtil.hide();
    }


    /**
     * Resumes the playback that onPause paused, and keeps keyboard focus off the emoji button and
     * on the send button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTopicVideoPlayHelper.onPlayResume();
        if (mEditBar != null) {
            mEditBar.getFaceBtn().setFocusable(false);
            mEditBar.getSendBtn().setFocusable(true);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mTopicVideoPlayHelper.pausePlay();

    }

    /**
     * Switches the bottom area from the default bar to the edit bar and opens the keyboard; it
     * does nothing before the match data has loaded. The text is cleared each time. When
     * mCurrComment is set (a reply started from the comment fragment), the hint names that
     * comment's author.
     */
    private void startComment() {
        if (mMatchDetailBean != null) {
            mToolBarBottomLayout.setVisibility(View.GONE);
            mEditBar.setVisibility(View.VISIBLE);
            mEditBar.setEnableMore(false);
            mEditBar.getMoreBtn().setVisibility(View.GONE);
            SmileyPickerUtility.showKeyBoard(mEditBar.getEditText());
            mEditBar.getEditText().setText("");
            if (mCurrComment != null) {
                mEditBar.getEditText().setHint(getString(R.string.global_reply) + mCurrComment.getUser_name());
            }
        }
    }

    /*
     * 默认的符合布局
    */
    protected void initBottomLayout() {
        // Inflates the default bottom bar into mBottomLayout at index 0, so it comes before the
        // container's other children. The comment-count button is looked up after addView, because
        // until then the inflated view is not in the activity's hierarchy and findViewById would
        // not find it.
        mBottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);
        mToolBarBottomLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bottom_layout_news, mBottomLayout, false);
        mBottomLayout.addView(mToolBarBottomLayout, 0);
        toolCommentBar = (TextView) findViewById(R.id.toolbar_topic_comment);
        TextView commentBtn = (TextView) findViewById(R.id.toolbar_speak);
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment();
            }
        });
        toolCommentBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the last page, which updateViewPager always fills with the comment
                // fragment. Before the pager is built, fragmentList is empty and get(-1) throws,
                // and the catch turns the tap into nothing.
                try {
                    viewPager.setCurrentItem(fragmentList.size() - 1);
                    ((MatchCommentFragment) fragmentList.get(fragmentList.size() - 1)).scrollToTop();
                } catch (Exception e) {
                }
            }

        });
        mMaxCommentCount = GlobalDefine.MAX_NEWS_COMMENT_COUNT;
        mEditBar.setEditHint(R.string.comments_hint);
        mEditBar.setEnableMore(false);
        mEditBar.getMoreBtn().setVisibility(View.GONE);
        // The face button toggles: if the emoji panel is showing it hides the soft input,
        // otherwise it shows the panel and tells the picker whether the keyboard is currently up.
        mEditBar.getFaceBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToolBarLayout.isShowEmojiLayout()) {
                    hideSoftInput();
                } else {
                    mToolBarLayout.showEmojiLayout();
                    ToolbarLayoutUtils.showNoActionBarSmileyPicker(MatchDetailActivityNew.this, mToolBarLayout, mMainView, SmileyPickerUtility.isKeyBoardShow(MatchDetailActivityNew.this));
                }
            }
        });

        // Only the background of the comment button follows the theme; the night and light
        // drawables are chosen once, here.
        if (ThemeUtil.isNight()) {
            commentBtn.setBackgroundResource(R.drawable.bg_stroke_l4_c40px_night);
        } else {
            commentBtn.setBackgroundResource(R.drawable.bg_stroke_l4_c40px);
        }
    }

    /**
     * 获取整体内容
     */
    protected void fetchFullContent() {
        // Only one match load runs at a time: mFetchingList is set here and cleared in onSuccess
        // or onError for REQUEST_ALL_DATA, so retry or refresh taps during a load are ignored. The
        // user id is sent along with the match id.
        if (!mFetchingList) {
            mFetchingList = true;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[match_id]", mMatchId);
            params.put("params[user_id]", AppEngine.getInstance().getUserInfoHelper().getUserId());
            mMatchDao.getMatchNew(params, REQUEST_ALL_DATA, false);

            // On the first load mContentId is still empty, so this sends nothing, and
            // initMatchView calls fetchActons again once item_id is known. On a refresh it reloads
            // the counts alongside the match.
            fetchActons();
        }
    }

    /**
     * Requests the like, dislike and comment counts for mContentId with REQUEST_ACTION. It is
     * skipped while mContentId is empty, because there is no content to ask about.
     */
    private void fetchActons() {
        if (!TextUtils.isEmpty(mContentId)) {
            HashMap<String, String> params1 = new HashMap<String, String>();
            params1.put("params[id]", mContentId);
            params1.put("params[game_alias]", mGameAlias);
            mTopicDao.fetchNewsActions(params1, REQUEST_ACTION, false, true);
        }
    }

    private String round_index;
    private String mMatchId;
    private String mGameAlias;
    private CollapsingToolbarLayoutState state;


    /**
     * Rebuilds the pages for a refresh. Both lists are cleared first, because updateViewPager
     * clears only fragmentList and appends titles; without titleList.clear() every title would
     * appear twice. The adapter is then told to reload, and the tab views are rebuilt to match.
     */
    public void resetPagerData() {
        fragmentList.clear();
        titleList.clear();
        updateViewPager();
        mMatchPagerAdapter.notifyDataSetChanged();
        updateTabTitle();
    }


    /**
     * Status "0" and "3" give history and comments, "1" only comments, and "2" overview,
     * comparison and comments. The comment fragment is always added last. toolCommentBar jumps to
     * the last page on that basis. titleList must stay in the same order as fragmentList,
     * because getTabView reads titles by position.
     */
    public void updateViewPager() {
        // A status outside "0" to "3" adds no pages at all.
        String status = mMatchDetailBean.getData().getStatus();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            fragmentList.clear();
        }
        // status:0未开始 1进行中 2已结束 3即将开始
        Bundle bundle = new Bundle();
        // The comment fragment is built first for every status and gets content_id. Its reply
        // callback stores the comment being answered in mCurrComment before opening the edit bar,
        // so onSendComment sends that comment as parentId.
        bundle.putString("content_id", mContentId);
        final MatchCommentFragment fragment = new MatchCommentFragment();
        fragment.setCommentInterfece(new MatchSendCommentInterfece() {
            @Override
            public void doSendComment(CommentBean commentBean) {
                mCurrComment = commentBean;
                startComment();
            }
        });
        fragment.setArguments(bundle);
        // Not started or starting soon: the team card replaces the video area. Team names go to
        // the history page only when at least two teams are present.
        if ("0".equals(status) || "3".equals(status)) {
            unstartView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            MatchHistoryFragment fragment2 = new MatchHistoryFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("match_id", mMatchId);
            if (mMatchDetailBean != null && mMatchDetailBean.getData() != null && mMatchDetailBean.getData().getTeams() != null && mMatchDetailBean.getData().getTeams().size() > 1) {
                bundle1.putString("team_left", mMatchDetailBean.getData().getTeams().get(0).getName());
                bundle1.putString("team_right", mMatchDetailBean.getData().getTeams().get(1).getName());
            }
            fragment2.setArguments(bundle1);
            fragmentList.add(fragment2);
            fragmentList.add(fragment);
            titleList.add("历史数据");
            titleList.add("精彩评论");
        } else if ("1".equals(status)) {
            unstartView.setVisibility(View.GONE);
            if (hasVideo) {
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoView.setVisibility(View.GONE);
            }
            fragmentList.add(fragment);
            titleList.add("精彩评论");
        } else if ("2".equals(status)) {
            unstartView.setVisibility(View.GONE);
            if (hasVideo) {
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoView.setVisibility(View.GONE);
            }
            // Finished: the overview page gets the match id, the round count and the round index
            // from the intent; the graph page gets the match id and the round count.
            MatchDataOverViewFragment fragment1 = MatchDataOverViewFragment.newInstance(mMatchId, mMatchDetailBean.getData().getRound_count(), round_index);
            MatchGraphFragment fragment2 = new MatchGraphFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("match_id", mMatchId);
            if (mMatchDetailBean != null && mMatchDetailBean.getData() != null) {
                bundle1.putInt("round_count", mMatchDetailBean.getData().getRound_count());
            }
            fragment2.setArguments(bundle1);
            fragmentList.add(fragment1);
            fragmentList.add(fragment2);
            fragmentList.add(fragment);
            titleList.add("数据概览");
            titleList.add("数据对比");
            titleList.add("精彩评论");


        }
    }

    /**
     * Uses the detail toolbar as the action bar with an empty title, because the match title is
     * shown in titileTv instead, then attaches the collapse listener.
     */
    public void initToolbarView() {
        Toolbar mTopicDetailBar = (Toolbar) findViewById(R.id.toolbar_detail);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        titileTv = (TextView) findViewById(R.id.banner_title);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        setSupportActionBar(mTopicDetailBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        toolbarListener();
    }

    private ImageView screenshot;

    /**
     * Tracks the app bar in three states from verticalOffset. An offset of 0 is expanded, an
     * offset at least as large as the total scroll range is collapsed, and anything in between is
     * intermediate. With a range of 400, -400 counts as collapsed and -150 as intermediate. Work
     * is done only when the state changes, since the listener fires throughout a scroll.
     */
    public void toolbarListener() {
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    //展开
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        //修改状态标记为展开
                        playLayout.setVisibility(View.GONE);
                        titileTv.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //折叠
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        mCollapsingToolbarLayout.setTitle("");
                        topLayout.setVisibility(View.VISIBLE);
                        // When the bar is collapsed and a video exists whose play button is still
                        // visible, meaning it is not playing, the small play bar replaces the
                        // title so playback can start from the collapsed header.
                        if (View.GONE != mVideoPlayButton.getVisibility() && hasVideo) {
                            playLayout.setVisibility(View.VISIBLE);
                            titileTv.setVisibility(View.GONE);
                        }
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        //修改状态标记为折叠
                    }
                } else {
                    //中间
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Only a move out of the collapsed state restores the title; moving in
                        // from the expanded state leaves the views as they are.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            //由折叠变为中间状态时隐藏播放按钮
                            if (View.GONE != mVideoPlayButton.getVisibility()) {
                                playLayout.setVisibility(View.GONE);
                                titileTv.setVisibility(View.VISIBLE);
                            }
                        }

                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                        //修改状态标记为中间
                    }
                }
            }
        });
    }

    private ImageView mVideoPlayButton;

    /**
     * Builds the player inside mVideoFrame and sends taps on the play button, the cover and the
     * collapsed play bar to onClick. The control listener ties the header to playback: the top bar
     * hides with the player controls and returns on an error, pausing lets the header collapse
     * again, and resuming stops it from collapsing.
     */
    public void initVideoView() {
        playLayout = (LinearLayout) findViewById(R.id.play_layout);
        mVideoFrame = (FrameLayout) findViewById(R.id.videoFrame);
        mVideoInitLayout = findViewById(R.id.video_init_layout);
        mVideoCover = (ImageView) findViewById(R.id.videoCover);
        mVideoPlayButton = (ImageView) findViewById(R.id.video_play_button);
        mVideoSrcGrid = (HorizontalListView) findViewById(R.id.videoSrc);
        mVideoPlayButton.setOnClickListener(this);
        mVideoCover.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        mTopicVideoPlayHelper = new VideoPlayHelper(this, mVideoFrame, null, false);
        mTopicVideoPlayHelper.setTopicVideoListener(this);
        mVideoFrame.addView(mTopicVideoPlayHelper.getContentView());
        mTopicVideoPlayHelper.setVideoControlerListener(new VideoPlayHelper.VideoControlerListener() {

            @Override
            public void dismissControlView() {
                topLayout.setVisibility(View.GONE);
            }

            @Override
            public void showControlView() {
                topLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void clickPause() {
                setAppBarLayoutCollapsing(true);
            }

            @Override
            public void clickResum() {
                setAppBarLayoutCollapsing(false);
            }

            @Override
            public void playError() {
                topLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * In full screen, Back goes to the player instead of closing the activity; every other key
     * follows the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsFullIsScreen) {
                    mTopicVideoPlayHelper.onBackPressed();
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * The collapsed play bar also expands the app bar so the player comes into view; the alarm
     * icon toggles the reminder.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_play_button:
            case R.id.videoCover:
                playVideo(false);
                break;
            case R.id.play_layout:
                playVideo(false);
                appBar.setExpanded(true);
                break;
            case R.id.match_alarm:
                setMatchAlarmTips();
                break;
            default:
                break;

        }
    }

    /**
     * Copies one video source into mVideoBean, which playVideo(boolean) reads. url maps to SD, hd
     * to HD and fhd to the third quality slot. is_live is "1" only while the match status is "1";
     * any other status gives "0".
     */
    private void initVideoBean(MatchDetailBean.MatchDetailDataBean.VideoUrlBean videoUrlBean) {
        UrlsBean urlsBean = new UrlsBean();
        urlsBean.setSd(videoUrlBean.getUrl());
        urlsBean.setHd(videoUrlBean.getHd());
        urlsBean.setShd(videoUrlBean.getFhd());
        mVideoBean = new VideoBean();
        mVideoBean.setId(videoUrlBean.getVideo_id());
        mVideoBean.setSource_url(videoUrlBean.getSource_url());
        mVideoBean.setUse_backend_url(videoUrlBean.getUse_backend_url());
        mVideoBean.setIs_live("1".equals(mMatchDetailBean.getData().getStatus()) ? "1" : "0");
        mVideoBean.setVideo_urls(urlsBean);
        mVideoBean.setIs_outer_live(videoUrlBean.getIs_outer_live());
    }

    /**
     * Stops playback completely: lets the screen sleep, runs the helper's match release and then
     * releasePlayer. playVideo(VideoUrlBean) calls it before switching sources.
     */
    public void onVideoEnd() {
        unLock(false);
        if (mTopicVideoPlayHelper != null) {
            mTopicVideoPlayHelper.matchRelease();
        }
        releasePlayer();
    }

    /**
     * Any exception from the helper is printed and swallowed, so onDestroy and source changes
     * carry on.
     */
    protected void releasePlayer() {
        try {
            if (mTopicVideoPlayHelper != null) {
                mTopicVideoPlayHelper.releaseVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to a chosen source after stopping the current one. With neither url nor source_url
     * set there is nothing to play: a live match toasts that no stream exists yet, a finished one
     * that the recording is still uploading, and the cover returns with its play button hidden.
     * Otherwise the source becomes mVideoBean and plays with initialisation.
     */
    private void playVideo(MatchDetailBean.MatchDetailDataBean.VideoUrlBean videoUrlBean) {
        if (videoUrlBean != null) {
            onVideoEnd();
            if (TextUtils.isEmpty(videoUrlBean.getUrl()) && TextUtils.isEmpty(videoUrlBean.getSource_url())) {
                if (mMatchDetailBean != null && mMatchDetailBean.getData() != null) {
                    String status = mMatchDetailBean.getData().getStatus();
                    if ("1".equals(status)) {
                        if (TextUtils.isEmpty(videoUrlBean.getUrl()) && TextUtils.isEmpty(videoUrlBean.getSource_url())) {
                            ToastUtil.showToast(this, "暂无本场比赛直播源，请稍后尝试观看");
                        } else {
                            initVideoBean(videoUrlBean);
                            playVideo(true);
                        }
                    } else if ("2".equals(status)) {
                        ToastUtil.showToast(this, "视频录制上传需要一定时间，请稍后尝试观看");
                    }
                }
                showVideoFrame();
                if (mVideoPlayButton != null) {
                    mVideoPlayButton.setVisibility(View.GONE);
                }
            } else {
                initVideoBean(videoUrlBean);
                playVideo(true);
            }
        }
    }

    /**
     * Plays mVideoBean, and does nothing until a source is set. An outer live source opens
     * source_url in an external page with the share menu turned off. Otherwise the cover goes
     * away, the player gets the title "title  phase" when isNeedInit is true, the header stops
     * collapsing, and play starts from position 0. Cover and play-button taps pass false and rely
     * on an earlier onVideoInit.
     */
    public void playVideo(boolean isNeedInit) {
        if (mVideoBean != null) {
            if (mVideoBean.getIs_outer_live() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("url", mVideoBean.getSource_url());
                bundle.putBoolean("isCloseMenuShare", true);
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(MatchDetailActivityNew.this, 2, bundle);
            } else {
                hideVideoFrame();
                if (isNeedInit) {
                    onVideoInit(mVideoBean, mMatchDetailBean.getData().getTitle() + "  " + mMatchDetailBean.getData().getPhase());
                }
                setAppBarLayoutCollapsing(false);
                topLayout.setVisibility(View.GONE);
                onPlayClick(0);
            }
        }
    }

    /**
     * 设置toolbar是否展开与折叠
     */
    private void setAppBarLayoutCollapsing(boolean b) {
        // true sets scroll plus exit-until-collapsed, so the header scrolls away down to its
        // collapsed height; false clears all flags, so the header no longer scrolls. requestLayout
        // makes the new flags take effect.
        if (mCollapsingToolbarLayout != null) {
            int flag = b ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0;
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
            params.setScrollFlags(flag);
            mCollapsingToolbarLayout.requestLayout();
        }
    }

    /**
     * true keeps the screen on while video plays, and false lets it sleep again.
     */
    public void unLock(boolean isLock) {
        if (isLock) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Keeps the screen on, then the helper starts match-type playback from fromPosition.
     */
    public void onPlayClick(int fromPosition) {
        unLock(true);
        mTopicVideoPlayHelper.onPlayClick(fromPosition, VideoPlayHelper.TYPE_MATCH);
    }

    public void onVideoInit(VideoBean videoBean, String title) {
        mTopicVideoPlayHelper.onVideoInit(videoBean, title);
    }

    protected VideoBean mVideoBean;

    /**
     * Fills the header for the loaded match. The title is "A VS B", or "A 2:1 B" with the scores
     * once the status is "2". If the team list is too short, the exception is printed and the
     * earlier title stays. Not-started matches get the team card and a fixed header; the others
     * get a collapsible header and the video area. It reads mMatchDetailBean directly, so it
     * expects the null checks in initMatchView to have passed.
     */
    public void statusTopLayout() {
        String title = "详情";
        if (mMatchDetailBean != null) {
            try {
                title = mMatchDetailBean.getData().getTeams().get(0).getName() + " VS " + mMatchDetailBean.getData().getTeams().get(1).getName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        titileTv.setText(title);
        String status = mMatchDetailBean.getData().getStatus();
        // status:0未开始 1进行中 2已结束 3即将开始
        if ("3".equals(status) || "0".equals(status)) {
            initUnstartLayout();
            setAppBarLayoutCollapsing(false);
        } else {
            setAppBarLayoutCollapsing(true);
            initVideoLayout();
        }
        if ("2".equals(status)) {
            if (mMatchDetailBean != null) {
                try {
                    title = mMatchDetailBean.getData().getTeams().get(0).getName()
                            + " " + mMatchDetailBean.getData().getTeams().get(0).getScore()
                            + ":" + mMatchDetailBean.getData().getTeams().get(1).getScore()
                            + " " + mMatchDetailBean.getData().getTeams().get(1).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            titileTv.setText(title);
        }
    }

    /**
     * Loads both team logos with a placeholder and writes the names, a status label and "date
     * time". It expects at least two teams. Only the finished label changes colour, to t_2.
     */
    public void initUnstartLayout() {
        ArrayList<MatchDetailBean.MatchDetailDataBean.TeamBean> teams = mMatchDetailBean.getData().getTeams();
        Glide.with(this).load(teams.get(0).getLogo()).placeholder(R.drawable.detail_placeholder).into(leftTeamIcon);
        Glide.with(this).load(teams.get(1).getLogo()).placeholder(R.drawable.detail_placeholder).into(rightTeamIcon);
        leftTeamName.setText(teams.get(0).getName());
        rightTeamName.setText(teams.get(1).getName());
        if ("1".equals(mMatchDetailBean.getData().getStatus())) {
            status.setText("进行中");
        } else if ("2".equals(mMatchDetailBean.getData().getStatus())) {
            status.setText("已结束");
            ThemeUtil.setTextColor(R.attr.t_2, status);
        } else if ("3".equals(mMatchDetailBean.getData().getStatus())) {
            status.setText("即将开始");
        } else {
            status.setText("未开始");
        }
        time.setText(mMatchDetailBean.getData().getDate() + " " + mMatchDetailBean.getData().getTime());
    }

    /**
     * Resets the player and shows the cover for the loaded match, then decides whether there is
     * anything to play. It also sets hasVideo, which updateViewPager and the collapse listener
     * read afterwards.
     */
    public void initVideoLayout() {
        if (mTopicVideoPlayHelper != null) {
            releasePlayer();
        }
        showVideoFrame();
        Glide.with(this).load(mMatchDetailBean.getData().getCover_pic()).into(mVideoCover);
        final ArrayList<MatchDetailBean.MatchDetailDataBean.VideoUrlBean> videos = mMatchDetailBean.getData().getVideo_url();
        if (videos == null || videos.isEmpty()) {
            mVideoSrcGrid.setVisibility(View.GONE);
            if (mVideoPlayButton != null) {
                mVideoPlayButton.setVisibility(View.GONE);
            }
            hasVideo = false;
        } else {
            hasVideo = true;
            final VideoSrcGridAdapter adapter = new VideoSrcGridAdapter(this);
            mVideoSrcGrid.setAdapter(adapter);
            mVideoSrcGrid.setVisibility(View.VISIBLE);
            adapter.setVideos(videos);
            mVideoSrcGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MatchDetailBean.MatchDetailDataBean.VideoUrlBean clickVideo = adapter.getItem(position);
                    MatchDetailBean.MatchDetailDataBean.VideoUrlBean playingVideo = adapter.getChosenVideo();

                    // A tap plays the source when the cover is still showing (nothing is playing),
                    // when no source has been chosen, or when its topic id differs from the chosen
                    // one. Tapping the source that is already playing does nothing.
                    if (clickVideo != null && (mVideoCover.isShown() || playingVideo == null || !clickVideo.getTopic_id().equals(playingVideo.getTopic_id()))) {
                        adapter.setChosenVideo(clickVideo);
                        playVideo(clickVideo);
                    }
                }
            });
            // The first source is preselected. For a match that has not finished, it autoplays on
            // Wi-Fi unless it is an outer live source; otherwise it is only prepared, and an outer
            // live source hides the source list. A finished match is prepared but does not
            // autoplay.
            adapter.setChosenVideo(videos.get(0));
            if (!"2".equals(mMatchDetailBean.getData().getStatus())) {
                MatchDetailBean.MatchDetailDataBean.VideoUrlBean video_url = videos.get(0);
                if (NetworkUtils.isWifi(this) && video_url != null && video_url.getIs_outer_live() != 1) {
                    playVideo(video_url);
                } else {
                    if (videos.get(0) != null) {
                        initVideoBean(videos.get(0));
                        if (video_url != null && video_url.getIs_outer_live() != 1) {
                            mTopicVideoPlayHelper.onVideoInit(mVideoBean, mMatchDetailBean.getData().getTitle());
                        } else {
                            mVideoSrcGrid.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (videos.get(0) != null) {
                    initVideoBean(videos.get(0));
                    mTopicVideoPlayHelper.onVideoInit(mVideoBean, mMatchDetailBean.getData().getTitle());
                }
            }
        }
    }

    /**
     * The cover layer and its play button hide and show together; the collapse listener reads the
     * play button's visibility to tell whether playback has started.
     */
    public void hideVideoFrame() {
        mVideoInitLayout.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);
    }

    public void showVideoFrame() {
        mVideoInitLayout.setVisibility(View.VISIBLE);
        mVideoPlayButton.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the favourite state read from is_fav: a favourite is removed with "0", otherwise it is
     * added with "1".
     */
    public void performToggleFav() {
        boolean isFav = isFavTopic();
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            if (isFav) {
                favTopic("0");
            } else {
                favTopic("1");
            }
        } else {
            // Not logged in: opens login with code 806. onActivityResult then sends the favourite
            // request once the user is logged in.
            AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(this, 0, null, 806);
        }
    }

    /**
     * Back closes the screen, and the operate button opens a drop-down menu for favourite, refresh
     * and share. Drawable bounds are set once here, because setCompoundDrawables draws nothing for
     * a drawable without bounds.
     */
    private void initOverlayDefineTitleBar() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        defineOverlayMenu = findViewById(R.id.banner_operate);
        favDrawable = getResources().getDrawable(R.drawable.topic_detail_operate_fav);
        unFavDrawable = getResources().getDrawable(R.drawable.topic_detail_operate_unfav);
        favDrawable.setBounds(0, 0, favDrawable.getMinimumWidth(), favDrawable.getMinimumHeight());
        unFavDrawable.setBounds(0, 0, unFavDrawable.getMinimumWidth(), unFavDrawable.getMinimumHeight());
        matchDetailMenuPop = new MatchDetailMenuPop(this, defineOverlayMenu, new MatchDetailMenuPop.EventListener() {

            @Override
            public void onMenuClick(View v) {
                int id = v.getId();
                if (id == R.id.menu_fav) {
                    performToggleFav();
                } else if (id == R.id.menu_refresh) {
                    // Refresh sets isRefreshOprate, so the load keeps the current page visible
                    // behind a modal dialog and rebuilds the pager instead of creating a new one.
                    mLastFloor = "0";
                    isRefreshOprate = true;
                    fetchFullContent();
                } else if (id == R.id.menu_share) {
                    ShareBaseBean shareDataBean = new ShareBaseBean();
                    if (mMatchDetailBean != null && mMatchDetailBean.getData() != null && mMatchDetailBean.getData().getShare() != null) {
                        MatchDetailBean.MatchDetailDataBean.ShareBean shareBean = mMatchDetailBean.getData().getShare();
                        shareDataBean.setDesc(shareBean.getDesc());
                        shareDataBean.setTitle(shareBean.getTitle());
                        shareDataBean.setUrl(shareBean.getUrl());
                        matchContentNew.setShareDataBean(shareDataBean);
                    }
                    // Menu share sends only the link content; isScreenshot false stops
                    // getShareContent from adding an image.
                    isScreenshot = false;
                    mShareManager.show(false);
                }
            }

            @Override
            public void onShowPrepare(View rootView) {
                // Before each showing, the favourite item's icon and label are set from
                // isFavTopic, so they reflect any change made since the menu last appeared.
                if (rootView != null) {
                    TextView menuLikeTv = (TextView) rootView.findViewById(R.id.menu_fav);
                    if (menuLikeTv != null) {
                        if (isFavTopic()) {
                            menuLikeTv.setCompoundDrawables(favDrawable, null, null, null);
                            menuLikeTv.setText(getResources().getString(R.string.news_alreaddy_collection));
                        } else {
                            menuLikeTv.setCompoundDrawables(unFavDrawable, null, null, null);
                            menuLikeTv.setText(getResources().getString(R.string.news_collection));
                        }
                    }
                }
            }
        });

        defineOverlayMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                matchDetailMenuPop.showAsDropDown(defineOverlayMenu);
            }
        });
    }

    /**
     * Position of the selected tab. It survives refreshes, and updateTabTitle resets it to 0 when
     * the new page count is smaller.
     */
    private int mCurrentTab;

    /**
     * Builds the pages and the adapter on the first load. The offscreen limit equals the page
     * count, so every page stays alive when switching tabs. updateTabTitle must come after
     * setupWithViewPager, which creates the tabs it decorates.
     */
    public void initViewPager() {
        updateViewPager();
        mMatchPagerAdapter = new FragmentUpdateAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mMatchPagerAdapter);
        viewPager.setOffscreenPageLimit(titleList.size());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's tag holds the custom view set in updateTabTitle, and is null for a tab
                // not yet decorated.
                View view = (View) tab.getTag();
                if (view != null) {
                    TextView tabTextView = (TextView) view.findViewById(R.id.tab_tv);
                    ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_img);
                    tabImageView.setVisibility(View.VISIBLE);
                    ThemeUtil.setTextColor(R.attr.t_7, tabTextView);
                }
                mCurrentTab = tab.getPosition();
                viewPager.setCurrentItem(mCurrentTab);
                // The screenshot button shows only on data pages: getShareContent takes its
                // picture from the history, graph or overview fragments and has none for comments.
                if (fragmentList.get(mCurrentTab) instanceof MatchCommentFragment) {
                    screenshot.setVisibility(View.GONE);
                } else {
                    screenshot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = (View) tab.getTag();
                if (view != null) {
                    TextView tabTextView = (TextView) view.findViewById(R.id.tab_tv);
                    ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_img);
                    tabImageView.setVisibility(View.INVISIBLE);
                    ThemeUtil.setTextColor(R.attr.t_1, tabTextView);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        updateTabTitle();
    }


    /**
     * Hides the whole tab strip when there is only one page (a live match), and replaces each tab
     * with a custom view whose look follows mCurrentTab. Example: after a refresh from three pages
     * to one with mCurrentTab 2, the index is reset to 0 before the views are built.
     */
    private void updateTabTitle() {
        ViewGroup viewGroup = (ViewGroup) tabLayout.getParent();
        if (titleList.size() == 1) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
        }
        int tabNum = tabLayout.getTabCount();
        if (mCurrentTab >= tabNum) {
            mCurrentTab = 0;
        }
        for (int i = 0; i < tabNum; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = getTabView(i);
            view.setTag(i);
            if (null != tab) {
                tab.setCustomView(view);
                tab.setTag(view);
            }
        }
    }

    /**
     * Inflates one tab. The selected position gets the highlight colour and indicator and also
     * moves the pager there. The text comes from titleList at the same position, so the list must
     * match the tab count.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_h33dp, null);
        TextView tabTextView = (TextView) view.findViewById(R.id.tab_tv);
        ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_img);
        if (mCurrentTab == position) {
            ThemeUtil.setTextColor(R.attr.t_7, tabTextView);
            tabImageView.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(mCurrentTab);
        } else {
            ThemeUtil.setTextColor(R.attr.t_1, tabTextView);
            tabImageView.setVisibility(View.GONE);
        }
        tabTextView.setText(titleList.get(position));
        return view;
    }

    /**
     * Handles results from both DAOs by request code. The full load shows matchView and clears the
     * loading slot before initMatchView, and the favourite result updates is_fav locally. The
     * comment result always clears mIsSending; only for code "200" does it refresh the counts,
     * empty the text and, through resetCommentLayout, collapse the edit bar.
     */
    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        switch (requestCode) {
            case REQUEST_ALL_DATA:
                mFetchingList = false;
                hideLoading();
                loadingStatusLayout.removeAllViews();
                matchView.setVisibility(View.VISIBLE);
                loadingStatusLayout.setVisibility(View.GONE);
                initMatchView(baseBean);
                break;
            case REQUEST_ACTION:
                updateToolBar((TopicActionBean) baseBean);
                break;
            case 105:
                if ("1".equals(baseBean.getParams())) {
                    if (mMatchDetailBean != null)
                        mMatchDetailBean.getData().setIs_fav("1");
                    ToastUtil.showToast(this.getApplicationContext(), getString(R.string.fav_success));
                } else {
                    if (mMatchDetailBean != null)
                        mMatchDetailBean.getData().setIs_fav("0");
                    ToastUtil.showToast(this.getApplicationContext(), getString(R.string.cancel_fav_success));
                }
                break;
            case 107:
                hideLoading();
                mIsSending = false;
                // Any other response code still closes the dialog and lets the user send again,
                // but the text is kept for another try.
                if (baseBean.getCode().equals("200")) {
                    fetchTopicActions();
                    ToastUtil.showToast(this.getApplicationContext(), getString(R.string.comment_send_success));
                    mEditBar.getEditText().setText("");
                    fetchActons();
                }
                resetCommentLayout();
                break;
            default:
                break;
        }
    }

    /**
     * The first load shows the inline loading view in place of the page; a refresh keeps the page
     * and shows the modal dialog instead.
     */
    @Override
    public void onStart(int requestCode) {
        switch (requestCode) {
            case REQUEST_ALL_DATA:
                if(!isRefreshOprate) {
                    loadingStatusLayout.removeAllViews();
                    loadingStatusLayout.setVisibility(View.VISIBLE);
                    loadingStatusLayout.addView(loadingView);
                }else{
                    showLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed first load puts the retry view into the loading slot, while a failed refresh only
     * closes the dialog.
     */
    @Override
    public void onError(VolleyError volleyError, int requestCode) {
        switch (requestCode) {
            case REQUEST_ALL_DATA:
                mFetchingList = false;
                if(!isRefreshOprate) {
                    loadingStatusLayout.removeAllViews();
                    loadingStatusLayout.setVisibility(View.VISIBLE);
                    loadingStatusLayout.addView(retryView);
                }else{
                    hideLoading();
                }
                break;
            // A failed send resets the interval limit so the user can retry at once. Error code
            // "10001" opens the bind-phone dialog, which onActivityResult closes later on code
            // 204.
            case 107:
                hideLoading();
                mIsSending = false;
                SendTimeLimitHelper.getInstance().resetLimitTime(1);
                if (volleyError != null && "10001".equals(volleyError.getErrorCode())) {
                    bindDialog = AnzoUiDialogManager.showBindPhoneDialog(MatchDetailActivityNew.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the loaded bean as the shared match state. The alarm icon reflects any stored
     * reminder, mContentId comes from item_id so counts and comments can be fetched, the header is
     * built, and the pager is created on the first load or rebuilt on a refresh. A null bean or
     * null data leaves the screen unchanged.
     */
    public void initMatchView(BaseBean baseBean) {
        mMatchDetailBean = (MatchDetailBean) baseBean;
        if (mMatchDetailBean != null && mMatchDetailBean.getData() != null) {
            if (MatchRemindDBTask.isRemind(mMatchDetailBean.getData().getMatch_id())) {
                mAlarmIcon.setBackgroundResource(R.drawable.detail_alarm_on);
            } else {
                if (ThemeUtil.isNight()) {
                    mAlarmIcon.setBackgroundResource(R.drawable.detail_alarm_off_night);
                } else {
                    mAlarmIcon.setBackgroundResource(R.drawable.detail_alarm_off);
                }
            }
            mContentId = mMatchDetailBean.getData().getItem_id();
            fetchActons();
            statusTopLayout();
            if (!isRefreshOprate) {
                initViewPager();
            } else {
                isRefreshOprate = false;
                resetPagerData();
            }
        }
    }


    /**
     * Fills the bottom bar from the counts response. The counts arrive as strings; one that does
     * not parse ends in the catch and leaves the rest of the bar unchanged. A count of zero shows
     * the hint text instead of a number. A recorded like disables dislike and the reverse, as
     * upTopicClick and downTopicClick do.
     */
    protected void updateToolBar(TopicActionBean topicActionBeen) {
        try {
            mUpCount = Integer.parseInt(topicActionBeen.getData().getGood_count());
            mDownCount = Integer.parseInt(topicActionBeen.getData().getBad_count());
            mCommentCount = Integer.parseInt(topicActionBeen.getData().getComment_count());
            // Runs before the buttons are drawn so a locally cached vote already counts; e.g. a
            // good_count of "5" with a cached like shows 6 and the like button selected.
            checkUpDownCache(topicActionBeen.getData());
            if (mUpCount > 0) {
                ThemeUtil.setTextColor(R.attr.t_7, toolUpBar);
                toolUpBar.setText(String.valueOf(mUpCount));
            } else
                toolUpBar.setText(mUpHint);

            if (mDownCount > 0) {
                ThemeUtil.setTextColor(R.attr.t_7, toolDownBar);
                toolDownBar.setText(String.valueOf(mDownCount));
            } else
                toolDownBar.setText(mDownHint);

            if (mCommentCount > 0) {
                ThemeUtil.setTextColor(R.attr.t_7, toolCommentBar);
                toolCommentBar.setText(topicActionBeen.getData().getComment_count());
            } else
                toolCommentBar.setText(mCommentHint);

            if (topicActionBeen.getData().had_good()) {
                toolUpBar.setTag(1);
                toolUpBar.setSelected(true);
                toolDownBar.setClickable(false);
            } else {
                toolUpBar.setTag(0);
            }

            if (topicActionBeen.getData().had_bad()) {
                toolDownBar.setTag(1);
                toolDownBar.setSelected(true);
                toolUpBar.setClickable(false);
            } else {
                toolDownBar.setTag(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Merges a vote kept locally by UpDownCacheHelper for mContentId that the server has not yet
     * reported. Cache value 0 matches the like action and 1 the dislike action used by
     * operateTopicItem. The count rises by one and the flag is set to "1", so updateToolBar then
     * marks the button.
     */
    protected void checkUpDownCache(TopicActionBean.TopicActionDataBean TopicActionDataBeen) {
        if (TopicActionDataBeen != null) {
            if (!TopicActionDataBeen.had_good() && 0 == UpDownCacheHelper.getNewsDetailCacheAction(mContentId)) {
                mUpCount++;
                TopicActionDataBeen.setHad_good("1");
            } else if (!TopicActionDataBeen.had_bad() && 1 == UpDownCacheHelper.getNewsDetailCacheAction(mContentId)) {
                mDownCount++;
                TopicActionDataBeen.setHad_bad("1");
            }
        }
    }

    /**
     * Closes the emoji panel and the keyboard, and brings back the default bar only when the edit
     * bar is open and empty. An empty box also drops the reply target and restores the default
     * hint. Returns true when text is left, meaning a draft is kept.
     */
    protected boolean resetCommentLayout() {
        boolean ret = false;
        ToolbarLayoutUtils.hideSmileyPicker(this, mToolBarLayout, mMainView, mEditBar.getEditText(), false);
        SmileyPickerUtility.hideSoftInput(mEditBar.getEditText());
        if (mEditBar.getVisibility() == View.VISIBLE && mEditBar.getEditText().getText().toString().isEmpty()) {
            mToolBarBottomLayout.setVisibility(View.VISIBLE);
            mEditBar.setVisibility(View.GONE);
        }
        if (mEditBar.getEditText().getText().toString().isEmpty()) {
            mCurrComment = null;
            mEditBar.getEditText().setHint(getString(R.string.comments_hint));
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Sends the trimmed text for mContentId with code 107 and TAG, the tag the cancel listener
     * uses to drop the request. A reply adds the parent comment id. resetCommentLayout is called
     * while the text is still in the box, so the reply target stays set.
     */
    protected void onSendComment() {
        String comment_content = mEditBar.getEditText().getText().toString().trim();
        HashMap<String, String> params = new HashMap<String, String>();
        if (mCurrComment != null) {
            params.put("params[parentId]", mCurrComment.getId());
            resetCommentLayout();
        }
        params.put("params[topicId]", mContentId);
        params.put("params[content]", comment_content);
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.sendNewsComment(params, 107, TAG);
    }

    /**
     * Resumes actions after the login or bind pages return. 806 adds the favourite if login
     * succeeded, 808 retries the send without reopening login, and 204 with RESULT_OK closes the
     * bind-phone dialog. Other codes are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 806) {
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                if (mMatchDetailBean != null && mMatchDetailBean.getData() != null) {
                    favTopic("1");
                }

            }
        } else if (808 == requestCode) {
            doSendComment(false);
        } else if (requestCode == 204 && resultCode == Activity.RESULT_OK) { //绑定手机号返回，然后关闭弹出框
            if (bindDialog != null)
                bindDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The player frame follows the orientation: landscape fills the screen and sets
     * mIsFullIsScreen, and portrait goes back to a height of 200 dp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationLandspace();

        } else {
            setOrientaionPortrait();
        }
    }

    /**
     * If the frame has no layout params yet, new ones are created; otherwise the existing ones are
     * edited, which keeps the type the parent gave them.
     */
    public void setOrientaionPortrait() {
        mIsFullIsScreen = false;
        ViewGroup.LayoutParams params = mVideoFrame.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2px(this, 200));
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = UiUtils.dip2px(this, 200);
        }
        mVideoFrame.setLayoutParams(params);
    }

    public void setOrientationLandspace() {
        mIsFullIsScreen = true;
        ViewGroup.LayoutParams params = mVideoFrame.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mVideoFrame.setLayoutParams(params);
    }

    /**
     * Builds what the share panel sends for the chosen platform. Without isScreenshot it is
     * matchContentNew's model unchanged. With it, an image of the current page is added: Weibo
     * keeps the link model and adds a saved image file, while other platforms get a new model with
     * site fields plus either a scaled bitmap (WX_FRIEND, SAVE_PIC) or a saved file. The comment
     * page yields a null bitmap.
     */
    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        ShareContentModel model = null;
        Bitmap bm;
        if (matchContentNew != null) {
            model = matchContentNew.getShareContent(platformType);
            if (isScreenshot) {
                if ("SINA_WEIBO".equals(platformType.name())) {
                    // The page is picked by the pager's current item, so fragmentList must still
                    // match what the adapter shows.
                    Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
                    if (fragment instanceof MatchHistoryFragment) {
                        bm = ((MatchHistoryFragment) fragment).screenShot();
                    } else if (fragment instanceof MatchGraphFragment) {
                        bm = ((MatchGraphFragment) fragment).screenShot();
                    } else if (fragment instanceof MatchDataOverViewFragment) {
                        bm = ((MatchDataOverViewFragment) fragment).screenShot();
                    } else {
                        bm = null;
                    }
                    model.setImagePath(AndroidApiUtils.saveBitmapFile(bm));
                } else {
                    model = new ShareContentModel();
                    model.setSite("LOL游戏盒");
                    model.setSiteUrl("http://www.gamebox.example");
                    Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
                    if (fragment instanceof MatchHistoryFragment) {
                        bm = ((MatchHistoryFragment) fragment).screenShot();
                    } else if (fragment instanceof MatchGraphFragment) {
                        bm = ((MatchGraphFragment) fragment).screenShot();
                    } else if (fragment instanceof MatchDataOverViewFragment) {
                        bm = ((MatchDataOverViewFragment) fragment).screenShot();
                    } else {
                        bm = null;
                    }
                    if ("WX_FRIEND".equals(platformType.name()) || "SAVE_PIC".equals(platformType.name())) {
                        model.setShareBitmap(AndroidApiUtils.scaleBimap(bm));
                    } else {
                        model.setImagePath(AndroidApiUtils.saveBitmapFile(bm));
                    }
                }
            }
        }
        return model;
    }

    /**
     * Passes the share result to matchContentNew, the object that built the shared content.
     */
    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        if (matchContentNew != null) {
            matchContentNew.onPlatformAction(actionType, platformType);
        }
    }

}
