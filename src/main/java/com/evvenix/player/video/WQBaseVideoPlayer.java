/*
 * Handles fullscreen by cloning: createFullscreenCopy builds a new instance of the runtime
 * subclass inside a black frame over the Activity content, copies the settings and calls takeOver
 * so the copy continues the video, while exitFullscreen removes that frame and lets the source
 * player take the state back. The copy's sourcePlayer link is what marks it as a fullscreen copy,
 * and subclasses supply the state transfer through takeOver.
 */
package com.evvenix.player.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvenix.player.control.FullscreenController;
import com.evvenix.player.listener.PlayerCallback;
import com.evvenix.player.model.VideoQualityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器基类：全屏切换。全屏时在 Activity 的内容区上放一个同类播放器接着播放，退出时交还原播放器。
 */
public abstract class WQBaseVideoPlayer extends FrameLayout {

    public String url = "";
    public List<VideoQualityModel> qualityList = new ArrayList<>();
    public PlayerCallback videoAllCallBack;
    /**
     * 由 FullscreenController 的构造设置
     */
    public FullscreenController fullscreenController;
    public boolean lockLand;
    public boolean isFullscreen;
    protected boolean showFullAnimation;
    protected ImageView fullscreenButton;
    protected ImageView exitButton;
    /**
     * 全屏播放器记着打开它的播放器
     */
    protected WQBaseVideoPlayer sourcePlayer;

    public WQBaseVideoPlayer(Context context) {
        super(context);
    }

    public WQBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 接过另一个播放器的视频和播放状态
     */
    protected abstract void takeOver(WQBaseVideoPlayer from);

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return exitButton;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        this.isFullscreen = fullscreen;
    }

    /**
     * 全屏播放：新建一个同类播放器铺满 Activity 内容区并接着播放，返回它；无法创建时返回 null
     */
    public WQBaseVideoPlayer createFullscreenCopy(Context context, boolean hideActionBar, boolean hideStatusBar) {
        WQBaseVideoPlayer copy;
        try {
            // Reflection needs a public constructor taking only a Context on the concrete
            // subclass; any failure is printed and null is returned, so callers must handle null.
            copy = getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The context is cast to Activity, so any other kind of context fails here with a
        // ClassCastException.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        // Frame and copy start invisible and are revealed by ShowViewsRunnable after 300 ms when
        // the animation is on, or 0 ms when it is off.
        frame.setVisibility(INVISIBLE);
        copy.setVisibility(INVISIBLE);
        frame.addView(copy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The fullscreen flag, source link, land lock and controller are set before takeOver, so
        // the copy is fully configured when it receives the playback.
        copy.isFullscreen = true;
        copy.sourcePlayer = this;
        copy.lockLand = lockLand;
        copy.fullscreenController = fullscreenController;
        copy.getBackButton().setOnClickListener(new PlayClickListener(copy));
        copy.getFullscreenButton().setOnClickListener(new PauseAndPlayClickListener(copy));
        copy.takeOver(this);
        postDelayed(new ShowViewsRunnable(this, copy, frame), showFullAnimation ? 300 : 0);
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url);
        }
        return copy;
    }

    /**
     * 退出全屏：移除全屏播放器，原播放器接着播放
     */
    public void exitFullscreen() {
        // Only a fullscreen copy has sourcePlayer set, so calling this on a normal player does
        // nothing.
        if (sourcePlayer == null) {
            return;
        }
        ViewGroup frame = (ViewGroup) getParent();
        if (frame != null && frame.getParent() != null) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        WQBaseVideoPlayer source = sourcePlayer;
        // The link is cleared before the handover, so a second call returns early instead of
        // handing the state back twice.
        sourcePlayer = null;
        source.takeOver(this);
        if (source.videoAllCallBack != null) {
            source.videoAllCallBack.onPlayStateChanged(source.url);
        }
    }
}
