/*
 * Fullscreen activity that plays one video given by the intent's url, title and mSourceUrl extras.
 * onCreate sets up a title-less fullscreen window, finds the StandardVideoLocalPlayer in the
 * layout and calls startPlay. startPlay configures the player, creates the FullscreenController
 * with its sensor off, wires the back, fail, fullscreen, callback and lock listeners, and starts
 * playback. The suppressPlayback flag, set by LocalPlayerCallback, decides whether onPause and
 * onResume pause and resume the player. Leaving through either back button, or onDestroy, releases
 * the video.
 */
package com.evvenix.player.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.evvenix.player.control.FullscreenController;
import com.evvenix.player.video.StandardVideoLocalPlayer;
import com.ijkplayer.R;

import java.util.HashMap;

/**
 * 调用本地播放器
 */
public class VideoPlayerLocal extends FragmentActivity {

    /**
     * Player view found in onCreate; the listener classes in this package read it directly.
     */
    StandardVideoLocalPlayer player;
    /**
     * Created in startPlay only when the player is in state 0 or -1, so it stays null otherwise.
     */
    FullscreenController controller;
    // 视频播放路径
    private String url;
    // 当前标题
    private String title;
    private String itemId;
    private String sourceUrl = "";
    // 是否被压制播放
    boolean suppressPlayback = false;

    public void releasePlayer() {
        if (player != null) {
            player.releaseVideo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, which is why this runs
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.videobuffer);
        player = (StandardVideoLocalPlayer) findViewById(R.id.local_player);
        itemId = getIntent().getStringExtra("itemid");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Any missing extra comes back from getStringExtra as null and is passed on as is.
        sourceUrl = getIntent().getStringExtra("mSourceUrl");
        startPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from pausing is caught and dropped, so a player failure does not abort the
        // lifecycle callback.
        try {
            if (player != null && !suppressPlayback) {
                player.pausePlayback();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (player != null && !suppressPlayback) {
                player.resumePlayback();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // 0 与 -1 为播放器的初始状态与出错状态
        if (player.getCurrentState() == 0 || player.getCurrentState() == -1) {
            // Empty header map passed as the request headers to onPrepareDisplay.
            HashMap header = new HashMap<>();
            player.setIfCurrentIsFullscreen(true);
            player.onPrepareDisplay(url, sourceUrl, header, title);
            player.setLocalPlayer(true);
            // The controller wraps this activity and player. Its sensor starts disabled and is
            // enabled later by LocalPlayerCallback on a pause toggle, or by LockClickListener on
            // unlock.
            controller = new FullscreenController(this, player);
            controller.setSensorEnabled(false);
            player.setIsTouchWiget(true);
            player.setRotateViewAuto(false);
            player.setLockLand(false);
            player.setShowFullAnimation(false);
            player.setNeedLockFull(true);
            player.setIsLive(false);
            player.getBackButton().setOnClickListener(new BackClickListener(this));
            player.getFailBack().setOnClickListener(new FailBackListener(this));
            player.getFullscreenButton().setOnClickListener(new FullscreenClickListener(this));
            player.setStandardVideoAllCallBack(new LocalPlayerCallback(this));
            player.setLockClickListener(new LockClickListener(this));
            // Playback starts only after every listener and flag above is set, so the first
            // callbacks already reach LocalPlayerCallback.
            player.startPlayFromThumb();
        }
    }

}
