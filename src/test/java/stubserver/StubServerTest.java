package stubserver;

import android.app.Activity;
import android.view.View;

import com.pelrodex.news.NewsTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.device.UcmConfig;
import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;

/** What the stand-in server can't answer reaches the screen as its error state; https hosts are reached through CONNECT. */
@RunWith(AppTestRunner.class)
public class StubServerTest {

    @Test
    public void unknownOrMissingIdShowsTheScreensErrorState() {
        NewsTests.startApp();
        // no such comment (404), and no comment named at all (400)
        for (String query : new String[]{"comment_id=999999&game_alias=lol", "game_alias=lol"}) {
            Activity screen = NewsTests.openRoute("pelrodex://news:8888/commentDetail?" + query);
            waitFor("the error state for " + query, () -> {
                View retry = screen.findViewById(com.pelrodex.view.R.id.global_retry_loading);
                return retry != null && retry.isShown();
            });
        }
    }

    @Test
    public void httpsHostAnswersThroughConnect() {
        // a fresh copy of the remote switches with nothing cached: its values can only come from https://ucm.api.example
        RuntimeEnvironment.getApplication().getSharedPreferences("UCM", 0).edit().clear().commit();
        UcmConfig ucm = new UcmConfig();
        ucm.reload();
        waitFor("the switches over https", () -> "http://www.app.example/store/index.html".equals(ucm.getValue("f_store_url")));
    }
}
