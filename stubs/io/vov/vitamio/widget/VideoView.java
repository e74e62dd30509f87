/* Stand-in for Vitamio (not served): a plain SurfaceView that decodes nothing. It keeps its URI and state and answers
 * on the main looper: setVideoURI() -> onPrepared then onBufferingUpdate(100) (onError(1, 0) without a URI),
 * start() -> onCompletion (the media has length 0). */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
    private final MediaPlayer player = new MediaPlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Uri uri;
    private boolean prepared, playing, startWhenPrepared;
    private long position, seekWhenPrepared;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        stopPlayback();
        main.post(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
    }

    private void open() {
        if (uri == null) {
            if (onError != null) {
                onError.onError(player, 1, 0);
            }
            return;
        }
        prepared = true;
        position = seekWhenPrepared;
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
        if (onBufferingUpdate != null) {
            onBufferingUpdate.onBufferingUpdate(player, 100);
        }
        if (startWhenPrepared) {
            start();
        }
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    playing = false;
                    if (onCompletion != null) {
                        onCompletion.onCompletion(player);
                    }
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Stays at the seek point copied in by the last open() and never advances, since nothing plays
     * here; Vitamio's position moves with playback.
     */
    public long getCurrentPosition() {
        return position;
    }

    public void setSeekWhenPrepared(long msec) {
        seekWhenPrepared = msec;
    }

    public void suspend() {
        playing = false;
    }

    public void stopPlayback() {
        main.removeCallbacksAndMessages(null);
        prepared = playing = startWhenPrepared = false;
    }

    /**
     * Ignored here; Vitamio's VideoView passes the quality on to its player.
     */
    public void setVideoQuality(int quality) {
    }

    /**
     * Ignored here, so no playback controls are attached or shown, unlike Vitamio.
     */
    public void setMediaController(MediaController controller) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) { onError = l; }
    /**
     * Stored only: this stub never sends an info event.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) { onInfo = l; }
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) { onBufferingUpdate = l; }
}
