/*
 * A FrameLayout that owns one MediaViewAD and its overlays (a play-button cover, a loading spinner
 * and a bottom progress bar) and drives a feed ad's lifecycle. When the media view reports the ad
 * loaded, it builds a NativeAdImpl from the slot, hands it to FeedAdAdapter and, for video
 * creatives, loads the video URL. Playback events update the overlays, send start and completion
 * tracking, and are forwarded to the host's media listener. A Handler-driven poller keeps the
 * progress bar current. Activity callbacks act only for the activity the view was created with.
 */
package com.mob.adsdk.msad.nativ;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mob.adsdk.bridge.ADTracker;
import com.mob.adsdk.service.AdEventReporter;
import com.mob.adsdk.service.AdSlot2;
import com.mob.adsdk.utils.ResourceHelper;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

public final class VideoAdView extends FrameLayout implements
        ADTracker, MediaViewAD.MediaListener,MediaViewListener {
    /**
     * Bound to the looper of the thread that builds the view, so progressUpdater runs there.
     */
    private final Handler handler = new Handler();
    //更新频率
    private static long progressInterval = 300;

    private Context context;

    private MediaViewAD mediaView;
    private ImageView coverImage;
    private ProgressBar loadingBar;
    private ProgressBar progressBar;
    private MediaViewAD.MediaListener mediaListener;
    private FeedAdAdapter callback;
    private AdSlot2 adSlot;

    private long currentPosition;
    private long duration;
    private long lastPosition;
    /**
     * elapsedRealtime at video start, used to measure play time on completion.
     */
    private long startTime;

    /**
     * Appended to on every onMediaViewADLoad; startPlayback and onVideoStart report exposure for
     * index 0, so a load must come first.
     */
    private List<NativeAdImpl> adDataList = new ArrayList<NativeAdImpl>();

    /**
     * On each tick, a position unchanged since the previous tick while still playing shows the
     * spinner as a stall. Otherwise progress is set as a percentage; e.g. 4500 ms of 15000 ms
     * gives 100*4500/15000 = 30. It re-posts itself only while playing, so onVideoStart,
     * onVideoResume and the cover tap restart it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaView == null) {
                return;
            }
            currentPosition = mediaView.getCurrentPosition();
            long position = currentPosition;
            // A position of 0, before playback has begun, leaves the overlays alone.
            if (currentPosition != 0) {
                if (lastPosition == position && mediaView.isPlaying()) {
                    loadingBar.setVisibility(View.VISIBLE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    // Skipped while the duration is unknown, which also avoids dividing by zero.
                    if (duration > 0) {
                        progressBar.setProgress(Math.round(100L * position /
                                        duration));


                    }
                }
            }

            lastPosition = position;

            if (mediaView.isPlaying()) {
                handler.postDelayed(progressUpdater, progressInterval);
            }
        }
    };

    public VideoAdView(Context context, AdSlot2 adSlot, FeedAdAdapter
            callback) {
        super(context);

        this.context = context;
        this.adSlot = adSlot;
        this.callback = callback;
        mediaView = new MediaViewAD(context);
        mediaView.setMediaViewListener((MediaViewListener) this);
        mediaView.setMediaListener(this);
        mediaView.setDisplayMode(MediaViewAD.DisplayMode.NATIVE);
        mediaView.turnOff();
        mediaView.setTracker((ADTracker) this);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;
        addView(mediaView, mediaParams);

        this.coverImage = new ImageView(context);
        // Centered play icon, hidden until an error or completion.
        this.coverImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                ResourceHelper.getDrawableId(context, "madsdk_player_center_play")));

        int dp50 = ResHelper.dipToPx(context, 50);
        FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams
                (dp50 , dp50);
        centerParams.gravity = Gravity.CENTER;
        this.addView(this.coverImage, centerParams);
        this.coverImage.setVisibility(View.GONE);


        // The spinner reuses centerParams, so it sits in the same 50 dp box as the play icon.
        this.loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        this.loadingBar.setIndeterminateDrawable(context.getResources().getDrawable
                (ResourceHelper.getDrawableId(context,
                "madsdk_load_progress")));
        this.addView(this.loadingBar, centerParams);

        this.progressBar = new ProgressBar(context, null, android.R.attr
                .progressBarStyleHorizontal);
        this.progressBar.setProgress(0);
        Drawable progressDrawable = context.getResources().getDrawable(ResourceHelper.getDrawableId(context,
                "madsdk_play_progress"));
        this.progressBar.setProgressDrawable(progressDrawable);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ResHelper.dipToPx
                        (context, 3));
        barParams.gravity = Gravity.BOTTOM;
        addView(this.progressBar, barParams);

        // Tapping the cover replays the video. A finished video is moved from END to PAUSE before
        // start is called, and the progress poller is scheduled first.
        this.coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingBar.setVisibility(VISIBLE);
                coverImage.setVisibility(GONE);
                if (mediaView != null) {
                    //每次都从头开始播放
                    mediaView.seekTo(0);
                    if (mediaView.getMediaStatus() == MediaViewAD.MediaStatus.END) {
                        mediaView.setMediaStatus(MediaViewAD.MediaStatus.PAUSE);
                    }
                    handler.postDelayed(progressUpdater, progressInterval);
                    mediaView.start();

                }

            }
        });
    }

    public MediaViewAD getMediaView() {
        return mediaView;
    }

    public void setMediaListener(MediaViewAD.MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public final void startPlayback() {
        // Video creatives (type 2) start playing. For other creatives this is the
        // visibility-confirmed point where exposure is reported.
        if (adSlot.creativeType == 2) {
            if (mediaView != null) {
                mediaView.start();
            }
        } else {
            if (callback != null) {
                callback.reportExposure(adDataList.get(0).getAdView());
            }
        }
    }

    public final void onAdClicked() {
        if (callback != null) {
            callback.reportClick();
        }
    }

    @Override
    public void onCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onResumed(Activity activity) {

        // The comparison matches only because the view was built with the Activity as its context;
        // events of other activities are ignored.
        if (mediaView != null && activity == context) {
            if (mediaView.getMediaStatus() != MediaViewAD.MediaStatus.END) {//这里暂停的也要恢复播放
                mediaView.start();
            }
        }
    }

    @Override
    public void onPaused(Activity activity) {

        if (mediaView != null && activity == context) {
            mediaView.pause();
        }
    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {

        if (activity == context) {
            if (progressUpdater != null) {
                // Cancels pending progress ticks before the media view is released.
                handler.removeCallbacks(progressUpdater);
            }
            mediaView.release();
        }


    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void volumeChange() {

    }

    @Override
    public void onMediaViewPrepared() {

    }

    @Override
    public void onVideoError() {

        if (coverImage != null) {
            // Shows the play icon so the video can be retried with a tap on the cover.
            coverImage.setVisibility(VISIBLE);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (mediaListener != null) {
            mediaListener.onVideoError();
        }
    }

    @Override
    public void onVideoLoaded() {

        if (mediaListener != null) {
            mediaListener.onVideoLoaded();
        }

    }

    @Override
    public void onVideoStart() {
        if (coverImage != null) {
            coverImage.setVisibility(GONE);
        }
        // The duration is read once here for the progress percentage.
        duration = mediaView.getDuration();
        handler.post(progressUpdater);

        //统计播放耗时
        startTime = SystemClock.elapsedRealtime();

        // Start tracking uses the slot's shared touch tracker and an elapsed time of 0.
        AdEventReporter.report(context, adSlot.adInfo.videoStartTracking,
                adSlot.touchTracker, 0);

        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }

        if (callback != null) {
            // For video creatives, exposure is reported when playback starts.
            callback.reportExposure(adDataList.get(0).getAdView());
        }
    }

    @Override
    public void onVideoResume() {

        if (coverImage != null) {
            coverImage.setVisibility(GONE);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
        }
        // Removing first keeps a single poller chain running after a resume.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPause() {

        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }

    }

    @Override
    public void onVideoCompleted() {
        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
        }

        // Reports the time since onVideoStart; e.g. a start at 10000 ms and completion at 25000 ms
        // gives 15000.
        AdEventReporter.report(context, adSlot.adInfo.videoCompleteTracking,
                adSlot.touchTracker, SystemClock.elapsedRealtime() - startTime);

        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }

    }

    @Override
    public void onVideoStop() {

        if (mediaListener != null) {
            mediaListener.onVideoStop();
        }

    }

    @Override
    public void onMediaViewWaiting() {

    }

    @Override
    public void onMediaViewADLoad(MediaViewAD mediaView) {


        // creativeType is copied into interactionType, which NativeAdImpl checks to choose between
        // playback and polling.
        NativeAdImpl adData = new NativeAdImpl(this.adSlot);
        adData.new AdDataHolder();

        adData.imageUrls = adSlot.adInfo.imageUrls;
        adData.description = adSlot.adInfo.description;
        adData.icon = adSlot.adInfo.iconUrl;
        adData.interactionType = adSlot.creativeType;
        adData.title = adSlot.adInfo.title;
        adData.videoView = this;
        adDataList.add(adData);


        if (callback != null) {
            // The whole list is passed, so a repeated load hands earlier entries to the adapter
            // again.
            callback.onAdsLoaded(adDataList);
        }

        if (adSlot.creativeType == 2) {
            // Only video creatives load media, through the media view passed in.
            mediaView.loadVideo(adSlot.videoUrl);
        }

    }
}
