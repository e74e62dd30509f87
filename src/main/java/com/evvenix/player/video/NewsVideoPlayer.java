/*
 * Embeds a video player for a list of news items. setNewsData makes the first item current, builds
 * tabs for switching items and starts loading. Items whose use_backend_url is "0" are parsed
 * asynchronously by VideoParserManager, which answers through onResult or error. Items flagged "1"
 * build quality models straight from their sd, hd and shd URLs. Both paths end in startPlayback,
 * which runs only after resume() has set the resumed flag. The fields playUrl, quality, headers,
 * qualityModels, requesting and playRequested carry state between these steps, and initWqPlayer
 * creates the FullscreenController once.
 */
package com.evvenix.player.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvenix.parser.VideoParseCallback;
import com.evvenix.parser.VideoParserManager;
import com.evvenix.parser.entity.VideoData;
import com.evvenix.player.HorizontalListView;
import com.evvenix.player.adapter.NewsVideoTabAdapter;
import com.evvenix.player.control.FullscreenController;
import com.evvenix.player.control.PlaySettings;
import com.evvenix.player.listener.PlayerControlListener;
import com.evvenix.player.model.NewsVideosBean;
import com.evvenix.player.model.QualityContast;
import com.evvenix.player.model.VideoQualityModel;
import com.evvenix.player.model.VideoUrlsBean;
import com.evvenix.player.model.WQVideoModel;
import com.bumptech.glide.Glide;
import com.ijkplayer.R;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsVideoPlayer extends FrameLayout implements VideoParseCallback {
    private ArrayList<NewsVideosBean> newsList;
    private NewsVideosBean currentNews;
    private VideoData videoData;
    private List<VideoQualityModel> qualityModels;
    private HashMap<String, String> headers;
    private String playUrl;
    private String quality;
    private String newsTag;
    private ImageView coverImage;
    private ImageView centerPlayButton;
    /**
     * Quality keys in sd, hd, shd order, filled by setNewsData. selectBackendPlayUrl relies on
     * index i here matching index i in its own URL list.
     */
    private List<String> qualityNames = new ArrayList<>();
    private boolean receiverRegistered;
    /**
     * Captured once, at construction, from BaseActivity.currentActivity. Receiver registration and
     * the wifi checks use this activity.
     */
    Activity activity = BaseActivity.currentActivity;
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * True while a client-side parse is in flight, so startPlayer does not start a second one.
     * onResult and error reset it.
     */
    private boolean requesting;
    /**
     * Set by requestPlay. It lets onResult start playback even when not on wifi.
     */
    private boolean playRequested;

    /**
     * Set by resume and cleared by pause and stop. startPlayback does nothing while it is false.
     */
    private boolean resumed;
    StandardVideoPlayer videoPlayer;
    private FrameLayout videoRoot;
    HorizontalListView videoTabList;
    View topMenuView;

    FullscreenController wqPlayer;
    PlayerControlListener statusCallBack;


    /**
     * Walks the parsed quality list from last to first and takes the first line's URL, headers and
     * quality from each non-null entry. On a high-speed network it stops at the last non-null
     * entry. Otherwise it keeps overwriting and ends on the first one. Example: with [sd, hd, shd]
     * it picks shd on a fast network and sd otherwise. Each entry must have at least one line URL,
     * because get(0) is read directly.
     */
    private void autoSelectClientPlayUrl() {

        if (qualityModels == null) {
            return;
        }
        Logger.log("NewsVideoPlayer", " autoSelClientPlayUrl() defQuality" + PlaySettings.getQuality());
        if (qualityModels.size() <= 0) {
            return;
        }
        for (int i = qualityModels.size() - 1; i >= 0; i--) {
            if (qualityModels.get(i) != null) {
                VideoQualityModel videoQualityModel = qualityModels.get(i);

                WQVideoModel videoModel = videoQualityModel.getVideoLineUrls().get(0);

                playUrl = videoModel.getUrl();
                headers = (HashMap<String, String>) videoModel.getHeader();
                quality = videoQualityModel.getQuality();

                if (NetworkUtil2.isHighSpeedNetwork(BaseApplication.appContext)) {
                    break;
                }
            }
        }
    }

    /**
     * Applies the same rule to the item's sd, hd and shd URLs, skipping empty ones. A fast network
     * keeps the highest non-empty URL, any other keeps the lowest. Example: with sd empty and hd
     * and shd set, it gives shd when fast and hd otherwise. If all three are empty, playUrl and
     * quality keep their earlier values.
     */
    private void selectBackendPlayUrl() {
        List<String> urls = new ArrayList<>();
        String sd = currentNews.getVideo_urls().getSd();
        String hd = currentNews.getVideo_urls().getHd();
        String shd = currentNews.getVideo_urls().getShd();
        urls.add(sd);
        urls.add(hd);
        urls.add(shd);

        for (int i = urls.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(urls.get(i))) {
                playUrl = urls.get(i);
                quality = qualityNames.get(i);

                if (NetworkUtil2.isHighSpeedNetwork(BaseApplication.appContext)) {
                    break;
                }
            }
        }
    }

    /**
     * Runs when the user switches tabs. It drops the previous item's qualities, headers, URL and
     * parse result so that startPlayer selects afresh for the new currentNews.
     */
    private void resetPlayState() {

        if (qualityModels != null) {
            qualityModels.clear();
        }
        if (headers != null) {
            headers.clear();
        }
        playUrl = null;
        videoData = null;
        videoPlayer.showLoading();

        startPlayer();
    }

    public NewsVideoPlayer(Context context) {
        super(context);
        initViews();
    }

    public NewsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewsVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Loads the current item's cover. The tab strip is shown only when there are two or more
     * items. Tapping another item makes it current and restarts loading through resetPlayState.
     */
    private void setupVideoTabs() {
        Glide.with(getContext()).load(currentNews.getImage_url()).into(coverImage);
        if (newsList.size() > 1) {
            final NewsVideoTabAdapter adapter = new NewsVideoTabAdapter(getContext());
            videoTabList = findViewById(R.id.video_tab);
            videoTabList.setAdapter(adapter);
            videoTabList.setVisibility(View.VISIBLE);
            adapter.setBeans(newsList);
            videoTabList.setOnItemClickListener((parent, view, position, itemId) -> {
                NewsVideosBean bean = adapter.getItem(position);
                if (bean != null) {
                    // A tap is ignored when the tapped bean's id equals what indexOfBean returns
                    // for the current item.
                    if (bean.getId().equals(adapter.indexOfBean(currentNews))) {
                        return;
                    }
                    currentNews = bean;
                    adapter.setSelectedBean(currentNews);
                    resetPlayState();
                }
            });
            adapter.setSelectedBean(currentNews);
        }
    }

    /**
     * Inflates the layout without attaching it, looks up the cover, play button, root and player,
     * then adds the layout here. The play button calls requestPlay, then hides itself and the
     * cover.
     */
    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.news_detail_video_layout, this, false);
        coverImage = contentView.findViewById(R.id.cover);
        centerPlayButton = contentView.findViewById(R.id.center_play);

        centerPlayButton.setOnClickListener(v -> {

            requestPlay();

            centerPlayButton.setVisibility(GONE);
            coverImage.setVisibility(View.GONE);
        });

        videoRoot = contentView.findViewById(R.id.video_root);
        videoPlayer = contentView.findViewById(R.id.video_player);

        addView(contentView);

    }

    /**
     * Creates the FullscreenController at most once; later calls return at once. On wifi it also
     * switches the UI to loading and calls statusCallBack.onBackPressed before the controller is
     * built.
     */
    private void initWqPlayer() {
        if (wqPlayer != null) {
            return;
        }
        if (NetworkUtil2.isWifi(activity)) {
            videoPlayer.showLoading();
            centerPlayButton.setVisibility(GONE);
            coverImage.setVisibility(View.GONE);
            if (statusCallBack != null) {
                statusCallBack.onBackPressed();
            }
        }

        Logger.log("NewsVideoPlayer", " initWqPlayer " + playUrl);
        wqPlayer = new FullscreenController(BaseActivity.currentActivity, videoPlayer);
        // The orientation sensor starts off. The lock listener below turns it on only while the
        // screen is unlocked.
        wqPlayer.setSensorEnabled(false);

        videoPlayer.setIsTouchWiget(true);

        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        boolean isLive = "1".equals(currentNews.isIs_live());
        videoPlayer.setIsLive(isLive);
        // Going fullscreen hides the tab strip, stretches the video root, toggles through the
        // controller and then creates the fullscreen copy of the player.
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {

            if (videoTabList != null) {
                videoTabList.setVisibility(GONE);
            }
            setFullscreenLayout();
            wqPlayer.toggleFullscreen();
            videoPlayer.createFullscreenCopy(BaseActivity.currentActivity, true, true);
        });

        videoPlayer.setLockClickListener((view, lock) -> {
            if (wqPlayer != null) {
                wqPlayer.setSensorEnabled(!lock);
            }
        });

        videoPlayer.setStandardVideoAllCallBack(new NewsVideoPlayerListener(this));
    }

    /**
     * On wifi the controller is set up first. For "0" items an async parse starts, and its outcome
     * arrives in onResult or error. For "1" items on wifi, the URL and qualities are selected and
     * played at once; off wifi, loading goes through startPlayer. Any other flag value loads
     * nothing.
     */
    private void loadVideo() {
        // 加载视频 1.初始化播放器 2.加载选中tab的视频 start

        if (NetworkUtil2.isWifi(activity)) {
            initWqPlayer();
        }
        if ("0".equals(currentNews.getUse_backend_url())) {
            // 前端解析
            requesting = true;
            centerPlayButton.setVisibility(GONE);
            coverImage.setVisibility(View.GONE);
            videoPlayer.showLoading();
            VideoParserManager.getInstance().parseWithType(currentNews.getSource_url(), currentNews.isIs_live(), this);
        } else if ("1".equals(currentNews.getUse_backend_url())) {
            // 后端解析
            if (NetworkUtil2.isWifi(getContext())) {
                centerPlayButton.setVisibility(GONE);
                coverImage.setVisibility(GONE);
                videoPlayer.showLoading();
                selectBackendPlayUrl();
                buildQualityList();
                startPlayback();
            } else {
                centerPlayButton.setVisibility(GONE);
                coverImage.setVisibility(GONE);
                videoPlayer.showLoading();
                startPlayer();
            }
        }
        // 加载视频 2.加载选中tab的视频 end
    }

    /**
     * When the root already has layout params, they are replaced by new full-width, full-height
     * params.
     */
    private void setFullscreenLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoRoot.getLayoutParams();
        if (params == null) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        videoRoot.setLayoutParams(params);

    }

    /**
     * When the root already has layout params, they are replaced by full width and a 210 dp
     * height, the inline size.
     */
    final void setSmallLayout() {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoRoot.getLayoutParams();
        if (params == null) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtil2.getScreenHeight(getContext());
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil2.dpToPx(210f, getContext()));
        }
        videoRoot.setLayoutParams(params);
    }

    /**
     * Common entry point for playing the current item. Backend items rebuild their URL and
     * qualities, then play. Client items without qualities start a parse, unless one is running or
     * the cached VideoData is still valid, and then return; playback continues from onResult.
     * Unknown flags stop here.
     */
    final void startPlayer() {

        initWqPlayer();
        if ("1".equals(currentNews.getUse_backend_url())) {
            selectBackendPlayUrl();
            buildQualityList();

        } else if ("0".equals(currentNews.getUse_backend_url())) {
            if (qualityModels == null || qualityModels.size() <= 0) {
                if (!requesting && !VideoParserManager.isCacheValid(videoData)) {
                    requesting = true;
                    VideoParserManager.getInstance().parseWithType(currentNews.getSource_url(), currentNews.isIs_live(), this);
                }
                return;
            } else {
                autoSelectClientPlayUrl();
            }
        } else {
            return;
        }

        startPlayback();
    }


    /**
     * Builds a single-line quality entry for "sd", "hd" or "shd". It copies the matching URL, and
     * the matching size when sizes exist. Any other key leaves the URL unset.
     */
    public VideoQualityModel createQualityModel(String quality, VideoUrlsBean videoUrls, NewsVideosBean.VideoSizesBean videoSizes) {


        VideoQualityModel model = new VideoQualityModel(quality);

        ArrayList<WQVideoModel> videoModels = new ArrayList<>();

        WQVideoModel model1 = new WQVideoModel();
        switch (quality) {
            case "sd":
                model1.setUrl(videoUrls.getSd());
                if (videoSizes != null) {
                    model1.setmSize(videoSizes.getSd());
                }
                break;
            case "hd":
                model1.setUrl(videoUrls.getHd());
                if (videoSizes != null) {
                    model1.setmSize(videoSizes.getHd());
                }
                break;
            case "shd":
                model1.setUrl(videoUrls.getShd());
                if (videoSizes != null) {
                    model1.setmSize(videoSizes.getShd());
                }
                break;
        }

        model1.setTitle("线路1");
        videoModels.add(model1);

        model.setVideoLineUrls(videoModels);

        return model;
    }

    /**
     * Rebuilds qualityModels in sd, hd, shd order, skipping empty URLs. A list left over from an
     * earlier call is cleared in place rather than replaced.
     */
    public void buildQualityList() {
        if (qualityModels == null) {
            qualityModels = new ArrayList<>();
        } else {
            qualityModels.clear();
        }
        if (!TextUtils.isEmpty(currentNews.getVideo_urls().getSd())) {
            qualityModels.add(createQualityModel(QualityContast.QUALITY_SD, currentNews.getVideo_urls(), currentNews.getVideo_sizes()));
        }
        if (!TextUtils.isEmpty(currentNews.getVideo_urls().getHd())) {
            qualityModels.add(createQualityModel(QualityContast.QUALITY_HD, currentNews.getVideo_urls(), currentNews.getVideo_sizes()));
        }
        if (!TextUtils.isEmpty(currentNews.getVideo_urls().getShd())) {
            qualityModels.add(createQualityModel(QualityContast.QUALITY_SHD, currentNews.getVideo_urls(), currentNews.getVideo_sizes()));
        }
    }

    /**
     * Parse callback that stores the result and its quality list. If play was requested, or the
     * device is on wifi, it picks a URL and plays. Otherwise requestPlay marks play as requested
     * and runs startPlayer, which now finds the qualities and plays. A null list makes
     * autoSelectClientPlayUrl return without choosing.
     */
    @Override
    public void onResult(VideoData videoData) {
        requesting = false;

        this.videoData = videoData;
        this.qualityModels = this.videoData.getList();

        if (playRequested || NetworkUtil2.isWifi(getContext())) {
            centerPlayButton.setVisibility(GONE);
            coverImage.setVisibility(View.GONE);
            autoSelectClientPlayUrl();
            startPlayback();
        } else {
            requestPlay();
        }

    }

    /**
     * Ignores an empty list. The first item becomes current. Live items ("1") mark the player as
     * live, and recorded ones pass it their sd size. Then the tabs are built and loading starts.
     */
    public void setNewsData(ArrayList<NewsVideosBean> newsList, String newsTag) {
        if (newsList.size() <= 0) {
            return;
        }

        this.qualityNames.clear();
        this.qualityNames.add(QualityContast.QUALITY_SD);
        this.qualityNames.add(QualityContast.QUALITY_HD);
        this.qualityNames.add(QualityContast.QUALITY_SHD);
        this.newsList = newsList;
        this.currentNews = newsList.get(0);

        videoPlayer.setNews(true);
        if ("1".equals(currentNews.isIs_live())) {
            // 1 - 直播  0 - 录播
            videoPlayer.setIsLive(true);
        } else {
            videoPlayer.setIsLive(false);
            if (currentNews != null && currentNews.getVideo_sizes() != null) {
                videoPlayer.setVideoSize(currentNews.getVideo_sizes().getSd());
            }
        }

        this.newsTag = newsTag;
        setupVideoTabs();
        loadVideo();

    }

    /**
     * Clearing resumed means a parse that finishes later will not start playback.
     */
    public void pause() {
        resumed = false;
        videoPlayer.pausePlayback();
    }

    public void release() {
        videoPlayer.releaseVideo();
    }

    /**
     * The flag keeps the receiver from being registered twice. It listens for connectivity and
     * phone-state broadcasts, and any exception from registration is swallowed.
     */
    protected void registerNetworkReceiver() {
        try {
            if (!receiverRegistered) {
                receiverRegistered = true;
                IntentFilter intent = new IntentFilter();
                intent.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
                intent.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                activity.registerReceiver(networkReceiver, intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Full teardown: stops listening for network changes, releases the video and sets the
     * use-network setting to false.
     */
    public void stop() {
        resumed = false;
        unregisterNetworkReceiver();
        videoPlayer.releaseVideo();
        PlaySettings.setUseNetwork(false);
    }

    /**
     * Clearing requesting lets a later startPlayer call begin a new parse.
     */
    @Override
    public void error(int code, String msg) {
        requesting = false;
        videoPlayer.showError();
    }

    /**
     * Only resumes the player and never calls startPlayback. So resumed must already be true when
     * loading reaches startPlayback, or the first start is skipped.
     */
    public void resume() {
        resumed = true;

        videoPlayer.resumePlayback();
    }

    /**
     * Does nothing unless resumed. It registers the network receiver, defaults headers to an empty
     * map and passes qualities when any exist. It then prepares the player, with the news tag as
     * extra data, and starts it as a first play.
     */
    public void startPlayback() {
        if (!resumed) {
            return;
        }
        registerNetworkReceiver();

        if (headers == null) {
            headers = new HashMap<>();
        }
        if (qualityModels != null && qualityModels.size() > 0) {
            videoPlayer.setVideoQualityModelList(qualityModels);
        }
        videoPlayer.onPrepareDisplay(playUrl, currentNews.getSource_url(), headers, new Object[]{newsTag});
        videoPlayer.setCurrentPlayQuality(quality);
        // 标志第一次播放
        videoPlayer.setFirstPlay(true);
        videoPlayer.startPlayLogic();
    }

    /**
     * When no URL is set, takes the URL, quality and headers from the first line of the first
     * quality entry. A null first line leaves them unchanged. qualityModels must be non-null here.
     */
    public void getTopUrl() {

        if (TextUtils.isEmpty(playUrl) && qualityModels.size() > 0 && qualityModels.get(0) != null && qualityModels.get(0).getVideoLineUrls() != null) {
            WQVideoModel videoModel = qualityModels.get(0).getVideoLineUrls().get(0);
            if (videoModel == null) {
                return;
            }
            playUrl = videoModel.getUrl();
            quality = qualityModels.get(0).getQuality();
            headers = (HashMap<String, String>) videoModel.getHeader();
        }

    }

    /**
     * Unregisters only if a registration was recorded, and swallows any exception.
     */
    protected void unregisterNetworkReceiver() {
        try {
            if (receiverRegistered) {
                activity.unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * With no current item, it only shows an error. Otherwise it marks play as requested, hides
     * the play button, shows loading and runs startPlayer.
     */
    public void requestPlay() {
        if (currentNews == null) {
            videoPlayer.showError();
            return;
        }

        playRequested = true;
        centerPlayButton.setVisibility(GONE);

        videoPlayer.showLoading();
        startPlayer();

    }

    public void setNewsPlayerStatusCallBack(PlayerControlListener callBack) {
        this.statusCallBack = callBack;
    }

    public void setTopMenuView(View menuView) {
        this.topMenuView = menuView;
    }
}
