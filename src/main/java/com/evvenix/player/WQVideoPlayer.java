/*
 * Abstract video player view: it inflates the subclass layout, tracks a numeric play state and
 * drives the shared WQVideoManager, which calls back through the PlaybackListener methods.
 * startPlayLogic adds a fresh TextureView, makes this player the manager's primary listener and
 * opens the URL in state 1; onPlay then starts the media player only if the state is still 1.
 * State changes here go through setStateAndUi, which runs a 300 ms progress timer in states 2, 3
 * and 5 and stops it otherwise. Touches on the surface become seek, volume or brightness gestures,
 * and the seek bar seeks by percent of duration.
 */
package com.evvenix.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.player.control.PlaySettings;
import com.evvenix.player.control.VisibilityHelper;
import com.evvenix.player.listener.PlaybackListener;
import com.evvenix.player.video.WQBaseVideoPlayer;
import com.ijkplayer.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器核心：状态、界面控件、手势（横向拖动调进度，右半边竖向调音量，左半边竖向调亮度）和进度更新。
 * 播放交给 WQVideoManager，本类是它的 PlaybackListener。
 * 状态：0 未播放，1 准备中，2 播放中，3 缓冲中，5 暂停，6 播放完成，7 出错
 */
public abstract class WQVideoPlayer extends WQBaseVideoPlayer implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener, PlaybackListener {

    public Context context;
    public int currentState = 0;
    protected int lastState = -1;
    /**
     * True from onPlay until a restart, release or error; seeking by bar or gesture needs it.
     */
    protected boolean isPrepared;
    protected boolean isVideoReady;
    protected boolean isBufferingPaused;
    protected boolean isInitialized;
    protected boolean isLive;
    protected boolean touchWidget = true;
    protected boolean autoRotate = true;
    protected boolean needWifiCheck = true;
    protected boolean isSmallScreen;
    public boolean hideKey = true;
    public boolean hideKeyInFullscreen = true;
    protected int rotation;
    protected String sourceUrl;
    /**
     * Replaced wholesale by onPrepareDisplay; a null map there becomes an empty one.
     */
    public HashMap<String, String> headers = new HashMap<>();
    protected Object[] objects;

    protected WQTextureView textureView;
    protected WQImageCover coverView;
    protected Bitmap thumbBitmap;
    protected ViewGroup surfaceContainer;
    protected ViewGroup topControlLayout;
    protected ViewGroup bottomControlLayout;
    protected ViewGroup centerControlLayout;
    protected ViewGroup errorLayout;
    protected ViewGroup smallScreenLayout;
    protected ImageView smallScreenButton;
    protected ImageView failBackButton;
    protected SeekBar bottomSeekBar;
    protected TextView currentTimeView;
    protected TextView totalTimeView;
    protected TextView timeTextView;

    protected AudioManager audioManager;
    protected float brightness;
    Handler handler = new Handler();
    /**
     * One instance kept so abandonAudioFocus releases the same listener that requestAudioFocus
     * registered.
     */
    private final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    private Timer progressTimer;

    /**
     * While true the timer leaves the seek bar thumb alone.
     */
    protected boolean isUserSeeking;
    public boolean isTouchSeeking;
    public boolean isTouchDragging;
    public boolean isTouchHold;
    /**
     * Target time in ms of a horizontal swipe, applied when the finger lifts.
     */
    protected int seekPosition;
    /**
     * downX through downBrightness are captured at the start of a touch so each move is measured
     * against them.
     */
    private float downX;
    private float downY;
    private int downPosition;
    private int downVolume;
    private float downBrightness;

    public WQVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public WQVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Runs from the constructor, before subclass fields are initialized, so a subclass
        // getLayoutId must not depend on its own fields.
        initViews(context);
    }

    public abstract int getLayoutId();

    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        // The layout must contain surface_container, progress and layout_error, which get
        // listeners right below; if one is missing those calls throw NullPointerException.
        surfaceContainer = findViewById(R.id.surface_container);
        topControlLayout = findViewById(R.id.layout_top);
        bottomControlLayout = findViewById(R.id.layout_bottom);
        centerControlLayout = findViewById(R.id.layout_center);
        errorLayout = findViewById(R.id.layout_error);
        smallScreenLayout = findViewById(R.id.layout_small);
        smallScreenButton = findViewById(R.id.small_close);
        failBackButton = findViewById(R.id.fail_back);
        exitButton = findViewById(R.id.back);
        fullscreenButton = findViewById(R.id.fullscreen);
        bottomSeekBar = findViewById(R.id.progress);
        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        timeTextView = findViewById(R.id.time);
        surfaceContainer.setOnClickListener(this);
        surfaceContainer.setOnTouchListener(this);
        bottomSeekBar.setOnSeekBarChangeListener(this);
        // The seek bar shares onTouch, which returns false for any view but the surface, so the
        // bar still handles its own drags.
        bottomSeekBar.setOnTouchListener(this);
        errorLayout.setOnClickListener(this);
    }

    public ImageView getFailBack() {
        return failBackButton;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setRotateViewAuto(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * 本地播放器不做移动网络提醒
     */
    public void setLocalPlayer(boolean local) {
        needWifiCheck = !local;
    }

    public void setVideoAllCallBack(com.evvenix.player.listener.PlayerCallback callBack) {
        this.videoAllCallBack = callBack;
    }

    /**
     * 设置播放地址，sourceUrl 为视频来源页；返回 false 表示地址为空
     */
    public boolean onPrepareDisplay(String url, String sourceUrl, HashMap mapHeadData, Object... objects) {
        // An empty URL leaves the previous url, headers and extras in place.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        this.url = url;
        this.sourceUrl = sourceUrl;
        this.headers = mapHeadData == null ? new HashMap<String, String>() : mapHeadData;
        this.objects = objects;
        // State 0 only resets the UI; nothing opens until startPlayLogic.
        setStateAndUi(0);
        return true;
    }

    /**
     * 开始播放：交给 WQVideoManager 打开地址，准备好后回调 onPlay
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        isPrepared = false;
        isVideoReady = false;
        // A new TextureView each start; its SurfaceTexture reaches the manager through
        // onSurfaceTextureAvailable.
        addTextureView();
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Claimed before play so that callbacks for this URL come to this player.
        WQVideoManager.getInstance().setPrimaryListener(this);
        WQVideoManager.getInstance().play(context, url, sourceUrl, headers, false, 1);
        // onPlay starts playback only while the state is still 1, so a release before preparation
        // finishes keeps it stopped.
        setStateAndUi(1);
    }

    /**
     * 回到未播放状态，下一次点击播放重新打开地址
     */
    protected void resetPlaybackState() {
        isPrepared = false;
        isVideoReady = false;
        setStateAndUi(0);
    }

    public void releaseVideo() {
        // Only the primary listener stops the manager, so releasing a player that lost that role
        // leaves the manager running for the one that holds it.
        if (WQVideoManager.getInstance().getPrimaryListener() == this) {
            WQVideoManager.getInstance().setPrimaryListener(null);
            WQVideoManager.getInstance().stop();
        }
        audioManager.abandonAudioFocus(audioFocusListener);
        isPrepared = false;
        if (surfaceContainer != null) {
            surfaceContainer.removeAllViews();
        }
        setStateAndUi(0);
    }

    public void pausePlayback() {
        // Only from state 2; buffering (3) is not paused here.
        if (currentState == 2) {
            WQVideoManager.getInstance().getMediaPlayer().pause();
            setStateAndUi(5);
        }
    }

    public void resumePlayback() {
        if (currentState == 5) {
            WQVideoManager.getInstance().getMediaPlayer().start();
            setStateAndUi(2);
        }
    }

    /**
     * State 1 is ignored so repeated taps during preparation do not reopen; any state other than
     * 1, 2 or 5, such as 0, 3, 6 or 7, opens the URL again.
     */
    public void onClickStartIcon() {
        if (currentState == 2) {
            pausePlayback();
        } else if (currentState == 5) {
            resumePlayback();
        } else if (currentState != 1) {
            startPlayLogic();
        }
    }

    public int getDuration() {
        // Any failure reads as 0; the percent maths checks for 0 before dividing.
        try {
            return (int) WQVideoManager.getInstance().getMediaPlayer().getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getCurrentPositionWhenPlaying() {
        // Position is only read in playing, paused and buffering states; elsewhere 0.
        if (currentState == 2 || currentState == 5 || currentState == 3) {
            try {
                return (int) WQVideoManager.getInstance().getMediaPlayer().getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    protected boolean isPlayerReady() {
        return isPrepared;
    }

    public void setStateAndUi(int state) {
        currentState = state;
        if (state == 2 || state == 5 || state == 3) {
            startProgressTimer();
        } else {
            cancelProgressTimer();
        }
        // States 0 and 6 put the bar and current time back to zero.
        if (state == 0 || state == 6) {
            resetProgress();
        }
        // The cover is hidden in every state but 5, so a cover shown by updateThumbImage lasts
        // only while paused.
        if (coverView != null && state != 5) {
            coverView.setVisibility(GONE);
        }
    }

    private void addTextureView() {
        surfaceContainer.removeAllViews();
        textureView = new WQTextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureView.setRotation(rotation);
        surfaceContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        // Added after the texture view, so the cover draws on top of the video.
        coverView = new WQImageCover(getContext());
        coverView.setVisibility(GONE);
        surfaceContainer.addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
    }

    /**
     * 暂停时用截下的画面盖住视频
     */
    protected void updateThumbImage() {
        if (coverView != null && thumbBitmap != null) {
            coverView.setImageBitmap(thumbBitmap);
            coverView.setVisibility(VISIBLE);
        }
    }

    protected void hideTopUi() {
        if (!isFullscreen) {
            topControlLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void takeOver(WQBaseVideoPlayer from) {
        // from must be a WQVideoPlayer or this cast throws ClassCastException.
        WQVideoPlayer player = (WQVideoPlayer) from;
        url = player.url;
        sourceUrl = player.sourceUrl;
        headers = player.headers;
        objects = player.objects;
        qualityList = player.qualityList;
        isLive = player.isLive;
        isPrepared = player.isPrepared;
        isVideoReady = player.isVideoReady;
        // A new surface and the listener role are taken only if the old player had started; the
        // state is then replayed through setStateAndUi so timers and progress match.
        if (player.currentState != 0) {
            addTextureView();
            WQVideoManager.getInstance().setPrimaryListener(this);
        }
        setStateAndUi(player.currentState);
    }

    // 进度

    private void startProgressTimer() {
        // Cancelling first keeps at most one timer running.
        cancelProgressTimer();
        progressTimer = new Timer();
        // The Timer thread ticks every 300 ms starting now; ProgressUpdater posts the UI work to
        // the view's thread.
        progressTimer.schedule(new ProgressUpdater(this), 0, 300);
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    final void setTextAndProgress(int secProgress) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Percent of duration, computed in long so large positions do not overflow: 45,000 of
        // 180,000 ms gives 25.
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        updateProgressUi(progress, secProgress, position, duration);
    }

    protected void updateProgressUi(int progress, int secProgress, int currentTime, int totalTime) {
        if (!isUserSeeking) {
            bottomSeekBar.setProgress(progress);
        }
        // A non-positive buffer value leaves the previous secondary progress shown.
        if (secProgress > 0) {
            bottomSeekBar.setSecondaryProgress(secProgress);
        }
        currentTimeView.setText(VisibilityHelper.stringForTime(currentTime));
        totalTimeView.setText(VisibilityHelper.stringForTime(totalTime));
    }

    protected void resetProgress() {
        bottomSeekBar.setProgress(0);
        currentTimeView.setText(VisibilityHelper.stringForTime(0));
    }

    protected void resetSecondaryProgress() {
        bottomSeekBar.setSecondaryProgress(0);
    }

    /**
     * 用户拖动进度条：更新当前时间
     */
    protected void onSeekChanged(int progress, int secProgress) {
        // Percent back to ms for the label: 25 of a 180,000 ms video shows 45,000 ms.
        currentTimeView.setText(VisibilityHelper.stringForTime((int) ((long) progress * getDuration() / 100)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            onSeekChanged(progress, seekBar.getSecondaryProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isUserSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isUserSeeking = false;
        // Without a prepared, non-live video the drag only moves the bar.
        if (isPrepared && !isLive) {
            WQVideoManager.getInstance().getMediaPlayer().seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
    }

    static class ProgressUpdater extends TimerTask {
        final WQVideoPlayer player;

        ProgressUpdater(WQVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // TimerTask runs off the UI thread, so the update is posted to the view.
            player.post(new ProgressResetRunnable(this));
        }
    }

    // 手势

    /**
     * 不在全屏且关闭了手势时，触摸不做处理
     */
    protected boolean isInteractionBlocked() {
        return !isFullscreen && !touchWidget;
    }

    /**
     * 双击：播放/暂停
     */
    protected void handleSwipeGesture() {
        onClickStartIcon();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's own handling.
        if (v.getId() != R.id.surface_container || isInteractionBlocked()) {
            return false;
        }
        // Deltas are measured from the last ACTION_DOWN; on a new DOWN they are computed against
        // the old point and not used.
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isTouchSeeking = isTouchDragging = isTouchHold = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move must pass about a twentieth of the width, e.g. 55 px on a 1080 px view,
                // before a gesture is chosen.
                int threshold = getWidth() / 20 + 1;
                // The gesture kind is chosen once per touch; while none is set, each move checks
                // again.
                if (!isTouchSeeking && !isTouchDragging && !isTouchHold
                        && (Math.abs(deltaX) > threshold || Math.abs(deltaY) > threshold)) {
                    if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                        // A horizontal start when unprepared or live sets no flag, so a later
                        // vertical move can still become volume or brightness.
                        isTouchSeeking = isPrepared && !isLive;
                        downPosition = getCurrentPositionWhenPlaying();
                    } else if (downX > getWidth() / 2f) {
                        isTouchDragging = true;
                        downVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    } else if (context instanceof Activity) {
                        isTouchHold = true;
                        downBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
                        // A negative screenBrightness means the window follows the system setting;
                        // 0.5 is used as the starting point.
                        if (downBrightness < 0) {
                            downBrightness = 0.5f;
                        }
                    }
                }
                if (isTouchSeeking) {
                    int duration = getDuration();
                    // A full-width swipe spans the whole duration: width 1000, duration 600,000
                    // ms, deltaX 250 moves 150,000 ms; the result is clamped to 0..duration.
                    seekPosition = Math.max(0, Math.min(duration, downPosition + (int) (deltaX * duration / Math.max(1, getWidth()))));
                    showSeekDialog(deltaX, VisibilityHelper.stringForTime(seekPosition), seekPosition,
                            VisibilityHelper.stringForTime(duration), duration);
                } else if (isTouchDragging) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Swiping up raises volume and a third of the height spans the full range:
                    // height 600, max 15, deltaY -200 adds 15 steps, clamped to 0..max.
                    int volume = Math.max(0, Math.min(max, downVolume - (int) (deltaY * 3 * max / Math.max(1, getHeight()))));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    showVolumeDialog(-deltaY, max > 0 ? volume * 100 / max : 0);
                } else if (isTouchHold) {
                    WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
                    // Same one-third-of-height scale over 0..1; the 0.01 floor keeps the screen
                    // from being fully dark.
                    attributes.screenBrightness = Math.max(0.01f, Math.min(1f, downBrightness - deltaY * 3 / Math.max(1, getHeight())));
                    ((Activity) context).getWindow().setAttributes(attributes);
                    brightness = attributes.screenBrightness;
                    showBrightnessDialog(brightness);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean gesture = isTouchSeeking || isTouchDragging || isTouchHold;
                if (isTouchSeeking) {
                    // The swipe seek happens once on lift, not on each move.
                    WQVideoManager.getInstance().getMediaPlayer().seekTo(seekPosition);
                }
                isTouchSeeking = isTouchDragging = isTouchHold = false;
                if (gesture) {
                    // A finished gesture consumes the event so it is not also taken as a tap.
                    dismissDialogs();
                    return true;
                }
                break;
        }
        // True while a gesture is in progress, so the view's own handling does not also act on it.
        return isTouchSeeking || isTouchDragging || isTouchHold;
    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout retries from the start.
        if (v.getId() == R.id.layout_error) {
            startPlayLogic();
        }
    }

    public void onBackPressedCheck() {
        exitFullscreen();
    }

    /**
     * 手势提示框，由子类显示
     */
    protected void showBrightnessDialog(float percent) {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void showSeekDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    protected void dismissDialogs() {
    }

    protected void releaseVolumeDialog() {
    }

    protected void releaseProgressDialog() {
    }

    protected void releaseBrightnessDialog() {
    }

    // WQVideoManager 的回调

    /**
     * 准备完成：开始播放，回到上次记下的位置
     */
    @Override
    public void onPlay() {
        isPrepared = true;
        // isPrepared is recorded even when the state moved on, but playback starts only if still
        // preparing.
        if (currentState != 1) {
            return;
        }
        WQVideoManager.getInstance().getMediaPlayer().start();
        // A positive int stored under this url makes playback resume there.
        int position = PlaySettings.getIntSetting(url);
        if (position > 0) {
            WQVideoManager.getInstance().getMediaPlayer().seekTo(position);
        }
        setStateAndUi(2);
        if (videoAllCallBack != null) {
            // onPauseToggle is sent when playback starts.
            videoAllCallBack.onPauseToggle(url, objects);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Ignored until the player is past preparing.
        if (currentState != 0 && currentState != 1) {
            setTextAndProgress(progress);
        }
    }

    @Override
    public void onSizeChanged(int what, int extra) {
        onPlayerInfo(what, extra);
    }

    protected void onPlayerInfo(int what, int extra) {
    }

    /**
     * 播放完成
     */
    @Override
    public void onPause() {
        setStateAndUi(6);
        // Audio focus is given back once the video ends.
        audioManager.abandonAudioFocus(audioFocusListener);
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(url, objects);
        }
    }

    /**
     * 播放出错
     */
    @Override
    public void onSeek(int what, int extra) {
        // Clearing isPrepared blocks bar and swipe seeks until the video is opened again.
        isPrepared = false;
        setStateAndUi(7);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayerError(url, objects);
        }
    }

    /**
     * 拖动完成
     */
    @Override
    public void onError() {
        isVideoReady = true;
    }

    /**
     * 视频尺寸变化
     */
    @Override
    public void onReset() {
        isVideoReady = true;
        if (textureView != null) {
            textureView.requestLayout();
        }
    }

    /**
     * WQVideoManager 不发送此回调
     */
    @Override
    public void onCompletion() {
    }

    // 画面

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface wraps each texture the view makes available.
        WQVideoManager.getInstance().setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        WQVideoManager.getInstance().setSurface(null);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
