/*
 * Runs one shared inline player on top of the singleton WQVideoManager: play puts a fresh texture
 * view into the attached container and starts loading, the manager's callbacks flip the prepared
 * flag and are relayed to the optional listeners, and a main-thread task mirrors the position onto
 * a seek bar. attachContainer must come before play, and the active, enabled and autoPlay flags
 * gate whether loading or starting happens. Ownership of the shared manager is tracked by
 * comparing its primary listener with this instance, so stop, setMute and surface teardown leave
 * another owner's playback alone.
 */
package com.evvenix.player.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evvenix.player.WQTextureView;
import com.evvenix.player.WQVideoManager;
import com.evvenix.player.listener.PlaybackListener;
import com.evvenix.player.listener.PlayerCallback;
import com.evvenix.player.listener.PlayerEventListener;

import java.util.HashMap;

/**
 * 列表、圈子里的共用播放器：把画面放进调用方给的容器里播放，同一时间只播一个。
 * 播放交给 WQVideoManager；状态回调原样转给 statusListener。
 */
public class PlayerManager implements PlaybackListener, TextureView.SurfaceTextureListener {
    private static PlayerManager instance;

    private ViewGroup container;
    private WQTextureView textureView;
    private String url;
    private boolean mute;
    private boolean prepared;
    /**
     * 所在页面是否在前台；不在前台时准备好了也不开始播放
     */
    private boolean active = true;
    /**
     * 关闭后 play 不再播放
     */
    private boolean enabled = true;
    private boolean autoPlay = true;
    private PlayerCallback playerCallback;
    private PlayerEventListener eventListener;
    private PlaybackListener statusListener;
    private SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper every 500 ms while prepared; once stop or an error clears prepared,
     * the next run does not repost and the loop ends.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null && isPlaying()) {
                long duration = WQVideoManager.getInstance().getMediaPlayer().getDuration();
                long position = WQVideoManager.getInstance().getMediaPlayer().getCurrentPosition();
                // Progress is a percentage: position 50000 of duration 200000 gives 25, and a zero
                // or negative duration gives 0.
                seekBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
            }
            if (prepared) {
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Created lazily under the class lock, so concurrent first calls still get a single instance.
     */
    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    public void play(String url) {
        // Without a container there is nowhere to put the video, so the call is ignored and the
        // previous url is kept.
        if (!enabled || container == null) {
            return;
        }
        this.url = url;
        prepared = false;
        // Only one texture view exists at a time; the old one is detached from whichever parent
        // holds it before a new one is created.
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = new WQTextureView(container.getContext());
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registering as primary listener before play makes the manager's callbacks reach this
        // instance and marks it as the owner checked in stop, setMute and surface teardown.
        WQVideoManager.getInstance().setPrimaryListener(this);
        WQVideoManager.getInstance().setMuted(mute);
        WQVideoManager.getInstance().play(container.getContext(), url, url, new HashMap<String, String>(), false, 1);
    }

    public void pause() {
        if (isPlaying()) {
            WQVideoManager.getInstance().getMediaPlayer().pause();
        }
    }

    public void resume() {
        // Only a prepared player on an active page that is not already playing is started.
        if (prepared && active && !isPlaying()) {
            WQVideoManager.getInstance().getMediaPlayer().start();
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            WQVideoManager.getInstance().getMediaPlayer().seekTo(position);
        }
    }

    public void stop() {
        prepared = false;
        // The shared manager is stopped only while this instance still owns it, so a player that
        // has since taken it over keeps playing.
        if (WQVideoManager.getInstance().getPrimaryListener() == this) {
            WQVideoManager.getInstance().setPrimaryListener(null);
            WQVideoManager.getInstance().stop();
        }
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        // Clearing the field means the next play builds a fresh view rather than reusing this one.
        textureView = null;
    }

    public void release() {
        stop();
        container = null;
    }

    public boolean isPlaying() {
        // Returns false until onPlay sets prepared, so the media player is not queried before
        // preparation.
        return prepared && WQVideoManager.getInstance().getMediaPlayer().isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        // The flag is always stored and is applied by the next play; it reaches the manager now
        // only while this instance owns it.
        if (WQVideoManager.getInstance().getPrimaryListener() == this) {
            WQVideoManager.getInstance().setMuted(mute);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setEventListener(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setStatusListener(PlaybackListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    // WQVideoManager 的回调

    /**
     * 准备完成
     */
    @Override
    public void onPlay() {
        prepared = true;
        // When the page is inactive or autoPlay is off, the video stays prepared but not started,
        // and resume can start it later.
        if (active && autoPlay) {
            WQVideoManager.getInstance().getMediaPlayer().start();
        }
        // Removing before posting keeps a single progress loop even if preparation is reported
        // twice.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (eventListener != null) {
            eventListener.onPrepared();
        }
        if (statusListener != null) {
            statusListener.onPlay();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (seekBar != null) {
            // The manager's progress value drives the seek bar's secondary track, not its main
            // progress.
            seekBar.setSecondaryProgress(progress);
        }
        if (statusListener != null) {
            statusListener.onProgress(progress);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (statusListener != null) {
            statusListener.onSizeChanged(width, height);
        }
    }

    /**
     * 播放完成
     */
    @Override
    public void onPause() {
        if (playerCallback != null) {
            playerCallback.onAutoComplete(url);
        }
        if (statusListener != null) {
            statusListener.onPause();
        }
    }

    /**
     * 播放出错
     */
    @Override
    public void onSeek(int currentPosition, int total) {
        // Clearing prepared ends the progress loop and makes resume, seekTo and isPlaying inert
        // until the next preparation.
        prepared = false;
        if (playerCallback != null) {
            playerCallback.onPlayerError(url);
        }
        if (statusListener != null) {
            statusListener.onSeek(currentPosition, total);
        }
    }

    @Override
    public void onError() {
        if (statusListener != null) {
            statusListener.onError();
        }
    }

    @Override
    public void onReset() {
        if (textureView != null) {
            textureView.requestLayout();
        }
        if (statusListener != null) {
            statusListener.onReset();
        }
    }

    @Override
    public void onCompletion() {
        if (statusListener != null) {
            statusListener.onCompletion();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The new texture is wrapped in a Surface and handed to the shared manager for rendering.
        WQVideoManager.getInstance().setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The surface is cleared only while this instance owns the manager; returning true lets
        // the TextureView release the texture itself.
        if (WQVideoManager.getInstance().getPrimaryListener() == this) {
            WQVideoManager.getInstance().setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
