/*
 * Stand-in for the calsator ad SDK's media-engine base (not in the tree): the state the tree's
 * VideoPlayer uses (its view, the playback thread and handler, the main-thread handler and the
 * kept SurfaceTexture) and the operations it overrides.
 */
package com.calsator.libs.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.TextureView;

public abstract class VideoPlayerBase implements TextureView.SurfaceTextureListener {
    public QYVideoView videoView;
    public HandlerThread handlerThread;
    public Handler handler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SurfaceTexture savedSurface;

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);
}
