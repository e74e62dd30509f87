/*
 * Owns a media player behind a lazily created singleton and runs its lifecycle on a background
 * HandlerThread. play, setSurface and stop only post messages 0, 1 and 2 to PlayerHandler, which
 * opens media, attaches a surface or releases the player on that thread, one message at a time in
 * the order they were sent. The manager registers itself for the player's callbacks and forwards
 * each one as a small Runnable posted to mainHandler, where it reaches the primary listener. Video
 * width and height are kept here for the views' measuring, and lastProgress is shared with the
 * buffering task.
 */
package com.evvenix.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.evvenix.player.listener.PlaybackListener;
import com.evvenix.player.model.VideoOptionModel;
import com.evvenix.player.model.WQModel;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class WQVideoManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener, com.danikula.videocache.CacheListener {


    /**
     * Created by getInstance; the constructor is public, so any other instance built directly gets
     * its own worker thread.
     */
    private static WQVideoManager instance;
    public static String TAG = "WQVideoManager";
    /**
     * Replaced on every open; the constructor gives it an IjkMediaPlayer, so setLooping and
     * setMuted have a player to act on before any media is opened.
     */
    private AbstractMediaPlayer mediaPlayer;
    private PlayerHandler handler;

    /**
     * Built with new Handler() in the constructor, so it runs on the looper of whichever thread
     * created the manager; every callback task is posted here.
     */
    private Handler mainHandler;
    private HandlerThread handlerThread;
    /**
     * Held weakly so the manager does not keep the listener reachable. It is package-visible
     * because the callback tasks read it directly.
     */
    WeakReference<PlaybackListener> primaryListener;
    private WeakReference<PlaybackListener> secondaryListener;
    private com.danikula.videocache.HttpProxyCacheServer cacheProxy;
    private String cacheKey = "";
    /**
     * Zeroed when new media opens and set from the player in onVideoSizeChanged; the cover and
     * texture views read them while measuring.
     */
    private int videoWidth = 0, videoHeight = 0;
    /**
     * Set to -22 at construction and again by stop(); otherwise only setPendingSeek changes it.
     */
    private int pendingSeek = -22;
    private int playerType = 0;
    /**
     * BufferingUpdateTask compares each buffering percent against this, and the stop message sets
     * it back to 0.
     */
    int lastProgress;
    /**
     * Remembered so the mute state can be applied again to each newly created player.
     */
    private boolean muted = false;
    private Context context;
    private int bufferPosition;
    private String internalHost = "videohost.example";
    private String sourceUrl;
    private List<VideoOptionModel> options;
    private boolean autoPlay = false;

    /**
     * The thread is started before the handler is built because its looper exists only after
     * start().
     */
    public WQVideoManager() {
        mediaPlayer = new IjkMediaPlayer();
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new PlayerHandler(handlerThread.getLooper());
        mainHandler = new Handler();
    }

    /**
     * Builds the platform-backed player and gives it the model's URL and headers; an IOException
     * from setDataSource is only printed.
     */
    private void prepareAndroidPlayer(Message message) {
        mediaPlayer = new AndroidMediaPlayer();

        try {
            mediaPlayer.setDataSource(context, Uri.parse(((WQModel) message.obj).getUrl()), ((WQModel) message.obj).getMapHeadData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized WQVideoManager getInstance() {

        if (instance == null) {
            instance = new WQVideoManager();
        }
        return instance;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * A null or empty URL is dropped. The context is stored at once, but the media is opened later
     * on the worker thread from a WQModel carrying the URL, cache key, headers, looping flag and
     * speed.
     */
    public void play(Context context, String url, String key, Map<String, String> headData, boolean isLooping, float speed) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.context = context;
        Message message = new Message();
        message.what = 0;

        message.obj = new WQModel(url, key, headData, isLooping, speed);
        handler.sendMessage(message);
    }

    /**
     * A null surface is sent as well; the worker then detaches the player's current surface.
     */
    public void setSurface(Surface surface) {

        Message message = new Message();
        message.what = 1;
        message.obj = surface;

        handler.sendMessage(message);
    }

    public void setSecondaryListener(PlaybackListener playbackListener) {
        if (playbackListener == null) {
            secondaryListener = null;
        } else {
            secondaryListener = new WeakReference<>(playbackListener);
        }
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setAutoPlay(boolean auto) {
        this.autoPlay = auto;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null)
            mediaPlayer.setLooping(looping);
    }

    public int getBufferPosition() {
        return bufferPosition;
    }

    public void setPendingSeek(int pendingSeek) {
        this.pendingSeek = pendingSeek;
    }

    public void setPrimaryListener(PlaybackListener playbackListener) {
        if (playbackListener == null) {
            primaryListener = null;
        } else {
            primaryListener = new WeakReference<>(playbackListener);
        }
    }

    /**
     * An AndroidMediaPlayer gets no volume change here; any other player gets volume 0 when muted
     * and 1 otherwise.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof AndroidMediaPlayer) {

            } else {
                float volume = muted ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    public AbstractMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Exo-based player on the music audio stream; as on the platform path, an IOException from
     * setDataSource is only printed.
     */
    private void prepareExoPlayer(Message message) {

        mediaPlayer = new IjkExoMediaPlayer(context);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(((WQModel) message.obj).getUrl()), ((WQModel) message.obj).getMapHeadData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareIjkPlayer(Message message) {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // MediaCodec options are applied only when PlayerState.isPaused() returns true.
            // Hardware decoding is switched on only when the hardware setting is exactly the
            // string "true"; any other value sets it to 0.
            if (com.evvenix.player.control.PlayerState.isPaused()) {
                com.evvenix.player.control.PlayerLog.logInfo("enable mediaCodec");
                if (com.evvenix.player.control.PlaySettings.getHardwareSetting().equals("true")) {
                    ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                } else {
                    ((IjkMediaPlayer) mediaPlayer).setOption(tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                }
                ((IjkMediaPlayer) mediaPlayer).setOption(tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                ((IjkMediaPlayer) mediaPlayer).setOption(tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            }


            ((IjkMediaPlayer) mediaPlayer).setDataSource(((WQModel) message.obj).getUrl(), ((WQModel) message.obj).getMapHeadData());
            mediaPlayer.setLooping(((WQModel) message.obj).isLooping());
            // Speed is set only when it differs from 1 and is positive, so 0 or a negative value
            // leaves the player's default rate.
            if (((WQModel) message.obj).getSpeed() != 1 && ((WQModel) message.obj).getSpeed() > 0)
                ((IjkMediaPlayer) mediaPlayer).setSpeed(((WQModel) message.obj).getSpeed());
            applyOptions((IjkMediaPlayer) mediaPlayer);

        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked so that openMedia's catch turns it into a posted error task with
            // MEDIA_ERROR_UNKNOWN.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each option is set as an integer when its value type is 0 and as a string for any other
     * type; a null or empty list sets nothing.
     */
    private void applyOptions(IjkMediaPlayer player) {
        if (options != null && options.size() > 0) {
            for (VideoOptionModel item : options) {
                if (item.getValueType() == 0) {
                    player.setOption(item.getCategory(), item.getName(), item.getValueInt());
                } else player.setOption(item.getCategory(), item.getName(), item.getValueString());

            }
        }

    }

    /**
     * Returns 0, so openMedia builds the Ijk player; types 1 and 2 would select the Exo-based and
     * platform players.
     */
    public int resolvePlayerType() {


        return 0;
    }

    /**
     * An empty source URL counts as external; otherwise the source is external when it does not
     * contain internalHost.
     */
    public boolean isExternalSource() {
        if (!TextUtils.isEmpty(sourceUrl)) {
            return !sourceUrl.contains(internalHost);
        }
        return true;
    }

    public PlaybackListener getSecondaryListener() {
        return secondaryListener == null ? null : secondaryListener.get();
    }

    public PlaybackListener getPrimaryListener() {
        return primaryListener == null ? null : primaryListener.get();
    }

    /**
     * Only the release waits for the worker thread; the cache key and pending seek are cleared
     * right away on the calling thread.
     */
    public void stop() {
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
        cacheKey = "";
        pendingSeek = -22;
    }

    /**
     * Player callbacks never call the listener directly; each is wrapped in a task and posted to
     * mainHandler.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        com.evvenix.player.control.PlayerLog.logInfo("onBufferingUpdate:  percent " + percent);
        mainHandler.post(new BufferingUpdateTask(this,percent));
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        mainHandler.post(new PlayerCompletionTask(this));
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        mainHandler.post(new PlayerErrorTask(this,what,extra));
        // Returning true marks the error as handled by this listener.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        mainHandler.post(new PlayerInfoTask(this,what,extra));
        // Returning false leaves the info event marked as not handled.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

        mainHandler.post(new PlayerPreparedTask(this));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        mainHandler.post(new PlayerSeekCompleteTask(this));
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

        // The size is read back from the player rather than from the callback arguments. It is
        // stored before the task is posted, so the new values are in place when the listener runs.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        mainHandler.post(new PlayerVideoSizeTask(this));

    }


    private void openMedia(Message msg) {
        try {
            // Zeroing the size makes the views fall back to default sizing until the new video
            // reports its own size.
            videoWidth = 0;
            videoHeight = 0;
            // The previous player is released before a new one is built; listeners are not carried
            // over, so they are registered again below.
            mediaPlayer.release();
            WQModel wqVideoModel = (WQModel) msg.obj;
            playerType = 0;


            if (wqVideoModel != null) {
                sourceUrl = wqVideoModel.getSourceUrl();
                if (!TextUtils.isEmpty(sourceUrl)) {
                    // playerType stays 0 when the model or its source URL is empty.
                    playerType = resolvePlayerType();
                }
            }


            if (playerType == 0) {
                prepareIjkPlayer(msg);
            } else if (playerType == 1) {
                prepareExoPlayer(msg);
            } else if (playerType == 2) {
                prepareAndroidPlayer(msg);
            }


            // Applies the stored mute flag to the fresh player.
            setMuted(muted);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);

            // Preparation is asynchronous; onPrepared later posts the prepared task.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(new PlayerErrorTask(this, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }


    }

    private void applySurface(Message message) {
        // A null surface detaches the player's surface. A non-null surface is attached only when
        // isValid() is true; an invalid one is ignored.
        if (message.obj == null && mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            return;
        } else {
            Surface surface = (Surface) message.obj;
            if (mediaPlayer != null && surface.isValid())
                mediaPlayer.setSurface(surface);
        }


        // For the Exo-based player with a duration over 30 ms that is not at its end, seeks to the
        // current position after the surface is set.
        if (mediaPlayer instanceof IjkExoMediaPlayer && mediaPlayer != null && mediaPlayer.getDuration() > 30 && mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Runs on handlerThread's looper, so the cases below execute one at a time in the order that
     * play, setSurface and stop posted them.
     */
    public class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    openMedia(msg);
                    break;
                case 1:
                    applySurface(msg);
                    break;
                case 2://stop
                    // Stop releases the player, reapplies the mute flag, detaches the manager from
                    // the cache proxy when one exists, and resets lastProgress to 0.
                    if (mediaPlayer != null) mediaPlayer.release();
                    setMuted(muted);

                    if (cacheProxy != null) {
                        cacheProxy.unregisterCacheListener(WQVideoManager.this);
                    }
                    lastProgress = 0;
                    break;
            }
        }
    }
}
