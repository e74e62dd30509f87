/*
 * Stand-in for the calsator ad SDK's reward-video page (not in the tree; VideoAd starts it with
 * a VideoBean "bean" and an optional "close_desc"). Plays the bean's video full screen in a
 * QYVideoView driven by the tree's RewardVideoListener2, with the remaining seconds shown; a tap
 * opens the ad target; back asks through the tree's ConfirmDialog/VideoDialogListener; the page
 * closes when the video ends or fails. Results go out as RewardVideoCallbackEvent on the bus.
 */
package com.calsator.libs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.event.RewardVideoCallbackEvent;
import com.calsator.libs.report.VideoReportEvent;
import com.calsator.libs.ui.dialog.ConfirmDialog;
import com.calsator.libs.video.QYVideoView;

public class VideoActivity extends Activity {
    public static final String TAG = "VideoActivity";

    VideoBean advertBean;
    VideoReportEvent reportEvent = new VideoReportEvent();
    TextView countdownView;
    /** 1 playing, 2 ended. */
    int playState;
    int playCount;
    float downX;
    float downY;
    float clickRadius;
    boolean pageLoaded;

    private QYVideoView videoView;
    private String closeDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertBean = (VideoBean) getIntent().getSerializableExtra("bean");
        closeDesc = getIntent().getStringExtra("close_desc");
        if (advertBean == null || TextUtils.isEmpty(advertBean.videoUrl)) {
            postCallback(5);
            finish();
            return;
        }
        clickRadius = 10 * getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new QYVideoView(this);
        videoView.setOnTouchListener(new VideoTouchListener(this));
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        countdownView.setPadding(pad, pad, pad, pad);
        root.addView(countdownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        videoView.setUp(advertBean.videoUrl, new RewardVideoListener2(this));
        videoView.startVideo();
    }

    void onVideoLoaded(VideoBean bean) {
    }

    void postCallback(int type) {
        RewardVideoCallbackEvent event = new RewardVideoCallbackEvent();
        event.setType(type);
        AdEventBus.getInstance().post(event);
    }

    void onPlayEnd() {
        finish();
    }

    void handleClick() {
        if (advertBean == null || TextUtils.isEmpty(advertBean.targetUrl)) return;
        postCallback(4);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advertBean.targetUrl)));
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        if (playState == 1) {
            QYVideoView.pauseAll();
            ConfirmDialog.create(this, closeDesc, new VideoDialogListener(this)).show();
        } else {
            postCallback(5);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        QYVideoView.pauseAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QYVideoView.resumeAll();
    }

    @Override
    protected void onDestroy() {
        QYVideoView.releaseAll();
        super.onDestroy();
    }
}
