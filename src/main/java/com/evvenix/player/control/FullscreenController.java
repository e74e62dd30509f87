package com.evvenix.player.control;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.evvenix.player.video.WQBaseVideoPlayer;
import com.ijkplayer.R;

/**
 * Sets and keeps track of the correct orientation of the player. This
 * means that the video will rotate if the phone or tablet rotates. While
 * in portrait it respects the system's rotate lock.
 */

public class FullscreenController {
    /**
     * These fields are package-private so OrientationListener can read and update them without
     * accessors.
     */
    Activity activity;
    private OrientationEventListener orientationListener;
    WQBaseVideoPlayer player;
    // 1: 窗口模式, 0: 全屏模式
    int screenMode = 1;
    private boolean sensorEnabled = true;
    /**
     * Holds 0 for portrait, 1 for landscape right and 2 for landscape left. Both the button
     * handlers and the sensor listener write it.
     */
    int orientationState;
    /**
     * Set by the button handlers. The sensor ignores readings that disagree with a button-chosen
     * orientation until sensorTriggered or portraitSensed allows it.
     */
    boolean userTriggered;
    boolean sensorTriggered;
    boolean portraitSensed;


    /**
     * The sensor listener starts at once. It stays enabled until stopOrientationListener or
     * setSensorEnabled(false) is called.
     */
    public FullscreenController(Activity activity, WQBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        player.fullscreenController = this;
        startOrientationListener();
    }

    private void startOrientationListener() {
        orientationListener = new OrientationListener(this, activity);
        orientationListener.enable();
    }

    /**
     * 退出全屏
     */
    public int exitFullscreen() {
        // Does nothing in portrait and always returns 0. Unlike toggleFullscreen, it leaves
        // screenMode and the button icon unchanged.
        if (0 < orientationState) {
            //　首先置位userTriggered为true，确保在此种情况下用户操作有效，传感器处于起作用状态
            userTriggered = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationState = 0;
            portraitSensed = false;

        }
        return 0;
    }

    /**
     * 记下是否全屏：false 时为窗口模式
     */
    public void setFullscreen(boolean fullscreen) {
        screenMode = fullscreen ? 0 : 1;
    }

    /**
     * 屏幕旋转传感器开关设置函数
     */
    public void setSensorEnabled(boolean bEnable) {
        sensorEnabled = bEnable;
        if (sensorEnabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * @return the orientation state of the player.
     * <p>
     * 0 : Portrait
     * 1 : Landscape Right
     * 2: Landscape Left
     */
    public int getOrientationState() {
        return orientationState;
    }

    /**
     * 取消传感器监听器
     */
    public void stopOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * 　全屏按键处理函数，在全屏和非全屏之间切换
     */
    public void toggleFullscreen() {
        // Entering fullscreen always requests landscape right (state 1), whichever way the device
        // is held. The sensor can move it to the left side afterwards.
        userTriggered = true;  //标记用户按键操作有效
        if (0 == orientationState) { // 手机是竖屏，即变为全屏状态
            //设置视频画面为全屏播放模式
            screenMode = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.getFullscreenButton().setImageResource(R.drawable.player_exit_fullscreen);
            orientationState = 1;
            sensorTriggered = false;   //标记传感器不起作用，仅能接受用户操作
        } else {             // 手机是全屏，即变为窗口模式
            //恢复视频画面正常播放模式（非全屏）
            screenMode = 1;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 全屏按键显示为进入全屏图标
            player.getFullscreenButton().setImageResource(R.drawable.player_icon_full_screen);
            orientationState = 0;
            portraitSensed = false;   //标记传感器不起作用，仅能接受用户操作

        }


    }

}
