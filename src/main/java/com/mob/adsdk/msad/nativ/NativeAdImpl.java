/*
 * Holds one self-rendered feed ad's content and turns the host's container and views into ad
 * behaviour. bindContainer registers it for the container's window and touch events, and as click
 * listener of the host's views. Touches fill a TouchTracker shared with the ad slot, and clicks
 * pass through the owning VideoAdView to FeedAdAdapter. On first attach it either starts video
 * playback or polls until the container is really on screen, then reports exposure.
 */
package com.mob.adsdk.msad.nativ;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob.adsdk.msad.TouchTracker;
import com.mob.adsdk.nativ.feeds.AdInteractionListener;
import com.mob.adsdk.service.AdSlot2;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.ViewUtils;
import com.mob.adsdk.widget.ViewDispatchTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 非模板广告数据适配
 */
public final class NativeAdImpl implements View.OnClickListener, com.mob.adsdk.msad
        .NativeAd, NADContainer.ViewStatusListener, ViewDispatchTouchListener {

    /**
     * Filled directly by VideoAdView.onMediaViewADLoad from the slot's ad info.
     */
    String description;
    String icon;
    /**
     * Holds the slot's creativeType (2 means video), not adInfo.interactionType, which
     * getInteractionType returns.
     */
    int interactionType;
    String title;
    ArrayList<String> imageUrls;

    VideoAdView videoView;

    private NADContainer container;
    private AdInteractionListener interactionListener;

    /**
     * Makes onAttachToWindow start playback or polling only on the first attach.
     */
    private boolean exposed = false;

    private TouchTracker touchTracker;
    private AdSlot2 adSlot;

    public NativeAdImpl(AdSlot2 adSlot) {
        this.adSlot = adSlot;
        // The same tracker is stored on the slot, so tracking reports built from the slot see the
        // touch data gathered here.
        touchTracker = new TouchTracker();
        this.adSlot.touchTracker = touchTracker;
    }

    public AdInteractionListener getInteractionListener() {
        return this.interactionListener;
    }

    /**
     * Does nothing for ads without a video view. The media listener is set only when a media view
     * exists. The parent check matters because Android refuses to add a view that already has a
     * parent.
     */
    public void bindMediaView(ViewGroup mediaParent, MediaViewAD.MediaListener mediaListener) {

        if (videoView != null) {

            if (videoView.getMediaView() != null) {
                videoView.setMediaListener(mediaListener);
            }
            //父View未被占用时才添加
            if (videoView.getParent() == null) {
                mediaParent.addView(videoView);
            }
        }

    }

    /**
     * Only the listed views become click targets; touches elsewhere in the container reach just
     * the touch tracker.
     */
    public void bindContainer(NADContainer container, List<View> list, AdInteractionListener
            adInteractionListener) {

        this.container = container;
        container.setViewStatusListener((NADContainer.ViewStatusListener) this);
        this.container.setDispatchTouchListener((ViewDispatchTouchListener) this);
        this.interactionListener = adInteractionListener;

        if (list != null) {
            for (View u : list) {
                u.setOnClickListener(this);
            }
        }
    }

    public int getType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public FrameLayout getVideoView() {
        return videoView;
    }

    @Override
    public AdSlot2 getAdSlot() {
        return adSlot;
    }

    @Override
    public View getAdView() {
        return container;
    }

    @Override
    public int getInteractionType() {
        return adSlot.adInfo.interactionType;
    }

    @Override
    public void onAttachToWindow() {
        if (!exposed) {
            exposed = true;

            // Example: a video ad (2) starts playing at once, while an image ad waits 500 ms and
            // then lets checkRunnable decide.
            if (interactionType == 2) {
                //是否是视频类型，进行启动播放
                videoView.startPlayback();
            } else {
                container.postDelayed(checkRunnable, 500);
            }


        }
    }

    /**
     * 监听View向上层冒泡的触发
     */
    @Override
    public void onClick(View v) {

        // Size and visibility of the clicked view are merged with the recorded touch data into
        // reportParams before the click is reported.
        touchTracker.viewHeight = v.getHeight();
        touchTracker.viewWidth =  v.getWidth();
        touchTracker.visible = ViewUtils.isVisible(v);

        adSlot.reportParams.putAll(touchTracker.toParams());
        videoView.onAdClicked();
    }

    /**
     * 封装监听外层对象销毁时的回调,清理内存
     */
    @Override
    public void onDestroyedFromWindow() {
        MobAdLogger.d("NativeAd onDestroyedFromWindow" + container.getId());
        // Stops the polling, which would otherwise keep re-posting itself on the detached
        // container.
        container.removeCallbacks(checkRunnable);
    }


    /**
     * 模板View脱离出屏幕
     */
    @Override
    public void onDetachFromWindow() {

    }

    @Override
    public void onDispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MobAdLogger.d("NativeAd touch down");
                touchTracker.onTouchDown(ev);
                break;
            case MotionEvent.ACTION_UP:
                MobAdLogger.d("NativeAd touch up");
                touchTracker.onTouchUp(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                touchTracker.moved = true;
                break;
            default:
                break;
        }
    }

    /**
     * Polls every 200 ms until the container is on screen, visible and in a window. Then
     * startPlayback reports exposure for non-video ads.
     */
    private Runnable checkRunnable = new Runnable() {

        @Override
        public void run() {
            if (container != null && ViewUtils.isOnScreen(container)
                    && ViewUtils.isVisible(container) && ViewUtils.isInWindow(container)) {
                videoView.startPlayback();
            } else {
                //循环侦测是否在前台
                container.postDelayed(checkRunnable, 200);
            }
        }
    };

    public final class AdDataHolder {
    }
}
