/*
 * Wraps an Android MediaPlayer so that control commands run on a background HandlerThread and
 * listener callbacks are passed on through mainHandler. Start, pause, seek, volume and release
 * post tasks to handler, while the getters read mediaPlayer directly and return 0 or false when it
 * is null. Playback begins when the TextureView's surface first becomes available. The surface is
 * saved, and startPlaybackThread builds a fresh thread and posts PreparePlayerTask. Each
 * MediaPlayer callback posts a matching task carrying its arguments, so the video view is updated
 * on mainHandler's thread rather than the player's.
 */
package com.calsator.libs.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

public class VideoPlayer extends VideoPlayerBase
        implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /**
     * VolumeTask reads this on the handler thread. release sets it to null once the release has
     * been queued.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public long getCurrentPosition() {
        // The field is copied to a local so a concurrent release cannot null it between the check
        // and the call.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null){
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Volume may be set before startPlaybackThread has created handler, so without a handler
        // this does nothing.
        if (handler == null) {
            return;
        }
        handler.post(new VolumeTask(this, leftVolume, rightVolume));
    }

    @Override
    public void seekTo(long time) {
        handler.post(new SeekTask(this, time));
    }

    @Override
    public long getDuration() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null){
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null){
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void start() {
        handler.post(new StartTask(this));
    }

    @Override
    public void pause() {
        handler.post(new PauseTask(this));
    }

    @Override
    public void release() {
        // Acts only when a player exists. Clearing savedSurface makes the next available surface
        // start a new playback thread. The field is nulled after posting, so the queued
        // ReleaseTask holds the old player and thread.
        if (handler != null && handlerThread != null && mediaPlayer != null) {
            savedSurface = null;
            handler.post(new ReleaseTask(this, mediaPlayer, handlerThread));
            mediaPlayer = null;
        }
    }

    public void startPlaybackThread() {
        // Any earlier player and thread are handed to ReleaseTask before the new ones are made.
        // The new handler then runs PreparePlayerTask on the new thread.
        release();
        handlerThread = new HandlerThread("MyJZVD");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(new PreparePlayerTask(this));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mainHandler.post(new BufferingTask(this, percent));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mainHandler.post(new CompletionTask(this));
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mainHandler.post(new ErrorTask(this, what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        mainHandler.post(new InfoTask(this, what, extra));
        // Returning false reports to MediaPlayer that the info was not handled here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mainHandler.post(new PreparedTask(this));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        mainHandler.post(new SeekCompleteTask(this));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        mainHandler.post(new VideoSizeChangedTask(this, width, height));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first surface starts playback. Later calls put the saved surface back into the
        // TextureView instead of preparing again, and any exception from that is ignored.
        if (savedSurface == null) {
            savedSurface = surface;
            startPlaybackThread();
        } else {
            try {
                videoView.textureView.setSurfaceTexture(savedSurface);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the SurfaceTexture from being released by the TextureView, which
        // is what lets setSurfaceTexture reuse savedSurface later.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
