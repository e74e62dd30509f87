package com.evvenix.player.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvenix.player.WQVideoManager;
import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.detail.view.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a news page's video plays (NewsVideoPlayer) and goes full screen, a tab parsed on the device plays the parsed address; VideoPlayerLocal plays full screen. */
@RunWith(AppTestRunner.class)
public class NewsVideoPlayerTest {

    /** A new media player (not one an earlier screen left) has this source. */
    private static boolean plays(Object before, String url) {
        Object now = WQVideoManager.getInstance().getMediaPlayer();
        return now != before && url.equals(WQVideoManager.getInstance().getMediaPlayer().getDataSource());
    }

    @Test
    public void newsVideoPlaysGoesFullScreenAndAParsedTabPlays() {
        NewsTests.startApp();
        Object before = WQVideoManager.getInstance().getMediaPlayer();
        NewsDetailActivity activity = NewsTests.openRoute("pelrodex://news:8888/newsDetail?id=1013&game_alias=lol");
        NewsVideoPlayer player = activity.findViewById(com.pelrodex.news.R.id.video_view);
        // on a mobile network the first tab (the server's own URLs) plays its sd line, and network changes are watched
        waitFor("the video", () -> plays(before, "http://files.example/video/1013_sd.mp4"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NetworkChangeReceiver));

        player.videoPlayer.getFullscreenButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // the second tab is parsed on the device (the site parser with the app's site script): its page's sd line plays
        assertEquals(2, player.videoTabList.getAdapter().getCount());
        player.videoTabList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.videoPlayer.getCurrentState());
        waitFor("the parsed video", () -> plays(before, "http://files.example/video/5102_sd.mp4"));
    }

    @Test
    public void localPlayerPlaysItsUrlFullScreenAndBackCloses() {
        NewsTests.startApp();
        String url = "http://files.example/video/local_1.mp4";
        Object before = WQVideoManager.getInstance().getMediaPlayer();
        VideoPlayerLocal local = Robolectric.buildActivity(VideoPlayerLocal.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerLocal.class).putExtra("url", url).putExtra("title", "皮肤")).setup().get();
        waitFor("the video", () -> plays(before, url));
        assertTrue((local.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        StandardVideoLocalPlayer player = local.findViewById(com.ijkplayer.R.id.local_player);
        // 全屏 lays a copy over the screen that shows the title and the quality button
        player.getFullscreenButton().performClick();
        ViewGroup content = local.findViewById(android.R.id.content);
        StandardVideoLocalPlayer copy = (StandardVideoLocalPlayer) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("皮肤", copy.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, copy.findViewById(com.ijkplayer.R.id.quality).getVisibility());
        player.getBackButton().performClick();
        assertTrue(local.isFinishing());
    }
}
