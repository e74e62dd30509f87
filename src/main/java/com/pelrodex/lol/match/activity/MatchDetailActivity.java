/*
 * Shows one match: reads the match id from the launching intent, fetches the detail off the main
 * thread, then fills the collapsing header, an optional video player and a tabbed pager whose
 * pages depend on the match status, with the comment page always placed last. A bottom bar offers
 * like and dislike counters, a comment count that jumps to the comment tab, and an input that
 * opens a comment editor built on first use; sending a comment may first upload attached images
 * and adds their attachment ids to the request. Like and dislike clicks change the counters at
 * once but are synced only after a three second debounce, or at once on pause, by comparing
 * against the last known vote state. A more menu and a vote share dialog use one share listener,
 * told apart by shareFromVote, and network and screenshot work is gathered in one
 * CompositeDisposable that is disposed on destroy.
 */
package com.pelrodex.lol.match.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;
import app.device.StoragePermissionUtil;

import com.evvenix.net.Result;
import com.evvenix.net.exception.ApiException;
import com.evvenix.player.model.NewsVideosBean;
import com.evvenix.player.model.VideoUrlsBean;
import com.evvenix.player.video.NewsVideoPlayer;
import com.evvenix.player.video.PlayerManager;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareImagePathBean;
import com.evvenix.share.ShareListener;
import com.evvenix.share.ShareHelper2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.Logger;
import com.pelrodex.common.alarm.AlarmScheduler;
import com.pelrodex.common.database.MatchRemindDao;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.CommitSuccessBean;
import com.pelrodex.lol.match.entity.CommentBean;
import com.pelrodex.lol.match.entity.MatchDetailBean;
import com.pelrodex.lol.match.entity.SendCommentResult;
import com.pelrodex.lol.match.fragment.MatchCommentFragment;
import com.pelrodex.lol.match.fragment.MatchDataOverViewFragment;
import com.pelrodex.lol.match.fragment.MatchGraphFragment;
import com.pelrodex.lol.match.fragment.MatchHistoryFragment;
import com.pelrodex.lol.match.help.CollapsingToolbarLayoutState;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.controll.KPSwitchRootConstraintLayout;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 比赛详情
 */
public class MatchDetailActivity extends BaseActivity implements Runnable {

    /**
     * Taken from the loaded detail, not from the intent; it is the topic or content id for votes,
     * comments, the comment fragment and the draft key, so it stays null until the first detail
     * arrives.
     */
    private String itemId;
    /**
     * Comes from intent extras or the deep link query; readIntentParams sets it to an empty string
     * rather than null when neither source has it.
     */
    String matchId;
    /**
     * Optional round index handed to the data overview fragment; it may stay null.
     */
    private String roundIndex;

    ImageView screenshotView;

    ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Created once in initTabs; later refreshes reuse it through notifyDataSetChanged after the
     * fragments list is refilled in place, which is why reloadTabs clears the same list instead of
     * replacing it.
     */
    private FragmentUpdateAdapter pagerAdapter;
    List<Fragment> fragments;
    private List<String> tabTitles;
    /**
     * Index of the highlighted tab; createTabView compares each position against it, and
     * refreshTabViews resets it to 0 when it is past the current tab count.
     */
    int selectedTab;
    /**
     * Set by the menu's refresh action so the next applyMatchDetail rebuilds the existing tabs
     * instead of creating a new adapter and adding the tab and page listeners a second time.
     */
    private boolean refreshRequested = false;

    MatchDetailBean matchDetail;
    /**
     * True when the detail carries at least one video URL; only updateVideoVisibility sets it, and
     * bindHeader calls that only for statuses other than 0 and 3.
     */
    private boolean hasVideo;
    /**
     * Last app bar state seen by the offset listener, so toolbar styling is reapplied only when
     * the state changes.
     */
    private CollapsingToolbarLayoutState collapseState;
    /**
     * Vote flags (1 set, 0 clear) last read from the detail or last synced; updateVoteState
     * compares new flags against these to decide which request, if any, to send.
     */
    private int lastBadState;
    private int lastGoodState;

    /**
     * Shown while a comment is being sent; sendingDialog, which cannot be cancelled, covers the
     * screenshot job.
     */
    LoadingDialog loadingDialog;
    LoadingDialog sendingDialog;
    CompositeDisposable disposables;

    ShareHelper2 moreShareHelper;
    private ShareHelper2 voteShareHelper;
    PlatformDetailBean favoritePlatform;

    /**
     * Set to true by showVoteShare and to false by showMoreMenu just before each dialog opens,
     * since both dialogs use the same shareListener.
     */
    boolean shareFromVote;

    /**
     * Holds the screenshot bitmap used for sharing; onDestroy recycles it if it is still present
     * and not yet recycled.
     */
    ShareImagePathBean shareImagePath = new ShareImagePathBean();

    //视图
    private ViewPager emojiPager;
    private TextView upCountView;
    private TextView downCountView;
    private TextView msgCountView;
    private TextView detailInputView;
    private FrameLayout commentTagView;
    private FrameLayout inputEditRoot;
    private KPSwitchRootConstraintLayout rootLayout;
    CommentInputView commentInputView;
    RelativeLayout containerLayout;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private View unstartLayout;
    private ImageView leftTeamImg;
    private ImageView rightTeamImg;
    private ImageView alarmButton;
    private TextView leftTeamName;
    private TextView rightTeamName;
    private TextView statusText;
    private TextView matchTime;
    private NewsVideoPlayer videoPlayer;
    private Toolbar toolbar;
    ImageView backButton;
    private TextView titleText;
    private TextView playTopText;
    ImageView menuButton;
    LoadStatusView loadStatusView;

    //定时器
    Disposable playTimerDisposable;

    /**
     * Styles the toolbar for the expanded header or a playing video: transparent background, white
     * icons and a visible title. The play-top shortcut is hidden while the player is visible
     * because the video itself is on screen.
     */
    private void setToolbarTransparent() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        backButton.setImageResource(R.drawable.activity_back_white);
        menuButton.setImageResource(R.drawable.lol_news_qp_fenxiangcaidan_ic);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextColor(getResources().getColor(R.color.t_4));
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            playTopText.setVisibility(View.GONE);
        }
    }

    /**
     * Extras take precedence: when match_id is found there, the deep link URI is never read.
     * Otherwise both match_id and round_index come from the URI query, which can replace a
     * round_index read from extras. With no URI, or a URI without match_id, matchId ends as an
     * empty string so later calls never receive null.
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        matchId = getIntent().getStringExtra("match_id");
        roundIndex = getIntent().getStringExtra("round_index");
        // An empty extra counts as missing, so a blank match_id still falls through to the URI.
        if (!TextUtils.isEmpty(matchId)) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            matchId = "";
            return;
        }
        matchId = data.getQueryParameter("match_id");
        roundIndex = data.getQueryParameter("round_index");

        if (matchId == null) {
            matchId = "";
        }
    }

    /**
     * Fetches the detail for the current user on the io scheduler and hands the result and any
     * failure to helper consumers on the main thread. It serves the first load, the retry button
     * and the menu refresh, and its subscription joins disposables so onDestroy ends it.
     */
    private void loadMatchDetail() {
        String uid = UserSession.getInstance().getUserId();
        disposables.add(LolNetHelper.INSTANCE.getMatchDetailData(matchId, uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchDetailResultConsumer(this), new MatchDetailFailureHandlerTwo(this)));
    }

    /**
     * Shows the sendingDialog, which cannot be cancelled, then runs the screenshot source off the
     * main thread with helper consumers for the result and the failure. checkScreenshotPermission
     * calls it directly when storage permission is already granted.
     */
    final void saveScreenshot() {
        sendingDialog.setMessage("");
        sendingDialog.show();
        disposables.add(Observable.create(new MatchDetailShareImageSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchDetailShareImageConsumer(this), new MatchDetailFailureHandler(this)));
    }

    /**
     * Fills the three counters from the detail, treating missing or empty counts as "0" before
     * formatting, and marks like or dislike as selected from the user's existing vote. The last
     * vote states are only raised to 1 here, never cleared, so later debounced syncs compare
     * against what the detail reported.
     */
    private void bindCounts() {
        try {
            if (matchDetail != null) {
                String good_count = matchDetail.getGood_count();
                String bad_count = matchDetail.getBad_count();
                String comment_count = matchDetail.getComment_count();
                good_count = TextUtils.isEmpty(good_count) ? "0" : good_count;
                bad_count = TextUtils.isEmpty(bad_count) ? "0" : bad_count;
                comment_count = TextUtils.isEmpty(comment_count) ? "0" : comment_count;
                upCountView.setText(NumberFormatUtils.formatCount(good_count));
                downCountView.setText(NumberFormatUtils.formatCount(bad_count));
                msgCountView.setText(NumberFormatUtils.formatCount(comment_count));

                upCountView.setSelected(matchDetail.isHas_good());
                if (matchDetail.isHas_good()) {
                    lastGoodState = 1;
                }
                downCountView.setSelected(matchDetail.isHas_bad());
                if (matchDetail.isHas_bad()) {
                    lastBadState = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading state before the request so the status view covers the empty layout until
     * data or a failure arrives.
     */
    private void reloadDetail() {
        loadStatusView.displayLoading();
        loadMatchDetail();
    }

    /**
     * Builds the comment editor on the first call and reuses it afterwards, also creating a new
     * loadingDialog at that point. Each call first empties inputEditRoot so the editor's view is
     * never added twice. The emoji pager is passed to addLockView unless it is on its first page,
     * then the overlay is shown and the input focused.
     */
    private void prepareCommentInput() {
        inputEditRoot.removeAllViews();

        if (commentInputView == null) {
            loadingDialog = new LoadingDialog(this);
            commentInputView = new CommentInputView(this);
            commentInputView.enableDrafts();
            commentInputView.getView();
            commentInputView.bindKeyboardListener(this);

            emojiPager = commentInputView.getEmojiPager();

            commentInputView.setPagerListener(new MatchDetailLockListener(this));
            commentInputView.setSendListener(new MatchDetailCommentListener(this));
        }
        if (emojiPager != null) {
            if (emojiPager.getCurrentItem() == 0) {
                removeLockView(emojiPager);
            } else {
                addLockView(emojiPager);
            }
        }
        inputEditRoot.addView(commentInputView.getView());
        commentTagView.setVisibility(View.VISIBLE);
        commentInputView.focusInput();
    }

    /**
     * Looks up every header, toolbar and bottom bar view and sends their clicks to the single
     * clickListener. It must run before initAppBarListener, initVideoPlayer and any data binding,
     * which all read these fields.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        sendingDialog = new LoadingDialog(this);
        sendingDialog.setCancelable(false);
        sendingDialog.setOnCancelListener(new MatchDetailCancelListener(this));

        commentTagView = (FrameLayout) findViewById(R.id.fl_comment_tag_view);
        commentTagView.setOnClickListener(clickListener);

        loadStatusView = (LoadStatusView) findViewById(R.id.loading_status_layout);
        // Retry repeats the steps of reloadDetail: loading state first, then a new fetch.
        loadStatusView.setRetryClickListener(view -> {
            loadStatusView.displayLoading();
            loadMatchDetail();
        });
        rootLayout = (KPSwitchRootConstraintLayout) findViewById(R.id.root_layout);
        containerLayout = (RelativeLayout) findViewById(R.id.container);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        unstartLayout = findViewById(R.id.unstart_layout);
        leftTeamImg = (ImageView) findViewById(R.id.left_team_img);
        rightTeamImg = (ImageView) findViewById(R.id.right_team_img);
        leftTeamName = (TextView) findViewById(R.id.left_team_name);
        rightTeamName = (TextView) findViewById(R.id.right_team_name);
        statusText = (TextView) findViewById(R.id.status);
        matchTime = (TextView) findViewById(R.id.match_time);
        alarmButton = (ImageView) findViewById(R.id.match_alarm);
        alarmButton.setOnClickListener(clickListener);


        videoPlayer = findViewById(R.id.video_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        backButton = (ImageView) findViewById(R.id.detail_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        menuButton = (ImageView) findViewById(R.id.detail_menu);
        playTopText = (TextView) findViewById(R.id.play_top);
        backButton.setOnClickListener(clickListener);
        playTopText.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);

        upCountView = (TextView) findViewById(R.id.up_count);
        downCountView = (TextView) findViewById(R.id.down_count);
        msgCountView = (TextView) findViewById(R.id.msg_count);
        detailInputView = (TextView) findViewById(R.id.detail_input);
        inputEditRoot = (FrameLayout) findViewById(R.id.input_edit_root);

        upCountView.setOnClickListener(clickListener);
        downCountView.setOnClickListener(clickListener);
        msgCountView.setOnClickListener(clickListener);
        detailInputView.setOnClickListener(clickListener);
    }

    /**
     * Attaches the player status callback and registers the player with addLockView; onDestroy
     * passes the player to removeLockView.
     */
    private void initVideoPlayer() {
        MatchDetailLoginListener callBack = new MatchDetailLoginListener(this);
        videoPlayer.setNewsPlayerStatusCallBack(callBack);
        addLockView(videoPlayer);
    }

    /**
     * Sets up the tabs the first time, once the first detail has arrived, because setupFragments
     * reads matchDetail. It builds pages and titles, creates the adapter over the same fragments
     * list, links the tab layout, adds the tab and page listeners and then draws the custom tab
     * views. A second call would add another set of listeners, so later refreshes go through
     * reloadTabs.
     */
    private void initTabs() {
        screenshotView = (ImageView) findViewById(R.id.screenshot);
        screenshotView.setOnClickListener(clickListener);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        tabTitles = new ArrayList<>();

        fragments = new ArrayList<>();
        setupFragments();

        pagerAdapter = new FragmentUpdateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A failure while linking tabs to the pager is logged and ignored, so the pager still
        // works without linked tab headers.
        try {
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabLayout.addOnTabSelectedListener(new MatchDetailTabSelectListener(this));
        viewPager.addOnPageChangeListener(new MatchDetailPageChangeListener(this));
        refreshTabViews();
    }

    /**
     * Styles the toolbar for a collapsed header or a screen without video: themed background and
     * dark icons. With a video the title is hidden and the play-top shortcut appears when the
     * player is visible, so the user can jump back to it; without one, the title shows in t_3 and
     * the shortcut stays hidden.
     */
    private void applyCollapsedToolbar() {
        toolbar.setBackgroundColor(ThemeUtils.resolveThemeColor(this, R.attr.b_2));
        backButton.setImageResource(R.drawable.activity_back);
        menuButton.setImageResource(R.drawable.news_xq_fenxiangcaidan_ic);

        if (hasVideo) {
            titleText.setVisibility(View.GONE);
            if (videoPlayer.getVisibility() == View.VISIBLE) {
                playTopText.setVisibility(View.VISIBLE);
            }
        } else {
            titleText.setVisibility(View.VISIBLE);
            playTopText.setVisibility(View.GONE);
            titleText.setTextColor(getResources().getColor(R.color.t_3));
        }
    }

    /**
     * Closes the editor after a successful send and clears its text; it reads commentInputView
     * without a null check, so the editor must already exist.
     */
    private void hideCommentInput() {
        commentTagView.setVisibility(View.GONE);
        inputEditRoot.removeAllViews();
        commentInputView.clearInput();
    }

    /**
     * Runs when the overlay behind the editor is tapped: the editor saves its text, and the draft
     * for itemId is shown in the bottom bar, or the placeholder when it is empty. The editor is
     * then detached; the emoji pager is always passed to removeLockView, and the main pager to
     * removeLockView on its first page and to addLockView otherwise.
     */
    private void resetCommentInput() {
        if (commentInputView != null) {
            commentInputView.hideInputAndSave();
            String input = commentInputView.getDraft(itemId);
            if (!TextUtils.isEmpty(input)) {
                detailInputView.setText(input);
            } else {
                detailInputView.setText("说说你的看法...");
            }
        }
        commentTagView.setVisibility(View.GONE);
        inputEditRoot.removeAllViews();
        removeLockView(emojiPager);
        if (viewPager.getCurrentItem() == 0) {
            removeLockView(viewPager);
        } else {
            addLockView(viewPager);
        }
    }

    /**
     * Builds the vote share dialog with a single entry on the first call and reuses it afterwards;
     * shareFromVote is set before showing so the shared listener can tell this dialog from the
     * more menu.
     */
    final void showVoteShare() {
        if (voteShareHelper == null) {
            List<PlatformDetailBean> list = new ArrayList<>();

            PlatformDetailBean platformDetailBean = new PlatformDetailBean();
            platformDetailBean.setNameCh("");
            platformDetailBean.setPlatformIcon(R.drawable.lol_bcjt_ic);
            list.add(platformDetailBean);

            voteShareHelper = new ShareHelper2(this);
            voteShareHelper.addDetailBeans(list);
            voteShareHelper.setDataSource(shareListener);
        }
        shareFromVote = true;
        voteShareHelper.show3();
    }

    /**
     * Used when the server answers without reporting success; thrown errors go through handleError
     * instead.
     */
    private void onSendFailed() {
        loadingDialog.dismiss();
        ToastUtil.showToast(this, "发送失败，请稍后重试");
    }

    /**
     * Closes the editor and broadcasts match_send_comment_success through LocalBroadcastManager,
     * so any receiver registered locally for that action can react to the new comment.
     */
    private void onSendSuccess() {
        hideCommentInput();
        loadingDialog.dismiss();
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("match_send_comment_success"));
        ToastUtil.showToast(this, "");
    }

    /**
     * Sends a vote action with value 1 on itemId; the outcome and any error go to helper consumers
     * that receive this activity.
     */
    private void submitGood() {
        disposables.add(LolNetHelper.INSTANCE.matchAction("0", itemId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchDetailCommentAckThree(this),
                        new MatchDetailErrorIgnorerThree(this))
        );
    }

    /**
     * Same request as submitGood but with value 0.
     */
    private void submitBad() {
        disposables.add(LolNetHelper.INSTANCE.matchAction("0", itemId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchDetailCommentAckOne(this),
                        new MatchDetailErrorIgnorerOne(this))
        );
    }

    /**
     * Toggles a local reminder for this match. An existing reminder is cancelled and the icon
     * switched off. Otherwise, if AlarmScheduler reports the start timestamp as expired, only a
     * toast appears and nothing changes; else the icon is switched on and a reminder is scheduled
     * with both team names in its title. Teams 0 and 1 are read, so the detail must carry at least
     * two teams.
     */
    private void toggleAlarm() {
        if (MatchRemindDao.hasRemind(matchDetail.getMatch_id())) {
            AlarmScheduler.cancelAlarm(matchDetail.getMatch_id());
            alarmButton.setBackgroundResource(R.drawable.lol_detail_alarm_off);
        } else {
            if (AlarmScheduler.isExpired(matchDetail.getTimestamp())) {
                ToastUtil.showToastLong(this, "比赛开始前5分钟之后无法设置提醒");
                return;
            }
            alarmButton.setBackgroundResource(R.drawable.lol_detail_alarm_on);
            String leftName = matchDetail.getTeams().get(0).getName();
            String rightName = matchDetail.getTeams().get(1).getName();
            String title = leftName + rightName + "将于5分钟后开始";
            String id = matchDetail.getMatch_id();
            AlarmScheduler.setMatchRemind2(matchDetail.getTimestamp(), id, title);
        }
    }

    /**
     * Shows the player and turns each video entry of the detail into a player item, then hands the
     * whole list to the player and starts playback. Cover image and title come from the match
     * rather than the entry, and every item is marked live only while the match status is "1".
     */
    private void loadVideos() {
        videoPlayer.setVisibility(View.VISIBLE);
        setToolbarTransparent();

        ArrayList<NewsVideosBean> list = new ArrayList<>();
        ArrayList<MatchDetailBean.VideoUrlBean> video_url = matchDetail.getVideo_url();

        for (int i = 0; i < video_url.size(); i++) {
            MatchDetailBean.VideoUrlBean bean = video_url.get(i);
            NewsVideosBean videosBean = new NewsVideosBean();
            videosBean.setId(bean.getVideo_id());
            videosBean.setTab_name(bean.getTab_name());
            videosBean.setImage_url(matchDetail.getCover_pic());
            if ("1".equals(matchDetail.getStatus())) {
                videosBean.setIs_live("1");
            } else {
                videosBean.setIs_live("0");
            }
            videosBean.setSource_url(bean.getSource_url());
            videosBean.setTitle(matchDetail.getTitle());
            videosBean.setUse_backend_url(bean.getUse_backend_url());

            VideoUrlsBean videoUrlsBean = new VideoUrlsBean();
            videoUrlsBean.setHd(bean.getHd());
            videoUrlsBean.setSd(bean.getSd());
            videoUrlsBean.setShd(bean.getShd());

            videosBean.setVideo_urls(videoUrlsBean);

            // Entries without sd, hd or fhd links fall back to the generic url as the sd source,
            // so the player still gets a playable link.
            if (TextUtils.isEmpty(bean.getSd()) && TextUtils.isEmpty(bean.getHd()) && TextUtils.isEmpty(bean.getFhd())) {
                videoUrlsBean.setSd(bean.getUrl());
            }
            list.add(videosBean);
        }
        videoPlayer.setNewsData(list, matchDetail.getTitle());
        videoPlayer.requestPlay();
    }

    /**
     * Hides the player and applies the collapsed toolbar style, since no video sits behind the
     * toolbar any more.
     */
    private void hideVideo() {
        videoPlayer.setVisibility(View.GONE);
        applyCollapsedToolbar();
    }

    /**
     * Opens the editor for a top-level comment on itemId: no parent or target user is set, and the
     * picture option is hidden.
     */
    private void openCommentInput() {
        prepareCommentInput();
        SendCommentInfo sendInfo = new SendCommentInfo();
        sendInfo.setTopicId(itemId);
        sendInfo.setGameAlias("");
        commentInputView.setPicVisible(false);
        commentInputView.setCommentInfo(sendInfo);
        commentInputView.setHint("说说你的看法...");
    }

    /**
     * Builds the more menu on the first call with three entries, favourite, refresh and copy link,
     * the favourite icon chosen from is_fav at that moment. The action handler picks the action by
     * the hash of its name and confirms with equals: favourite calls toggleFavorite, refresh sets
     * refreshRequested and refetches so the tabs are rebuilt in place, copy puts the share URL on
     * the clipboard. shareFromVote is cleared before showing.
     */
    private void showMoreMenu() {
        if (moreShareHelper == null) {
            List<PlatformDetailBean> list = new ArrayList<>();

            favoritePlatform = new PlatformDetailBean();
            favoritePlatform.setNameCh("");
            favoritePlatform.setPlatformIcon("1".equals(matchDetail.getIs_fav())
                    ? R.drawable.tc_sc_ic_p
                    : R.drawable.tc_sc_ic_d
            );
            list.add(favoritePlatform);

            PlatformDetailBean p3 = new PlatformDetailBean();
            p3.setNameCh("");
            p3.setPlatformIcon(R.drawable.tc_shuaxin_ic);
            list.add(p3);


            PlatformDetailBean p4 = new PlatformDetailBean();
            p4.setNameCh("");
            p4.setPlatformIcon(R.drawable.tc_copy_ic);
            list.add(p4);

            moreShareHelper = new ShareHelper2(this);
            moreShareHelper.addDetailBeans(list);
            moreShareHelper.setDataSource(shareListener);

            // 分享框所有操作回调，按操作名称的哈希值分发
            moreShareHelper.setActionHandler(type -> {
                switch (type.hashCode()) {
                    case 837465:
                        if (type.equals("")) {
                            toggleFavorite();
                        }
                        break;
                    case 678489:
                        if (type.equals("")) {
                            refreshRequested = true;
                            loadMatchDetail();
                        }
                        break;

                    case 700578544:
                        if (type.equals("")) {
                            ClipboardManager cmb =
                                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("share",
                                    matchDetail.getShare().getUrl()));
                            ToastUtil.showToast(this, "链接复制成功");
                        }
                        break;
                }
            });
        }
        shareFromVote = false;
        moreShareHelper.show3();
    }

    /**
     * Hides the tab bar's parent when there is exactly one title, as for status 1, and shows it
     * otherwise. selectedTab falls back to 0 when it no longer fits: tab 2 selected on a three-tab
     * finished match, then rebuilt with two tabs, gives 0. Each tab gets a fresh custom view
     * tagged with its index, and that view is also stored as the tab's tag.
     */
    private void refreshTabViews() {
        ViewGroup parent = (ViewGroup) tabLayout.getParent();
        if (tabTitles.size() == 1) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
        }

        int N = tabLayout.getTabCount();
        if (selectedTab >= N) {
            selectedTab = 0;
        }

        for (int i = 0; i < N; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = createTabView(i);
            view.setTag(i);
            if (tab != null) {
                tab.setCustomView(view);
                tab.setTag(view);
            }
        }
    }

    /**
     * Opens the editor as a reply to a comment chosen in the comment fragment. The parent id is
     * the comment's own parent when it has one, otherwise the comment itself, so replies to a
     * reply stay under the top comment, while to_post_id and to_user_id still point at the exact
     * comment answered. Pictures are allowed for replies.
     */
    private void  replyToComment(CommentBean bean) {
        prepareCommentInput();

        SendCommentInfo sendInfo = new SendCommentInfo();
        sendInfo.setTopicId(itemId);
        sendInfo.setToUserName(bean.getUser_name());
        sendInfo.setGameAlias("");
        final String parentId = !TextUtils.isEmpty(bean.getParent_id())
                ? bean.getParent_id() : bean.getId();
        sendInfo.setParentId(parentId);
        sendInfo.setToPostId(bean.getId());
        sendInfo.setToUserId(bean.getUser_id());

        commentInputView.setPicVisible(true);
        commentInputView.setCommentInfo(sendInfo);
    }

    /**
     * Applies a freshly loaded detail: stores it, sets the alarm icon from the saved reminder,
     * takes itemId, binds the counters and header, then builds or rebuilds the tabs. bindHeader
     * must run before the tabs because it sets hasVideo, which setupFragments reads to choose
     * between loadVideos and hideVideo. A null detail shows the default failure state.
     */
    void applyMatchDetail(MatchDetailBean detail) {
        if (detail != null) {
            matchDetail = detail;
            alarmButton.setBackgroundResource(MatchRemindDao.hasRemind(detail.getMatch_id())
                    ? R.drawable.lol_detail_alarm_on : R.drawable.lol_detail_alarm_off);
            itemId = detail.getItem_id();
            bindCounts();
            bindHeader();
            // The first load creates the adapter; after a menu refresh the flag is consumed and
            // the existing adapter is refilled.
            if (!refreshRequested) {
                initTabs();
            } else {
                refreshRequested = false;
                reloadTabs();
            }
        } else {
            loadStatusView.showFailedDefault();
        }
    }

    /**
     * Error code 10001 opens the bind phone dialog and any other ApiException shows its message;
     * throwables of other types give no feedback.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (apiException.getErrorCode() == 10001) {
                showBindPhoneDialog();
            } else {
                ToastUtil.showToast(this, apiException.getMessage());
            }
        }
    }

    /**
     * Sends a comment or a reply. Logged-out users are routed to login, and a comment with neither
     * text nor images only gets a toast. Otherwise the loading dialog appears and PostLimiter type
     * 2 (reply) or 1 (comment) is blocked before the request; a successful result records a post
     * for that type, and a thrown error unblocks it and goes to handleError.
     */
    void sendComment(SendCommentInfo sendCommentInfo) {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
        } else if (TextUtils.isEmpty(sendCommentInfo.getContent())
                && (sendCommentInfo.getImageList() == null
                || sendCommentInfo.getImageList().size() == 0)) {
            ToastUtil.showToast("");
        } else {
            loadingDialog.setMessage("");
            loadingDialog.show();
            MatchDetailActivity activity = this;
            // With images, every image is uploaded first and the returned attachment ids are added
            // to the comment request.
            if (sendCommentInfo.getImageList() != null && sendCommentInfo.getImageList().size() != 0) {
                if (sendCommentInfo.isReply()) {
                    PostLimiter.getInstance().setBlocked(2, true);
                } else {
                    PostLimiter.getInstance().setBlocked(1, true);
                }
                // Each image is mapped to its upload call with the image count and its index;
                // indexOf returns the first match, so an image listed twice reports the same index
                // both times. Buffering all calls and concatenating them runs the uploads one
                // after another in list order. The ids are then gathered into one list, for two
                // images [idA, idB], turned into params[image_ids][0] and [1], and merged with the
                // text fields into a single sendComment call. A failed upload sends the stream to
                // the error handler and no comment is posted.
                disposables.add(Flowable.fromArray(sendCommentInfo.getImageList())
                        .flatMap(Flowable::fromIterable)
                        .map(item -> LolNetHelper.INSTANCE.upLoadFile(
                                item, sendCommentInfo.getImageList().size(),
                                sendCommentInfo.getImageList().indexOf(item),
                                sendCommentInfo.getGameAlias()))
                        .buffer(sendCommentInfo.getImageList().size())
                        .flatMap(Flowable::concat)
                        .map(uploadPicResultBeanResult ->
                                uploadPicResultBeanResult.getData().getAttachment_id())
                        .buffer(sendCommentInfo.getImageList().size())
                        .map(strings -> activity.buildImageParams(strings))
                        .flatMap(stringStringMap -> {
                            Map<String, String> sendCommentParams = new HashMap<>();
                            sendCommentParams.put("params[content]", sendCommentInfo.getContent());
                            sendCommentParams.put("params[parent_id]", sendCommentInfo.getParentId());
                            sendCommentParams.put("params[to_post_id]", sendCommentInfo.getToPostId());
                            sendCommentParams.put("params[to_user_id]", sendCommentInfo.getToUserId());
                            sendCommentParams.put("params[topic_id]", sendCommentInfo.getTopicId());
                            sendCommentParams.put("params[game_alias]", AppStateUtil.getSignature());
                            sendCommentParams.putAll(stringStringMap);
                            return LolNetHelper.INSTANCE.sendComment(sendCommentParams);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Result>) result -> {
                            // Success requires a non-null result whose data is a SendCommentResult
                            // with its success flag set; anything else counts as a failed send.
                            if (result != null
                                    && result.getData() != null
                                    && ((SendCommentResult) result.getData()).isIs_success()) {
                                if (sendCommentInfo.isReply()) {
                                    PostLimiter.getInstance().recordPost(2);
                                } else {
                                    PostLimiter.getInstance().recordPost(1);
                                }
                                onSendSuccess();
                            } else {
                                onSendFailed();
                            }
                        }, error -> {
                            if (sendCommentInfo.isReply()) {
                                PostLimiter.getInstance().setBlocked(2, false);
                            } else {
                                PostLimiter.getInstance().setBlocked(1, false);
                            }
                            loadingDialog.dismiss();
                            handleError(error);
                        }));
            } else {
                // Without images, the text fields go straight into a single sendComment call.
                if (sendCommentInfo.isReply()) {
                    PostLimiter.getInstance().setBlocked(2, true);
                } else {
                    PostLimiter.getInstance().setBlocked(1, true);
                }
                disposables.add(Flowable.just(sendCommentInfo)
                        .flatMap(item -> {
                            Map<String, String> sendCommentParams = new HashMap<>();
                            sendCommentParams.put("params[content]", item.getContent());
                            sendCommentParams.put("params[parent_id]", item.getParentId());
                            sendCommentParams.put("params[to_post_id]", item.getToPostId());
                            sendCommentParams.put("params[to_user_id]", item.getToUserId());
                            sendCommentParams.put("params[topic_id]", item.getTopicId());
                            sendCommentParams.put("params[game_alias]", AppStateUtil.getSignature());
                            return LolNetHelper.INSTANCE.sendComment(sendCommentParams);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Result>) result -> {
                            if (result != null
                                    && result.getData() != null
                                    && ((SendCommentResult) result.getData()).isIs_success()) {
                                if (sendCommentInfo.isReply()) {
                                    PostLimiter.getInstance().recordPost(2);
                                } else {
                                    PostLimiter.getInstance().recordPost(1);
                                }
                                onSendSuccess();
                            } else {
                                onSendFailed();
                            }
                        }, error -> {
                            if (sendCommentInfo.isReply()) {
                                PostLimiter.getInstance().setBlocked(2, false);
                            } else {
                                PostLimiter.getInstance().setBlocked(1, false);
                            }
                            loadingDialog.dismiss();
                            handleError(error);
                        }));
            }
        }
    }

    /**
     * Sends a cancel action with value 1 on itemId, passing flag as "1" or "0" in the last
     * argument.
     */
    private void cancelGood(boolean flag) {
        final String checkGood = flag ? "1" : "0";
        disposables.add(LolNetHelper.INSTANCE.cancelAction("0", itemId, 1, checkGood)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchDetailCommentAckFour(this),
                        new MatchDetailErrorIgnorerFour(this))
        );
    }

    /**
     * Compares the new vote flags m and d with the last known ones and sends at most one request.
     * When both changed, one cancel call with flag true is chosen by m; when only one changed, one
     * add or cancel call is chosen by the new value of that flag. The matching last state is then
     * updated, so repeating the same flags sends nothing; for example, last 0/0 and new 1/0 sends
     * one request and sets lastGoodState to 1.
     */
    final void updateVoteState(int m, int d) {
        if (m != lastGoodState) {
            if (d != lastBadState) {
                // 赞和踩同时变化
                if (m == 1) {
                    cancelGood(true);
                } else {
                    cancelBad(true);
                }
                lastGoodState = m;
                lastBadState = d;
            } else {
                if (m == 1) {
                    // 添加点赞
                    submitBad();
                } else {
                    // 删除点赞
                    cancelBad(false);
                }
                lastGoodState = m;
            }
        } else {
            if (d != lastBadState) {
                if (d == 1) {
                    // 添加点踩
                    submitGood();
                } else {
                    // 删除点踩
                    cancelGood(false);
                }
                lastBadState = d;
            }
        }
    }

    /**
     * Same as cancelGood but with value 0.
     */
    private void cancelBad(boolean flag) {
        String checkBad = flag ? "1" : "0";
        disposables.add(LolNetHelper.INSTANCE.cancelAction("0", itemId, 0, checkBad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchDetailCommentAckTwo(this),
                        new MatchDetailErrorIgnorerTwo(this)));
    }

    /**
     * Turns attachment ids into indexed form fields in list order: ["a", "b"] gives
     * params[image_ids][0]=a and params[image_ids][1]=b. An empty list gives an empty map.
     */
    private Map<String, String> buildImageParams(List<String> imageIdList) {
        Map<String, String> imageParams = new HashMap<>();
        for (int i = 0; i < imageIdList.size(); i++) {
            String imageId = imageIdList.get(i);
            String imageParamKey = "params[image_ids][" + i + "]";
            imageParams.put(imageParamKey, imageId);
        }
        return imageParams;
    }

    /**
     * Scroll together with exit-until-collapsed lets the header collapse with the content down to
     * the toolbar; flags 0 keep it fixed, which bindHeader uses for statuses 0 and 3.
     * requestLayout makes the new flags take effect.
     */
    void setCollapsingScrollEnabled(boolean enabled) {
        if (collapsingToolbar != null) {
            // 滚动boxFlag
            int boxFlag = enabled
                    ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    : 0;
            AppBarLayout.LayoutParams barParams =
                    (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            barParams.setScrollFlags(boxFlag);
            collapsingToolbar.requestLayout();
        }
    }

    /**
     * Maps the app bar offset to a state: 0 is expanded, a magnitude at or past the total scroll
     * range is collapsed, and anything between is intermediate. With a range of 300, offset -300
     * counts as collapsed and -120 as intermediate. Styling is reapplied only on a state change,
     * and the intermediate state keeps whichever style was applied last.
     */
    private void initAppBarListener() {
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            if (offset == 0) {
                CollapsingToolbarLayoutState preState = this.collapseState;
                CollapsingToolbarLayoutState currentState = CollapsingToolbarLayoutState.EXPANDED;

                if (preState != currentState) {
                    this.collapseState = currentState;
                    setToolbarTransparent();
                }

            } else if (Math.abs(offset) >= layout.getTotalScrollRange()) {
                CollapsingToolbarLayoutState preState = this.collapseState;
                CollapsingToolbarLayoutState currentState = CollapsingToolbarLayoutState.COLLAPSED;
                if (preState != currentState) {
                    this.collapseState = currentState;
                    applyCollapsedToolbar();
                }

            } else {
                CollapsingToolbarLayoutState preState = this.collapseState;
                CollapsingToolbarLayoutState currentState = CollapsingToolbarLayoutState.INTERNEDIATE;
                if (preState != currentState) {
                    this.collapseState = currentState;
                }
            }
        });
    }

    /**
     * Flips the dislike counter at once, before any request. It refuses without network, sends
     * logged-out users to login and refuses to add a dislike while like is selected. The new count
     * comes from the detail's bad_count, not from the displayed text. It returns true only when
     * the view changed, which is what lets the click schedule a vote sync.
     */
    private boolean toggleDislike() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return false;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return false;
        }

        boolean selected = downCountView.isSelected();
        if (!selected && upCountView.isSelected()) {
            ToastUtil.showToast("你已经点过赞了");
            return false;
        }
        downCountView.setSelected(!selected);
        String dcs = matchDetail.getBad_count();
        int dc = 0;
        // A missing or non-numeric count is treated as 0; together with the clamp below, removing
        // the vote then shows 0 instead of -1.
        try {
            dc = Integer.valueOf(dcs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selected) {
            --dc;
        } else {
            ++dc;
        }

        if (dc < 0) {
            dc = 0;
        }
        downCountView.setText(String.valueOf(NumberFormatUtils.formatCount(dc)));
        return true;
    }

    /**
     * Mirrors toggleDislike for the like counter. For good_count "12", selecting shows 13 and
     * unselecting shows 11; the base is always the loaded count, so two toggles return to 12.
     */
    private boolean toggleLike() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return false;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return false;
        }
        boolean selected = upCountView.isSelected();

        if (!selected && downCountView.isSelected()) {
            ToastUtil.showToast("你已经点过踩了");
            return false;
        }
        upCountView.setSelected(!selected);
        String ucs = matchDetail.getGood_count();
        int uc = 0;
        try {
            uc = Integer.valueOf(ucs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selected) {
            --uc;
        } else {
            ++uc;
        }

        if (uc < 0) {
            uc = 0;
        }

        upCountView.setText(String.valueOf(NumberFormatUtils.formatCount(uc)));
        return true;
    }

    /**
     * Jumps to the last page, which setupFragments always fills with the comment fragment, then
     * scrolls it to the top; the cast is guarded, so a different last page only logs.
     */
    private void scrollToComments() {
        viewPager.setCurrentItem(fragments.size() - 1);
        try {
            MatchCommentFragment fragment = (MatchCommentFragment) fragments.get(fragments.size() - 1);
            fragment.scrollToTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for both storage permissions. When checkPermissions reports them as not granted, an
     * explanation dialog is shown with helper listeners on its buttons; otherwise the screenshot
     * starts at once.
     */
    private void checkScreenshotPermission() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!StoragePermissionUtil.checkPermissions(this, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("截图功能需要请求本地存储权限");
            builder.setPositiveButton("", new MatchDetailStoragePermissionListener(this, permissions));
            builder.setNegativeButton("", new MatchDetailPermissionDeniedListener(this));
            builder.show();
        } else {
            saveScreenshot();
        }
    }

    /**
     * Logged-in users send a collect request when is_fav is "0" and a cancel request for any other
     * value, both with type "7"; the consumer receives the is_fav value read here. Logged-out
     * users go to login.
     */
    private void toggleFavorite() {
        if (UserSession.getInstance().isLoggedIn()) {
            String act = matchDetail.getIs_fav();
            Flowable<Result<CommitSuccessBean>> collectFlowable;
            if ("0".equals(act)) {
                collectFlowable = LolNetHelper.INSTANCE
                        .collectMatch(matchDetail.getMatch_id(), "7");
            } else {
                collectFlowable = LolNetHelper.INSTANCE
                        .cancelCollectMatch(matchDetail.getMatch_id(), "7");
            }
            disposables.add(collectFlowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MatchDetailFavoriteConsumer(this, act),
                            new MatchDetailErrorIgnorerFive(this)));
        } else {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
        }
    }

    /**
     * One listener for both share dialogs; shareFromVote, set just before each dialog opens, is
     * the field that tells the two uses apart.
     */
    private ShareListener shareListener = new MatchDetailShareListener(this);

    /**
     * Inflates a custom view for one tab. The selected tab gets t_7 text and the red marker and
     * also moves the pager to its position; other tabs get t_1 and no marker. The title is read
     * from tabTitles at the same position, so that list must be at least as long as the tab count.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.lol_tab_item_h33dp, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_tv);
        ImageView redIcon = (ImageView) view.findViewById(R.id.tab_img);

        if (selectedTab == position) {
            ThemeUtils.setTextThemeColor(R.attr.t_7, textView);
            redIcon.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(selectedTab);
        } else {
            ThemeUtils.setTextThemeColor(R.attr.t_1, textView);
            redIcon.setVisibility(View.GONE);
        }
        textView.setText(tabTitles.get(position));
        return view;
    }

    /**
     * Debounces vote syncing and does nothing for logged-out users. Any pending timer is disposed
     * first, so only the latest call inside the window reaches the timer consumers. A delay of 0,
     * as from onPause, runs updateVoteState at once; otherwise the timer fires on the main thread
     * after the given seconds. For example, three clicks one second apart with delay 3 leave one
     * timer that fires three seconds after the last click.
     */
    public void scheduleVoteState(int m, int d, int delayed) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (playTimerDisposable != null && !playTimerDisposable.isDisposed()) {
            playTimerDisposable.dispose();
        }
        if (delayed <= 0) {
            updateVoteState(m, d);
            return;
        }
        playTimerDisposable = Observable.timer(delayed, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchDetailDelayConsumer(this, m, d),
                        new MatchDetailErrorConsumer(this, m, d)
                );
    }

    /**
     * Results for request code 10001 are forwarded to the last fragment, the comment page. Result
     * code 1004 carrying an image list fills the editor's selected images; any failure there is
     * only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            try {
                Fragment fragment = fragments.get(fragments.size() - 1);
                fragment.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == 1004 && data != null) {
            try {
                Serializable result = data.getSerializableExtra("extra_result_items");
                if (result != null && result instanceof ArrayList) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) result;
                    commentInputView.setSelectedImages(images);
                }
            } catch (Exception e) {
                Logger.error("选择图片出错");
            }
        }


    }

    /**
     * Single click handler for header, toolbar and bottom bar views, dispatched by view id. Like
     * and dislike clicks schedule a sync only when the counter toggle succeeded, passing both
     * selected states and a three second delay.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.detail_back) {
            onBackPressed();
        } else if (view.getId() == R.id.match_alarm) {
            toggleAlarm();
        } else if (view.getId() == R.id.play_top) {
            videoPlayer.requestPlay();
        } else if (view.getId() == R.id.detail_menu) {
            showMoreMenu();
        } else if (view.getId() == R.id.screenshot) {
            // Two analytics events are logged for every screenshot tap, before the permission
            // check.
            Analytics.onEvent(MatchDetailActivity.this,
                    getString(R.string.lol_alone_match_details_page_screenshots));
            Analytics.onEvent(MatchDetailActivity.this, "c_fx_lol_alone_match_details_page_screenshots");
            checkScreenshotPermission();
        } else if (view.getId() == R.id.up_count) {
            if (!toggleLike()) {
                return;
            }
            scheduleVoteState(upCountView.isSelected() ? 1 : 0,
                    downCountView.isSelected() ? 1 : 0, 3);
        } else if (view.getId() == R.id.down_count) {
            if (!toggleDislike()) {
                return;
            }
            scheduleVoteState(upCountView.isSelected() ? 1 : 0,
                    downCountView.isSelected() ? 1 : 0, 3);
        } else if (view.getId() == R.id.msg_count) {
            scrollToComments();
        } else if (view.getId() == R.id.detail_input) {
            openCommentInput();
        } else if (view.getId() == R.id.fl_comment_tag_view) {
            resetCommentInput();
        }
    };

    /**
     * In landscape, back only releases the player and leaves the activity open; in portrait the
     * activity finishes and the player stops.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPlayer.release();
        } else {
            super.onBackPressed();
            videoPlayer.stop();
        }

    }

    /**
     * disposables must exist before the first load, and the views before the app bar listener and
     * player setup, since those methods use them. reloadDetail starts the fetch whose result later
     * builds the tabs, and PlayerManager is disabled for this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.lol_Evvenix_Theme_Light_NoTitle);
        setContentView(R.layout.lol_activity_match_detail);

        disposables = new CompositeDisposable();
        readIntentParams();
        initViews();
        initAppBarListener();
        initVideoPlayer();

        reloadDetail();
        PlayerManager.getInstance().setEnabled(false);
    }

    /**
     * Disposes pending network and screenshot work, stops the player and passes it to
     * removeLockView, then recycles the screenshot bitmap unless it has already been recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        videoPlayer.stop();
        removeLockView(videoPlayer);
        if (shareImagePath.getBitmap() != null && !shareImagePath.getBitmap().isRecycled()) {
            shareImagePath.getBitmap().recycle();
        }
    }

    /**
     * Syncs the vote state with no delay, disposing any pending timer first, so a debounced change
     * is not lost when the user leaves.
     */
    @Override
    protected void onPause() {
        super.onPause();
        scheduleVoteState(upCountView.isSelected() ? 1 : 0, downCountView.isSelected() ? 1 : 0, 0);
    }

    /**
     * The player resumes here and pauses in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoPlayer.pause();
    }

    /**
     * A null or empty URL list means there is no video.
     */
    public void updateVideoVisibility() {
        ArrayList<MatchDetailBean.VideoUrlBean> urlList = matchDetail.getVideo_url();
        hasVideo = urlList != null && !urlList.isEmpty();
    }

    /**
     * Refills the existing lists in place, because the adapter holds the same fragments list, then
     * refreshes the adapter and the tab views. Unlike initTabs it adds no listeners.
     */
    public void reloadTabs() {
        fragments.clear();
        tabTitles.clear();
        setupFragments();
        pagerAdapter.notifyDataSetChanged();
        refreshTabViews();
    }

    /**
     * Shown for error code 10001: the left button only dismisses the dialog, and the right one
     * dismisses it and routes to the bind phone screen.
     */
    public void showBindPhoneDialog() {
        final AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("绑定手机号后才能进行发表哦！");
        dialog.setLeftButtonMessage("");
        dialog.setRightButtonMessage("");
        dialog.setLeftClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.setRightClickListener(v -> {
            dialog.dismissAllowingStateLoss();
            Bundle phoneBundle = new Bundle();
            phoneBundle.putInt("intent_from", 1);
            RouterUtil.navigate(MatchDetailActivity.this, RouterConfig.routerHostUser, "/bindPhone");
        });

        dialog.showStyleDialog(this);
    }

    /**
     * Runnable entry that shows the last page, the comment tab; the try covers calls made before
     * initTabs has created the fragments list.
     */
    @Override
    public void run() {
        try {
            viewPager.setCurrentItem(fragments.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the toolbar title to both team names, then arranges the header by status: 0 and 3 show
     * the team cards with a fixed header, other statuses let it collapse and compute hasVideo. For
     * status "2" the title gains the score: teams A and B with scores 2 and 1 give "A 2:1 B".
     * Missing teams are logged and leave the earlier title.
     */
    public void bindHeader() {
        String title = "";
        if (matchDetail != null) {
            try {
                title = matchDetail.getTeams().get(0).getName()
                        + ""
                        + matchDetail.getTeams().get(1).getName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        titleText.setText(title);
        // applyMatchDetail calls this only after storing a non-null detail, so the status can be
        // read here.
        String status = matchDetail.getStatus();
        if ("3".equals(status) || "0".equals(status)) {
            bindTeams();
            setCollapsingScrollEnabled(false);
        } else {
            setCollapsingScrollEnabled(true);
            updateVideoVisibility();
        }

        if ("2".equals(status)) {
            if (matchDetail != null) {
                try {
                    title = matchDetail.getTeams().get(0).getName()
                            + " "
                            + matchDetail.getTeams().get(0).getScore()
                            + ":"
                            + matchDetail.getTeams().get(1).getScore()
                            + " "
                            + matchDetail.getTeams().get(1).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            titleText.setText(title);
        }
    }

    /**
     * Fills the pre-match header: taps on either logo go to helper listeners, logos load through
     * Glide with a placeholder on error, and names, status text and date plus time are set. Only
     * status "2" also recolours the status text, and at least two teams are required.
     */
    public void bindTeams() {
        leftTeamImg.setOnClickListener(new MatchDetailFirstTeamClickListener(this));
        rightTeamImg.setOnClickListener(new MatchDetailSecondTeamClickListener(this));

        ArrayList<MatchDetailBean.TeamBean> teams = matchDetail.getTeams();
        Glide.with(this)
                .load(teams.get(0).getLogo())
                .apply(new RequestOptions().error(R.drawable.lol_detail_placeholder))
                .into(leftTeamImg);
        Glide.with(this)
                .load(teams.get(1).getLogo())
                .apply(new RequestOptions().error(R.drawable.lol_detail_placeholder))
                .into(rightTeamImg);

        leftTeamName.setText(teams.get(0).getName());
        rightTeamName.setText(teams.get(1).getName());

        if ("1".equals(matchDetail.getStatus())) {
            statusText.setText("");
        } else if ("2".equals(matchDetail.getStatus())) {
            statusText.setText("");
            ThemeUtils.setTextThemeColor(R.attr.t_2, statusText);
        } else if ("3".equals(matchDetail.getStatus())) {
            statusText.setText("");
        } else {
            statusText.setText("");
        }
        String time = matchDetail.getDate() + " " + matchDetail.getTime();
        matchTime.setText(time);
    }

    /**
     * Builds the pages for the current status and always ends with the comment fragment, so the
     * last index is the comment page. Status 0 or 3 gives history plus comments, 1 gives comments
     * only, and 2 gives data overview, graph and comments; each branch also shows or hides the
     * pre-match layout and the video. The final title added belongs to the comment page, so the
     * title counts are 2, 1 and 3.
     */
    public void setupFragments() {
        String status = matchDetail.getStatus();
        if (fragments != null && !fragments.isEmpty()) {
            fragments.clear();
        }
        Bundle commentParams = new Bundle();
        commentParams.putString("content_id", itemId);
        MatchCommentFragment commentFragment = new MatchCommentFragment();
        // Comments picked for a reply in the comment list come back here and open the editor
        // through replyToComment.
        commentFragment.setCallback(bean -> replyToComment(bean));
        commentFragment.setArguments(commentParams);

        if ("0".equals(status) || "3".equals(status)) { // 未开始、即将开始
            unstartLayout.setVisibility(View.VISIBLE);
            hideVideo();
            Fragment fragment1 = new MatchHistoryFragment();

            Bundle bundle1 = new Bundle();
            bundle1.putString("match_id", matchId);
            // Team names are passed only when at least two teams exist; otherwise the history page
            // gets only the match id.
            if (matchDetail != null && matchDetail.getTeams() != null && matchDetail.getTeams().size() > 1) {
                bundle1.putString("team_left", matchDetail.getTeams().get(0).getName());
                bundle1.putString("team_right", matchDetail.getTeams().get(1).getName());
            }
            fragment1.setArguments(bundle1);


            fragments.add(fragment1);
            fragments.add(commentFragment);

            tabTitles.add("");

        } else if ("1".equals(status)) { // 进行中
            unstartLayout.setVisibility(View.GONE);
            if (hasVideo) {
                loadVideos();
            } else {
                hideVideo();
            }
            fragments.add(commentFragment);

        } else if ("2".equals(status)) {
            unstartLayout.setVisibility(View.GONE);

            if (hasVideo) {
                loadVideos();
            } else {
                hideVideo();
            }

            Fragment dataFragment = MatchDataOverViewFragment.newInstance3(matchId,
                    matchDetail.getRound_count(), roundIndex);

            Fragment dataGraphFragment = new MatchGraphFragment();
            Bundle bundle = new Bundle();
            bundle.putString("match_id", matchId);

            if (matchDetail != null) {
                bundle.putInt("round_count", matchDetail.getRound_count());
            }
            dataGraphFragment.setArguments(bundle);

            fragments.add(dataFragment);
            fragments.add(dataGraphFragment);
            fragments.add(commentFragment);

            tabTitles.add("");
            tabTitles.add("");
        } else {
            // Any other status returns before adding anything, leaving both lists empty, including
            // no comment page.
            return;
        }
        tabTitles.add("");
    }
}
