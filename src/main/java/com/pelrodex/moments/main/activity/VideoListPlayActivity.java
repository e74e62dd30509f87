/*
 * Shows a vertically snapping list of videos for one user, fetched from MomentsNetModel and played
 * through the PlayerManager singleton. onCreate must run readIntentExtras, then initViews, then
 * loadVideos: initViews uses the title extras and creates the CompositeDisposable that every
 * request is added to. The initial load is anchored on topicId with "now". When the snapped page
 * reaches the first or last item, onPageChanged fetches older or newer pages anchored on that
 * item's id. Item buttons and the player controls act on whichever video is at currentPosition.
 * Like taps update the list at once and reach the server after a 3-second delay through
 * scheduleLike, or sooner on the next tap or on pause.
 */
package com.pelrodex.moments.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.device.PreferenceStore;

import com.evvenix.player.video.PlayerManager;
import com.evvenix.share.ShareHelper2;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareContent;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.moments.R;
import com.pelrodex.moments.main.entity.VideoListBean;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListPlayActivity extends BaseActivity {

    /**
     * Items are paged one per screen. PagerSnapHelper and a vertical LinearLayoutManager are
     * attached in initViews.
     */
    RecyclerView recyclerView;
    MyAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ImageView backButton;
    private LinearLayout titleLayout;
    private ImageView titleAvatar;
    private TextView titleName;
    private RelativeLayout controlLayout;
    View hideFlagView;
    ImageView playSwitch;
    private ImageView voiceSwitch;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar progressBar;
    private FrameLayout videoContainer;
    private ShareHelper2 shareHelper;
    private PlatformDetailBean collectPlatform;
    /**
     * downX/downY and upX/upY hold the last touch-down and touch-up points recorded by
     * dispatchTouchEvent. toggleControls compares them to tell a tap from a swipe.
     */
    private float downX;
    private float downY;
    private float upY;
    ShareContent shareContent;
    private float upX;
    List<VideoListBean.VideoBean> videos;
    TextView noNetworkView;
    private boolean isSelf;
    /**
     * The like state last sent, or read from the model before a toggle. scheduleLike sends a
     * request only when the new state differs from it.
     */
    boolean serverLiked;
    int itemWidth;
    int itemHeight;
    /**
     * Seek bar progress captured at touch-down. dispatchTouchEvent treats it as a percentage
     * (0–100) of the video length.
     */
    private int downProgress = 0;
    /**
     * Index into videos of the snapped page, -1 before any page is current. Every item action
     * indexes videos with it.
     */
    int currentPosition = -1;
    int previousPosition = -1;
    /**
     * pendingTopicId and pendingGameAlias are non-null only while a delayed like is waiting.
     * scheduleLike clears them when the request is sent immediately.
     */
    String pendingTopicId;
    String pendingGameAlias;
    /**
     * onResume restores playback only once this is true.
     */
    boolean playStarted = false;
    /**
     * noMoreBefore and noMoreAfter stop onPageChanged from requesting beyond an end. loadingBefore
     * and loadingAfter block a second request in the same direction while one is running.
     */
    boolean noMoreBefore = false;
    boolean noMoreAfter = false;
    boolean loadingBefore = false;
    boolean loadingAfter = false;
    boolean controlsHidden = false;
    /**
     * The like state waiting to be sent. It is kept after a flush, which then leaves it equal to
     * serverLiked.
     */
    private boolean pendingLike;
    private CompositeDisposable disposables;
    float lastX = 0.0f;
    float lastY = 0.0f;
    /**
     * A single detached overlay holding the play, mute, progress and video container views. It is
     * not one copy per item.
     */
    View pageView;
    private int screenWidth;
    View emptyView;
    /**
     * Anchor id for the initial "now" request. readIntentExtras replaces the "" default with the
     * extra, or with null when the extra is absent.
     */
    String topicId = "";
    private String userId = "";
    private String userName = "";
    private String avatarUrl = "";
    String gameAlias = "";
    private String gameTagId = "";
    /**
     * The one running delay timer for likes. A new call to scheduleLike disposes it, so only the
     * latest toggle waits.
     */
    Disposable timerDisposable;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_activity_video_list_play);
        Runtime.getRuntime().gc();
        // The extras must be read first: initViews puts avatarUrl and userName into the title bar,
        // and loadVideos sends the id fields.
        readIntentExtras();
        initViews();
        loadVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        // Disposing the composite cancels every list, like, collect and delete request still in
        // flight.
        this.disposables.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayerManager.getInstance().pause();
        // Muting here leaves nothing audible while the activity is away. onResume reapplies the
        // saved mute preference.
        PlayerManager.getInstance().setMute(true);
        // Delay 0 flushes a pending like before leaving. If there is none, pendingLike already
        // equals serverLiked and scheduleLike returns without a request.
        scheduleLike(this.pendingTopicId, this.pendingGameAlias, this.pendingLike, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.playStarted) {
            // Here an unset preference means muted, while initViews treats an unset preference as
            // unmuted.
            PlayerManager.getInstance().setMute(PreferenceStore.getBoolean("video_need_mute", true).booleanValue());
            FrameLayout frameLayout = this.videoContainer;
            // An empty container means the player view is no longer inside it. The player is
            // reattached, and the current video's first resource is played again by URL instead of
            // resumed.
            if (frameLayout != null && frameLayout.getChildCount() <= 0) {
                PlayerManager.getInstance().attachContainer(this.videoContainer);
                PlayerManager.getInstance().play(this.videos.get(this.currentPosition).getResource_list().get(0).getVideo_url());
                return;
            }
            PlayerManager.getInstance().resume();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Plays the left-to-right exit animation after finish().
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Binds each position straight from the activity's live videos list. Any change to that list
     * must be followed by an adapter notify call before RecyclerView lays out again.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each page's content frame gets the activity's itemWidth × itemHeight, so all pages
            // share one size.
            View itemView = View.inflate(viewGroup.getContext(), R.layout.moments_fragment_video_play, null);
            FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.fl_content);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.height = VideoListPlayActivity.this.itemHeight;
            layoutParams.width = VideoListPlayActivity.this.itemWidth;
            frameLayout.setLayoutParams(layoutParams);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Integer.valueOf throws on a count that is not an integer string. The catch then
            // skips the rest of this bind, so the cover size and image keep what the recycled
            // holder showed before.
            try {
                VideoListBean.VideoBean bean = VideoListPlayActivity.this.videos.get(i);
                viewHolder.contentText.setText(bean.getContent());
                viewHolder.collectIcon.setSelected(bean.isIs_fav());
                viewHolder.likeIcon.setSelected(bean.isIs_up());
                // An empty or null count is set on the view as is, not formatted.
                if (TextUtils.isEmpty(bean.getGood_count())) {
                    viewHolder.likeCount.setText(bean.getGood_count());
                } else {
                    int goodCount = Integer.valueOf(bean.getGood_count());
                    viewHolder.likeCount.setText(NumberFormatUtils.formatCount(goodCount));
                }
                if (TextUtils.isEmpty(bean.getComment_count())) {
                    viewHolder.commentCount.setText(bean.getComment_count());
                } else {
                    int commentCount = Integer.valueOf(bean.getComment_count());
                    viewHolder.commentCount.setText(NumberFormatUtils.formatCount(commentCount));
                }
                if (bean.getResource_list() != null && bean.getResource_list().size() > 0) {
                    VideoListBean.ResourceBean resourceBean = bean.getResource_list().get(0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.coverLayout.getLayoutParams();
                    // The cover is scaled to fit the screen. Portrait 720×1280 on a 1920-px-high
                    // screen gives a width of 720*1920/1280 = 1080. Landscape 1280×720 on a
                    // 1080-px-wide screen gives a height of 720*1080/1280 = 607, truncated by
                    // integer division. A square image takes the landscape branch.
                    if (resourceBean.getImage_height() > resourceBean.getImage_width()) {
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        // With a zero divisor the dimension is not set, so it keeps the value the
                        // recycled layout params already held.
                        if (resourceBean.getImage_height() != 0) {
                            layoutParams.width = (resourceBean.getImage_width() * ScreenUtil2.getScreenHeight(VideoListPlayActivity.this)) / resourceBean.getImage_height();
                        }
                    } else {
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        if (resourceBean.getImage_width() != 0) {
                            layoutParams.height = (resourceBean.getImage_height() * ScreenUtil2.getScreenWidth(VideoListPlayActivity.this)) / resourceBean.getImage_width();
                        }
                    }
                    viewHolder.coverLayout.setLayoutParams(layoutParams);
                    Glide.with(VideoListPlayActivity.this).load(resourceBean.getImage_url()).into(viewHolder.coverImage);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return VideoListPlayActivity.this.videos.size();
        }

        /**
         * Every clickable child shares itemClickListener. That listener dispatches by view id and
         * acts on currentPosition, not on this holder's adapter position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout bottomView;
            private TextView commentCount;
            private LinearLayout commentLayout;
            private ImageView collectIcon;
            private LinearLayout collectLayout;
            private TextView contentText;
            private RelativeLayout coverLayout;
            private ImageView coverImage;
            private TextView likeCount;
            private ImageView likeIcon;
            private LinearLayout likeLayout;
            private LinearLayout shareLayout;
            private ImageView stopButton;

            public ViewHolder(View itemView) {
                super(itemView);
                this.coverLayout = (RelativeLayout) itemView.findViewById(R.id.rl_cover);
                this.coverImage = (ImageView) itemView.findViewById(R.id.img_cover);
                this.stopButton = (ImageView) itemView.findViewById(R.id.img_video_stop);
                this.bottomView = (RelativeLayout) itemView.findViewById(R.id.ll_bottom_view);
                this.contentText = (TextView) itemView.findViewById(R.id.tv_text);
                this.collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_collect);
                this.shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share);
                this.likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan);
                this.commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_pl);
                this.collectIcon = (ImageView) itemView.findViewById(R.id.img_collect);
                this.likeIcon = (ImageView) itemView.findViewById(R.id.img_zan);
                this.likeCount = (TextView) itemView.findViewById(R.id.tv_zan_num);
                this.commentCount = (TextView) itemView.findViewById(R.id.tv_pl_num);
                // itemClickListener is a field initializer, so it is already set when holders are
                // created after onCreate.
                this.collectLayout.setOnClickListener(VideoListPlayActivity.this.itemClickListener);
                this.shareLayout.setOnClickListener(VideoListPlayActivity.this.itemClickListener);
                this.likeLayout.setOnClickListener(VideoListPlayActivity.this.itemClickListener);
                this.commentLayout.setOnClickListener(VideoListPlayActivity.this.itemClickListener);
                this.contentText.setOnClickListener(VideoListPlayActivity.this.itemClickListener);
                this.stopButton.setOnClickListener(VideoListPlayActivity.this.itemClickListener);
            }
        }
    }

    /**
     * getStringExtra returns null for an absent key, which replaces the "" defaults with null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            this.topicId = getIntent().getStringExtra("topic_id");
            this.userId = getIntent().getStringExtra("user_id");
            this.userName = getIntent().getStringExtra("user_name");
            this.avatarUrl = getIntent().getStringExtra("avatar_url");
            this.gameAlias = getIntent().getStringExtra("game_alias");
            this.gameTagId = getIntent().getStringExtra("game_tag_id");
            // String.valueOf turns a null userId into "null", so a missing extra is compared as
            // that text. isSelf decides whether the share menu offers delete or report.
            this.isSelf = String.valueOf(this.userId).equals(UserSession.getInstance().getUserId());
        }
    }

    /**
     * Builds the extras for the report screen from the video at currentPosition. The report type
     * is "3", and a fixed marker is appended to the content text.
     */
    private Bundle buildReportBundle() {
        String content = this.videos.get(this.currentPosition).getContent() + "[视频]";
        String id = this.videos.get(this.currentPosition).getId();
        Bundle bundle = new Bundle();
        bundle.putString("param_report_game_alias", AppStateUtil.getSignature());
        bundle.putString("param_report_tpe", "3");
        bundle.putString("param_target_user_name", this.userName);
        bundle.putString("param_target_id", "" + id);
        bundle.putString("param_content", content);
        return bundle;
    }

    /**
     * Fetches the first page centred on topicId. It is also the retry action for the no-network
     * view.
     */
    private void loadVideos() {
        // The retry view is hidden again before each attempt.
        this.noNetworkView.setVisibility(View.GONE);
        // The request runs on the io scheduler and its result arrives on the main thread.
        // VideoListLoadConsumer receives the result and VideoListLoadErrorConsumer the error.
        this.disposables.add(MomentsNetModel.INSTANCE.getVideoList(this.gameAlias, this.gameTagId, this.topicId, "now", this.userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoListLoadConsumer(this), new VideoListLoadErrorConsumer(this)));
    }

    private void initViews() {
        // Created first because every later request, including the initial load, is added to it.
        this.disposables = new CompositeDisposable();
        this.screenWidth = ScreenUtil2.getScreenWidth(this);
        this.noNetworkView = (TextView) findViewById(R.id.tv_no_network);
        this.noNetworkView.setOnClickListener(this.topBarClickListener);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        this.titleAvatar = (ImageView) findViewById(R.id.iv_title_head);
        this.titleName = (TextView) findViewById(R.id.tv_title_name);
        this.backButton.setOnClickListener(this.topBarClickListener);
        this.titleLayout.setOnClickListener(this.topBarClickListener);
        Glide.with(this).load(this.avatarUrl).into(this.titleAvatar);
        this.titleName.setText(this.userName + "的视频");
        // Inflated with no parent, so its controls exist before any page is laid out. It is one
        // instance, not one per item.
        this.pageView = LayoutInflater.from(this).inflate(R.layout.moments_viewpager_item, (ViewGroup) null);
        this.hideFlagView = this.pageView.findViewById(R.id.view_hide_flag);
        this.controlLayout = (RelativeLayout) this.pageView.findViewById(R.id.rl_control_video);
        this.playSwitch = (ImageView) this.pageView.findViewById(R.id.img_play_switch);
        this.voiceSwitch = (ImageView) this.pageView.findViewById(R.id.img_voice_switch);
        this.hideFlagView.setVisibility(View.GONE);
        this.hideFlagView.setOnClickListener(this.itemClickListener);
        this.playSwitch.setOnClickListener(this.itemClickListener);
        this.voiceSwitch.setOnClickListener(this.itemClickListener);
        this.currentTimeView = (TextView) this.pageView.findViewById(R.id.current);
        this.totalTimeView = (TextView) this.pageView.findViewById(R.id.total);
        this.progressBar = (SeekBar) this.pageView.findViewById(R.id.progress);
        this.videoContainer = (FrameLayout) this.pageView.findViewById(R.id.video_content);
        // The player is given the container and the mute state before its listeners are registered
        // in setupPlayerListeners.
        PlayerManager.getInstance().attachContainer(this.videoContainer);
        PlayerManager.getInstance().setMute(PreferenceStore.getBoolean("video_need_mute", false).booleanValue());
        // playSwitch selected means playing. voiceSwitch selected means sound on, so it is the
        // inverse of isMute.
        this.playSwitch.setSelected(false);
        this.voiceSwitch.setSelected(!PlayerManager.getInstance().isMute());
        setupPlayerListeners();
        this.videos = new ArrayList<>();
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The refresh layout's own pull-to-refresh and load-more are off. Paging is driven by
        // onPageChanged instead.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnMultiPurposeListener(new RefreshScrollListener(this));
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.adapter = new MyAdapter();
        // PagerSnapHelper settles the list on one item after each fling. With the vertical layout
        // manager this gives one video per swipe.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        this.recyclerView.addOnScrollListener(new ScrollPositionListener(this));
    }

    /**
     * Called when a new page becomes current. At index 0 it asks for older items and at the last
     * index for newer ones. With 10 videos, position 9 triggers loadNextPage. A single-item list
     * only ever requests the previous page, because the first check wins. The current-item refresh
     * runs in both cases.
     */
    final void onPageChanged() {
        if (this.currentPosition == 0 && !this.noMoreBefore) {
            loadPreviousPage();
        } else if (this.currentPosition == this.videos.size() - 1 && !this.noMoreAfter) {
            loadNextPage();
        }
        try {
            refreshCurrentItem();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void refreshCurrentItem() {
        // Posting defers the work until the RecyclerView's current message finishes, after any
        // pending layout for the new page.
        this.recyclerView.post(new CurrentItemRunnable(this));
    }

    /**
     * Requests items after the last loaded id. The list must be non-empty. loadingAfter must be
     * cleared by the result handlers, or no later page is ever requested.
     */
    private void loadNextPage() {
        if (!this.loadingAfter) {
            this.loadingAfter = true;
            this.disposables.add(MomentsNetModel.INSTANCE.getVideoList(this.gameAlias, this.gameTagId, this.videos.get(this.videos.size() - 1).getId(), "after", this.userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NextPageConsumer(this), new NextPageErrorConsumer(this)));
        }
    }

    /**
     * Mirror of loadNextPage. It anchors on the first item's id with "before" and is guarded by
     * loadingBefore.
     */
    private void loadPreviousPage() {
        if (!this.loadingBefore) {
            this.loadingBefore = true;
            this.disposables.add(MomentsNetModel.INSTANCE.getVideoList(this.gameAlias, this.gameTagId, this.videos.get(0).getId(), "before", this.userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PreviousPageConsumer(this), new PreviousPageErrorConsumer(this)));
        }
    }

    /**
     * Plays the first resource of the current video and hides that item's cover.
     * findViewByPosition returns null when the item is not laid out, so the current page must be
     * on screen.
     */
    private void playCurrentVideo() {
        PlayerManager.getInstance().play(this.videos.get(this.currentPosition).getResource_list().get(0).getVideo_url());
        ((RelativeLayout) this.recyclerView.getLayoutManager().findViewByPosition(this.currentPosition).findViewById(R.id.rl_cover)).setVisibility(View.GONE);
        this.pageView.setVisibility(View.VISIBLE);
    }

    /**
     * Handing the SeekBar to the player lets it drive the bar's progress. dispatchTouchEvent reads
     * that progress back as the seek base.
     */
    private void setupPlayerListeners() {
        PlayerManager.getInstance().setPlayerCallback(new PlayerCallback(this));
        PlayerManager.getInstance().setEventListener(new PlayerEventListener(this));
        PlayerManager.getInstance().setStatusListener(new PlayerStatusListener(this));
        PlayerManager.getInstance().setSeekBar(this.progressBar);
    }

    /**
     * Sends an unlike for the given topic id and game alias. The result arrives on the main thread
     * in ResultConsumer and any error goes to ErrorIgnoreConsumer.
     */
    final void cancelLike(String id, String alias) {
        this.disposables.add(MomentsNetModel.INSTANCE.cancelUpAction(id, "0", "0", alias).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this), new ErrorIgnoreConsumer(this)));
    }

    /**
     * Sends a like. There is no observeOn and both the result and the error are discarded, so the
     * UI is never updated from this request.
     */
    final void addLike(String id, String alias) {
        this.disposables.add(MomentsNetModel.INSTANCE.addUpAction(id, "0", "0", alias).subscribeOn(Schedulers.io()).subscribe(result -> {
        }, throwable -> {
        }));
    }

    // A positive delay sends the like state later; zero sends a pending change right away.
    private void scheduleLike(String id, String alias, boolean liked, int delaySeconds) {
        // Guests neither send nor record a pending like, so an earlier pending value is left
        // untouched.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        // Cancels the previous delay so at most one timer is live. Its toggle is not lost, because
        // toggleLike flushes it with delay 0 before scheduling a new one.
        Disposable disposable = this.timerDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.timerDisposable.dispose();
        }
        // Delay 0 or less sends at once, and only when the state changes. Example: liked=true with
        // serverLiked=false calls addLike, sets serverLiked to true and clears the pending ids.
        if (delaySeconds <= 0) {
            if (liked == this.serverLiked) {
                return;
            }
            if (liked) {
                addLike(id, alias);
            } else {
                cancelLike(id, alias);
            }
            this.serverLiked = liked;
            this.pendingTopicId = null;
            this.pendingGameAlias = null;
            return;
        }
        // Stores the change so that onPause, or the next toggleLike, can flush it before the timer
        // fires.
        this.pendingLike = liked;
        this.pendingTopicId = id;
        this.pendingGameAlias = alias;
        // The timer counts on the io scheduler and delivers on the main thread to
        // LikeTimerConsumer. An error goes to PlayStateErrorConsumer.
        this.timerDisposable = io.reactivex.Observable.timer((long) delaySeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LikeTimerConsumer(this, liked, id, alias), new PlayStateErrorConsumer(this, liked, id, alias));
    }

    /**
     * Counts as a tap only if the finger moved under 50 px on both axes. Down (100,200) and up
     * (130,240) toggles the controls. Up at (100,260) moved 60 px vertically and is ignored. The
     * current page must be laid out for its bottom bar to be found.
     */
    final void toggleControls() {
        if (Math.abs(this.downX - this.upX) < 50.0f && Math.abs(this.downY - this.upY) < 50.0f) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (this.controlsHidden) {
                this.controlsHidden = false;
                this.controlLayout.setVisibility(View.VISIBLE);
                this.titleLayout.setVisibility(View.VISIBLE);
                layoutManager.findViewByPosition(this.currentPosition).findViewById(R.id.ll_bottom_view).setVisibility(View.VISIBLE);
                return;
            }
            this.controlsHidden = true;
            this.controlLayout.setVisibility(View.GONE);
            this.titleLayout.setVisibility(View.GONE);
            layoutManager.findViewByPosition(this.currentPosition).findViewById(R.id.ll_bottom_view).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the player reports it is prepared, so early taps leave the switch
     * unchanged.
     */
    private void togglePlay() {
        if (PlayerManager.getInstance().isPrepared()) {
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pause();
                this.playSwitch.setSelected(false);
                return;
            }
            PlayerManager.getInstance().resume();
            this.playSwitch.setSelected(true);
        }
    }

    /**
     * Saves the new choice to the "video_need_mute" preference, which onResume reads back. The
     * player and the voice icon are updated together.
     */
    private void toggleMute() {
        if (PlayerManager.getInstance().isMute()) {
            PreferenceStore.putBoolean("video_need_mute", false);
            PlayerManager.getInstance().setMute(false);
            this.voiceSwitch.setSelected(true);
            return;
        }
        PreferenceStore.putBoolean("video_need_mute", true);
        PlayerManager.getInstance().setMute(true);
        this.voiceSwitch.setSelected(false);
    }

    /**
     * Guests are sent to login. Otherwise the request depends on the current is_fav flag. On
     * success the icon and the model are updated. If the share menu was built, its collect entry's
     * icon is changed and the dialog closed. The callback reads currentPosition when the result
     * arrives, not when the request was sent.
     */
    private void toggleCollect() {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
        } else if (this.videos.get(this.currentPosition).isIs_fav()) {
            this.disposables.add(MomentsNetModel.INSTANCE.unCollectTopic(this.videos.get(this.currentPosition).getId(), this.videos.get(this.currentPosition).getGame_alias()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result.getData().isIs_success()) {
                    ToastUtil.showToast(VideoListPlayActivity.this, "取消收藏成功");
                    ((ImageView) VideoListPlayActivity.this.recyclerView.getLayoutManager().findViewByPosition(VideoListPlayActivity.this.currentPosition).findViewById(R.id.img_collect)).setSelected(false);
                    VideoListPlayActivity.this.videos.get(VideoListPlayActivity.this.currentPosition).setIs_fav(false);
                    if (VideoListPlayActivity.this.shareHelper != null) {
                        VideoListPlayActivity.this.collectPlatform.setPlatformIcon(R.drawable.moments_white_shoucang_ic_d);
                        VideoListPlayActivity.this.shareHelper.dismissDialog();
                    }
                    return;
                }
                ToastUtil.showToast(VideoListPlayActivity.this, "取消收藏失败");
            }, throwable -> ToastUtil.showToast(VideoListPlayActivity.this, "取消收藏失败")));
        } else {
            this.disposables.add(MomentsNetModel.INSTANCE.collectTopic(this.videos.get(this.currentPosition).getId(), this.videos.get(this.currentPosition).getGame_alias()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result.getData().isIs_success()) {
                    ToastUtil.showToast(VideoListPlayActivity.this, "已收藏到个人中心");
                    ((ImageView) VideoListPlayActivity.this.recyclerView.getLayoutManager().findViewByPosition(VideoListPlayActivity.this.currentPosition).findViewById(R.id.img_collect)).setSelected(true);
                    VideoListPlayActivity.this.videos.get(VideoListPlayActivity.this.currentPosition).setIs_fav(true);
                    if (VideoListPlayActivity.this.shareHelper != null) {
                        VideoListPlayActivity.this.collectPlatform.setPlatformIcon(R.drawable.tc_sc_ic_p);
                        VideoListPlayActivity.this.shareHelper.dismissDialog();
                    }
                    return;
                }
                ToastUtil.showToast(VideoListPlayActivity.this, "收藏失败");
            }, throwable -> ToastUtil.showToast(VideoListPlayActivity.this, "收藏失败")));
        }
    }

    /**
     * The share content is refreshed on every call. The helper and its entries are built only on
     * the first call and reused afterwards, with toggleCollect keeping the collect icon current.
     */
    private void showShareMenu() {
        fillShareContent(this.videos.get(this.currentPosition));
        if (this.shareHelper == null) {
            ShareDataSource dataSource = new ShareDataSource(this);
            List<PlatformDetailBean> arrayList = new ArrayList<>();
            this.collectPlatform = new PlatformDetailBean();
            this.collectPlatform.setNameCh("收藏");
            if (this.videos.get(this.currentPosition).isIs_fav()) {
                this.collectPlatform.setPlatformIcon(R.drawable.tc_sc_ic_p);
            } else {
                this.collectPlatform.setPlatformIcon(R.drawable.tc_sc_ic_d);
            }
            arrayList.add(this.collectPlatform);
            PlatformDetailBean platformDetailBean = new PlatformDetailBean();
            // The owner gets a delete entry and anyone else a report entry. The label chosen here
            // is what the action handler below matches on.
            if (this.isSelf) {
                platformDetailBean.setNameCh("删除");
                platformDetailBean.setPlatformIcon(R.drawable.moments_pltx_delete_ic);
            } else {
                platformDetailBean.setNameCh("举报");
                platformDetailBean.setPlatformIcon(R.drawable.qz_jubao_ic);
            }
            arrayList.add(platformDetailBean);
            PlatformDetailBean platformDetailBean2 = new PlatformDetailBean();
            platformDetailBean2.setNameCh("复制链接");
            platformDetailBean2.setPlatformIcon(R.drawable.tc_copy_ic);
            arrayList.add(platformDetailBean2);
            this.shareHelper = new ShareHelper2(this);
            this.shareHelper.addDetailBeans(arrayList);
            this.shareHelper.setDataSource(dataSource);
            // Maps the tapped entry's label to a code: collect 0, report 1, copy link 2, delete 3.
            // An unmatched label stays -1 and falls through every branch with no effect.
            this.shareHelper.setActionHandler(str -> {
                int i = -1;
                switch (str) {
                    case "举报":
                        i = 1;
                        break;
                    case "删除":
                        i = 3;
                        break;
                    case "收藏":
                        i = 0;
                        break;
                    case "复制链接":
                        i = 2;
                        break;
                    default:
                        break;
                }
                if (i == 0) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        // Guests choosing collect are sent to login with request code 1002.
                        RouterUtil.startLoginForResult(VideoListPlayActivity.this, 1002);
                        return;
                    }
                    VideoListPlayActivity.this.toggleCollect();
                } else if (i != 1) {
                    if (i == 2) {
                        ToastUtil.showToast(VideoListPlayActivity.this, "链接复制成功");
                        ((ClipboardManager) VideoListPlayActivity.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("share", VideoListPlayActivity.this.shareContent.getUrl()));
                    } else if (i == 3) {
                        VideoListPlayActivity.this.showDeleteDialog();
                    }
                } else if (NetworkUtil2.isNetworkAvailable(VideoListPlayActivity.this)) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        RouterUtil.openLogin(VideoListPlayActivity.this);
                    } else {
                        ActivityUtil.startActivityByName(VideoListPlayActivity.this, "com.pelrodex.user.mine.activity.ReportDetailActivity", VideoListPlayActivity.this.buildReportBundle());
                    }
                }
            });
        }
        this.shareHelper.show3();
    }

    /**
     * Fills the one reused ShareContent as a webpage share built from the video's share URL. With
     * no resource list, a null first resource or an empty thumbnail URL, the launcher icon bitmap
     * is used as the image instead.
     */
    private void fillShareContent(VideoListBean.VideoBean videoBean) {
        if (this.shareContent == null) {
            this.shareContent = new ShareContent();
        }
        this.shareContent.setShareType("share_webpage");
        this.shareContent.setTitle(videoBean.getContent());
        this.shareContent.setText("来自示例应用" + videoBean.getUser_name() + "的一条动态");
        this.shareContent.setSiteUrl(videoBean.getShare_url());
        this.shareContent.setUrl(videoBean.getShare_url());
        this.shareContent.setTitleUrl(videoBean.getShare_url());
        this.shareContent.setSite(videoBean.getContent());
        List<VideoListBean.ResourceBean> resource_list = videoBean.getResource_list();
        if (resource_list == null || resource_list.isEmpty()) {
            this.shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            return;
        }
        VideoListBean.ResourceBean resourceBean = resource_list.get(0);
        if (resourceBean == null) {
            this.shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            return;
        }
        String thumbnail_image_url = resourceBean.getThumbnail_image_url();
        if (TextUtils.isEmpty(thumbnail_image_url)) {
            this.shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            this.shareContent.setImageUrl(thumbnail_image_url);
        }
    }

    /**
     * Opens the profile of the user from the intent extras, not the user of the current video.
     */
    private void openUserProfile() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", this.userId);
        RouterUtil.openUserCenter(this, bundle);
    }

    /**
     * Updates the list and the icon at once and sends the server change after a 3-second delay.
     * Without a network connection the tap does nothing. Guests are sent to login.
     */
    private void toggleLike() {
        if (NetworkUtil2.isNetworkAvailable(this)) {
            if (!UserSession.getInstance().isLoggedIn()) {
                RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
                return;
            }
            // A like still waiting is sent first. Like then unlike within 3 s: the first tap
            // schedules true. The second flushes it (addLike, serverLiked=true), then schedules
            // false against serverLiked=true.
            if (!TextUtils.isEmpty(this.pendingTopicId)) {
                scheduleLike(this.pendingTopicId, this.pendingGameAlias, this.pendingLike, 0);
            }
            // Unlike path: serverLiked records the state before the toggle. The count drops by
            // one, so "12" becomes "11".
            if (this.videos.get(this.currentPosition).isIs_up()) {
                this.serverLiked = this.videos.get(this.currentPosition).isIs_up();
                this.videos.get(this.currentPosition).setIs_up(false);
                // good_count must be an integer string or empty here; empty stays empty.
                this.videos.get(this.currentPosition).setGood_count(TextUtils.isEmpty(this.videos.get(this.currentPosition).getGood_count()) ? "" : "" + (Integer.valueOf(this.videos.get(this.currentPosition).getGood_count()).intValue() - 1));
                // The current page must be laid out, since findViewByPosition returns null
                // otherwise.
                View findViewByPosition = this.recyclerView.getLayoutManager().findViewByPosition(this.currentPosition);
                ImageView imageView = (ImageView) findViewByPosition.findViewById(R.id.img_zan);
                TextView textView = (TextView) findViewByPosition.findViewById(R.id.tv_zan_num);
                imageView.setSelected(false);
                textView.setText(this.videos.get(this.currentPosition).getGood_count());
                scheduleLike(this.videos.get(this.currentPosition).getId(), this.videos.get(this.currentPosition).getGame_alias(), false, 3);
                return;
            }
            // Like path: an empty count counts as 0, so "" becomes "1" and "7" becomes "8".
            this.serverLiked = this.videos.get(this.currentPosition).isIs_up();
            this.videos.get(this.currentPosition).setIs_up(true);
            this.videos.get(this.currentPosition).setGood_count("" + ((TextUtils.isEmpty(this.videos.get(this.currentPosition).getGood_count()) ? 0 : Integer.valueOf(this.videos.get(this.currentPosition).getGood_count()).intValue()) + 1));
            View findViewByPosition2 = this.recyclerView.getLayoutManager().findViewByPosition(this.currentPosition);
            ImageView imageView2 = (ImageView) findViewByPosition2.findViewById(R.id.img_zan);
            TextView textView2 = (TextView) findViewByPosition2.findViewById(R.id.tv_zan_num);
            imageView2.setSelected(true);
            textView2.setText(this.videos.get(this.currentPosition).getGood_count());
            scheduleLike(this.videos.get(this.currentPosition).getId(), this.videos.get(this.currentPosition).getGame_alias(), true, 3);
        }
    }

    /**
     * The comment button passes true and the content text false, which sets the "show_keyboard"
     * extra for the topic detail screen.
     */
    private void openTopicDetail(boolean showKeyboard) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", this.videos.get(this.currentPosition).getId());
        bundle.putString("game_alias", this.videos.get(this.currentPosition).getGame_alias());
        bundle.putBoolean("show_keyboard", showKeyboard);
        RouterUtil.navigate(this, RouterConfig.routerHostMoments, "/topicDetail", bundle);
    }

    /**
     * Handles the back button, the title bar (user profile) and the no-network retry by view id.
     */
    private View.OnClickListener topBarClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view.getId() == R.id.iv_back) {
                VideoListPlayActivity.this.onBackPressed();
            } else if (view.getId() == R.id.ll_title) {
                VideoListPlayActivity.this.openUserProfile();
            } else if (view.getId() == R.id.tv_no_network) {
                VideoListPlayActivity.this.loadVideos();
            }
        }
    };
    /**
     * One listener serves both the per-item buttons and the overlay controls. Ids not listed are
     * ignored.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view.getId() == R.id.img_play_switch) {
                VideoListPlayActivity.this.togglePlay();
            } else if (view.getId() == R.id.img_voice_switch) {
                VideoListPlayActivity.this.toggleMute();
            } else if (view.getId() == R.id.img_video_stop) {
                VideoListPlayActivity.this.playCurrentVideo();
            } else if (view.getId() == R.id.ll_collect) {
                VideoListPlayActivity.this.toggleCollect();
            } else if (view.getId() == R.id.ll_share) {
                VideoListPlayActivity.this.showShareMenu();
            } else if (view.getId() == R.id.ll_zan) {
                VideoListPlayActivity.this.toggleLike();
            } else if (view.getId() == R.id.ll_pl) {
                VideoListPlayActivity.this.openTopicDetail(true);
            } else if (view.getId() == R.id.tv_text) {
                VideoListPlayActivity.this.openTopicDetail(false);
            } else if (view.getId() == R.id.view_hide_flag) {
                VideoListPlayActivity.this.toggleControls();
            }
        }
    };

    // A horizontal swipe while playing seeks relative to the screen width.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first through super. Returning true always reports the event as
        // consumed.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        // The seek bar progress at touch-down is the base for the seek.
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = ev.getX();
            this.downY = ev.getY();
            this.downProgress = this.progressBar.getProgress();
        } else if (action == MotionEvent.ACTION_UP) {
            this.upX = ev.getX();
            this.upY = ev.getY();
            try {
                // Only a mostly horizontal swipe during playback seeks. With screenWidth 1080 and
                // downProgress 40, a 270-px swipe right gives 40 + 270*100/1080 = 65, which seeks
                // to 65% of video_length. A 540-px swipe left gives -10, which seeks to 0. An
                // unparseable length throws and the catch skips the seek.
                float deltaX = this.upX - this.downX;
                if (PlayerManager.getInstance().isPlaying()) {
                    if (Math.abs(deltaX) > Math.abs(this.upY - this.downY)) {
                        if (deltaX < 0.0f) {
                            float percent = ((float) this.downProgress) - ((Math.abs(deltaX) * 100.0f) / ((float) this.screenWidth));
                            if (percent <= 0.0f) {
                                PlayerManager.getInstance().seekTo(0);
                            } else {
                                PlayerManager.getInstance().seekTo((int) ((percent * Float.parseFloat(this.videos.get(this.currentPosition).getResource_list().get(0).getVideo_length())) / 100.0f));
                            }
                        } else {
                            float videoLength = Float.parseFloat(this.videos.get(this.currentPosition).getResource_list().get(0).getVideo_length());
                            float percent = ((float) this.downProgress) + ((Math.abs(deltaX) * 100.0f) / ((float) this.screenWidth));
                            // Percentages at or above 100 seek to the full length rather than past
                            // it.
                            if (percent >= 100.0f) {
                                PlayerManager.getInstance().seekTo((int) videoLength);
                            } else {
                                PlayerManager.getInstance().seekTo((int) ((percent * videoLength) / 100.0f));
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * The left button is the confirm action. DeleteConfirmListener receives the dialog so it can
     * close it.
     */
    public void showDeleteDialog() {
        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("确定要删除这条动态吗？");
        dialog.setLeftButtonMessage("确定删除");
        dialog.setRightButtonMessage("取消");
        dialog.setLeftClickListener(new DeleteConfirmListener(this, dialog));
        dialog.showStyleDialog(this);
    }

    /**
     * Reached from the delete confirmation. The result arrives on the main thread in
     * DeleteTopicConsumer and any error goes to DeleteTopicErrorConsumer.
     */
    final void deleteTopic() {
        // Deletes the topic of the video at currentPosition.
        this.disposables.add(MomentsNetModel.INSTANCE.deleteTopic(this.videos.get(this.currentPosition).getId(), this.videos.get(this.currentPosition).getGame_alias()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteTopicConsumer(this), new DeleteTopicErrorConsumer(this)));
    }
}
