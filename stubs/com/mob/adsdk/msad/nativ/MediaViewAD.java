/* Stand-in for the Mob ad SDK (its class is not in the tree): the video view of the SDK's own ads. No video
 * is played here: a loaded video reports an error, and the view keeps its play state. */
package com.mob.adsdk.msad.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mob.adsdk.bridge.ADTracker;

public class MediaViewAD extends FrameLayout {
    private MediaListener mediaListener;
    private MediaStatus status = MediaStatus.IDLE;

    public MediaViewAD(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void setMediaViewListener(MediaViewListener listener) {
    }

    public void setTracker(ADTracker tracker) {
    }

    public void setDisplayMode(DisplayMode mode) {
    }

    /** Mutes the video. */
    public void turnOff() {
    }

    public void loadVideo(String url) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoError();
                }
            }
        });
    }

    public void start() {
        status = MediaStatus.PLAYING;
    }

    public void pause() {
        status = MediaStatus.PAUSE;
    }

    public void release() {
        status = MediaStatus.IDLE;
    }

    public void seekTo(int position) {
    }

    public boolean isPlaying() {
        return status == MediaStatus.PLAYING;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public MediaStatus getMediaStatus() {
        return status;
    }

    public void setMediaStatus(MediaStatus status) {
        this.status = status;
    }

    public enum DisplayMode {
        NATIVE
    }

    public enum MediaStatus {
        IDLE, PLAYING, PAUSE, END
    }

    public interface MediaListener {
        void onVideoLoaded();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError();

        void onVideoStop();
    }
}
