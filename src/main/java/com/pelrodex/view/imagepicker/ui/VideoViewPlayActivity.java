/*
 * Plays one video from a path in the intent, inside a black full-screen container built in code
 * with a centered play button overlay. If the item or its path is missing, playback fails at once:
 * a toast is shown and the activity finishes. Otherwise the listeners are attached before the path
 * is set, and the container is resized to the video's own dimensions when metadata can be read.
 * The play button stays hidden while the video plays. It appears after playback completes or after
 * onPause stops playback, and tapping it resumes playback.
 */
package com.pelrodex.view.imagepicker.ui;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.imagepicker.bean.ImageItem;

/**
 * 播放选中的视频（"video_data" 为 ImageItem）。点画面暂停，点播放键继续。
 */
public class VideoViewPlayActivity extends Activity implements View.OnClickListener {
    /**
     * Root view built in code. It later receives the posted size adjustment.
     */
    FrameLayout videoContainer;
    VideoView videoView;
    /**
     * Hidden at first. It shows only when playback has stopped and can be resumed.
     */
    View playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoContainer = new FrameLayout(this);
        videoContainer.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView play = new TextView(this);
        play.setText("▶");
        play.setTextSize(48);
        play.setTextColor(Color.WHITE);
        play.setVisibility(View.GONE);
        play.setOnClickListener(this);
        playButton = play;
        videoContainer.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(videoContainer);

        ImageItem item = (ImageItem) getIntent().getSerializableExtra("video_data");
        // onPlayError finishes the activity. The return also skips attaching listeners and reading
        // metadata.
        if (item == null || item.path == null) {
            onPlayError();
            return;
        }
        // Listeners are set before setVideoPath, so no prepared, completion or error event is
        // missed.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnTouchListener(new VideoTouchPauseListener(this));
        videoView.setVideoPath(item.path);
        // 按视频宽高调整画面大小
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(item.path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            retriever.release();
            // Zero or negative sizes are skipped, so the adjuster never gets a size it cannot
            // scale from.
            if (width > 0 && height > 0) {
                // Posted to the container, so the adjustment runs later on the main thread rather
                // than during onCreate.
                videoContainer.post(new VideoLayoutAdjuster(this, width, height));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play button uses this listener, so a click always resumes playback.
        playButton.setVisibility(View.GONE);
        videoView.start();
    }

    void onPlayCompleted() {
        playButton.setVisibility(View.VISIBLE);
    }

    void onPlayError() {
        ToastUtil.showToast(this, "视频无法播放");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is only paused here and not restarted on resume. The visible button lets the
        // user continue.
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }
}
