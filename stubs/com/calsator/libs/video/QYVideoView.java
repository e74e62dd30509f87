/*
 * Stand-in for the calsator ad SDK's video view (not in the tree). A FrameLayout with a cover
 * image and a TextureView, played by the tree's VideoPlayer (MediaPlayer on its own thread).
 * One view plays at a time (currentVideoView); the static calls act on it. Reports to the
 * VideoListener2 given to setUp: loaded/start, size, progress (percent, remaining s, total s),
 * pause, completion, error, and a tap on the view as onClick.
 */
package com.calsator.libs.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class QYVideoView extends FrameLayout {
    public static final String TAG = "QYVideoView";

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    /** The state AudioFocusListener pauses on a transient focus loss. */
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_COMPLETE = 7;
    public static final int STATE_ERROR = 8;

    public static QYVideoView currentVideoView;

    public int currentState = STATE_NORMAL;
    public int lastProgress;
    /** Toggles pause/resume when clicked (AudioFocusListener clicks it). */
    public View startButton;
    public TextureView textureView;

    String url;
    private VideoListener2 listener;
    private VideoPlayer player;
    private final ImageView coverView;
    private boolean soundOn = true;
    private Timer progressTimer;
    private AudioFocusListener audioFocusListener;

    public QYVideoView(Context context) {
        this(context, null);
    }

    public QYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new View(context);
        startButton.setVisibility(GONE);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == STATE_PLAYING) {
                    pauseSelf();
                } else if (currentState == STATE_PAUSE) {
                    resumeSelf();
                }
            }
        });
        addView(startButton, new LayoutParams(1, 1, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
    }

    /** The cover image (the SDK code spells it "Conver"). */
    public ImageView getConverView() {
        return coverView;
    }

    public void setUp(String url, VideoListener2 listener) {
        this.url = url;
        this.listener = listener;
    }

    public void startVideo() {
        if (url == null || url.length() == 0) {
            onError(0, 0);
            return;
        }
        if (currentVideoView != null && currentVideoView != this) {
            currentVideoView.releaseSelf();
        }
        releaseSelf();
        currentVideoView = this;
        requestAudioFocus();
        player = new VideoPlayer();
        player.videoView = this;
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(player);
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        currentState = STATE_PREPARING;
    }

    public void startPlay() {
        startVideo();
    }

    public void setSoundOn(boolean on) {
        soundOn = on;
        if (player != null) {
            float v = on ? 1f : 0f;
            player.setVolume(v, v);
        }
    }

    public void setSoundEnabled(boolean on) {
        setSoundOn(on);
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public long getCurrentPositionWhenPlaying() {
        if (player != null && (currentState == STATE_PLAYING || currentState == STATE_PAUSE)) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    // ---- from the tree's VideoPlayer tasks (main thread) ----

    public void onPrepared() {
        if (player == null) return;
        currentState = STATE_PLAYING;
        setSoundOn(soundOn);
        player.start();
        coverView.setVisibility(GONE);
        lastProgress = 0;
        startProgressTimer();
        if (listener != null) {
            listener.onVideoLoadSuccess();
            listener.onStart();
        }
    }

    public void setBufferProgress(int percent) {
    }

    public void onCompletion() {
        cancelProgressTimer();
        currentState = STATE_COMPLETE;
        if (listener != null) listener.onCompletion();
    }

    public void onError(int what, int extra) {
        cancelProgressTimer();
        currentState = STATE_ERROR;
        if (listener != null) listener.onError("video error what=" + what + " extra=" + extra);
    }

    public void onInfo(int what, int extra) {
    }

    public void onSeekComplete() {
    }

    public void onVideoSizeChanged(int width, int height) {
        if (listener != null) listener.onVideoSize(width, height);
    }

    /** From ProgressUpdateTask. */
    public void onProgressChanged(int progress, int remaining, int total) {
        if (listener != null) listener.onVideoProgress(progress, remaining, total);
    }

    // ---- the current view ----

    public static void pauseAll() {
        if (currentVideoView != null) currentVideoView.pauseSelf();
    }

    public static void pauseVideo() {
        pauseAll();
    }

    public static void resumeAll() {
        if (currentVideoView != null) currentVideoView.resumeSelf();
    }

    public static void resume() {
        resumeAll();
    }

    public static void releaseAll() {
        if (currentVideoView != null) currentVideoView.releaseSelf();
    }

    public static void releaseVideo() {
        releaseAll();
    }

    public static void releaseAllVideos() {
        releaseAll();
    }

    public static void release() {
        releaseAll();
    }

    /** There is no full-screen mode to leave. */
    public static void backPress() {
    }

    private void pauseSelf() {
        if (currentState != STATE_PLAYING || player == null) return;
        player.pause();
        currentState = STATE_PAUSE;
        if (listener != null) listener.onPause();
    }

    private void resumeSelf() {
        if (currentState != STATE_PAUSE || player == null) return;
        player.start();
        currentState = STATE_PLAYING;
        if (listener != null) listener.onStart();
    }

    private void releaseSelf() {
        cancelProgressTimer();
        if (player != null) {
            player.release();
            player.videoView = null;
            player = null;
        }
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
        coverView.setVisibility(VISIBLE);
        currentState = STATE_NORMAL;
        abandonAudioFocus();
        if (currentVideoView == this) currentVideoView = null;
    }

    private void startProgressTimer() {
        cancelProgressTimer();
        ProgressTimer task = new ProgressTimer();
        task.videoView = this;
        progressTimer = new Timer();
        progressTimer.schedule(task, 0, 300);
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void requestAudioFocus() {
        AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return;
        audioFocusListener = new AudioFocusListener();
        am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void abandonAudioFocus() {
        if (audioFocusListener == null) return;
        AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.abandonAudioFocus(audioFocusListener);
        audioFocusListener = null;
    }

    /** Posts the tree's ProgressUpdateTask to the view's thread every 300 ms. */
    public static class ProgressTimer extends TimerTask {
        QYVideoView videoView;

        @Override
        public void run() {
            QYVideoView v = videoView;
            if (v != null) v.post(new ProgressUpdateTask(this));
        }
    }
}
