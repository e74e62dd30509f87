/* Stand-in for ijkplayer (not served): a player that decodes nothing. It keeps its data source and state and answers
 * on the main looper: prepareAsync() -> onPrepared (onError(1, 0) without a source), start() -> onCompletion
 * (the media has length 0; not when looping), seekTo() -> onSeekComplete. */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * Unlike ijkplayer, whose players decode media and render it to the given surface, this stub
 * ignores surface, volume, stream type and screen-on calls and reports zero duration and video
 * size. Its position changes only through seekTo and never advances during play. Every callback
 * runs later on the main looper; pause() before that run suppresses onCompletion, and release()
 * drops pending callbacks and stops further posts.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared, playing, looping, released;
    private long position;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnVideoSizeChangedListener onVideoSizeChanged;

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        dataSource = path;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        dataSource = uri == null ? null : uri.toString();
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        post(new Runnable() {
            @Override
            public void run() {
                if (dataSource == null) {
                    if (onError != null) {
                        onError.onError(AbstractMediaPlayer.this, 1, 0);
                    }
                    return;
                }
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(AbstractMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!prepared) {
            return;
        }
        playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (playing && !looping) {
                    playing = false;
                    if (onCompletion != null) {
                        onCompletion.onCompletion(AbstractMediaPlayer.this);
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

    public void seekTo(long msec) {
        position = msec;
        post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(AbstractMediaPlayer.this);
                }
            }
        });
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void release() {
        released = true;
        prepared = false;
        playing = false;
        main.removeCallbacksAndMessages(null);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setSurface(Surface surface) {
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBufferingUpdate = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }

    private void post(Runnable r) {
        if (!released) {
            main.post(r);
        }
    }
}
