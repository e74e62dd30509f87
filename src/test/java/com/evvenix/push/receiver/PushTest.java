/*
 * Tests the push flow through PushManager and PushDefaultActivity. The first test empties the push
 * SDK's static receiver list by reflection, calls initPush, then feeds custom messages to the
 * receiver it registered and counts the UpdateMessageBean events posted on the default EventBus.
 * The second builds PushDefaultActivity around a notify message with type, data and uri extras and
 * reads which activity it starts. The third posts a message to the push endpoint over HTTP, waits
 * for its notification, fires the content intent and follows it through PushDefaultActivity to the
 * article route.
 */
package com.evvenix.push.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.pelrodex.base.entity.UpdateMessageBean;
import com.pelrodex.news.NewsTests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: push starts (PushManager.initPush), a pushed message reaches PushMessageHandler or shows a notification, a tapped notification opens its target. */
@RunWith(AppTestRunner.class)
public class PushTest {
    /**
     * Collects beans received while this instance is registered; JUnit makes a new instance per
     * test, so the list starts empty each time.
     */
    private final List<UpdateMessageBean> posted = new ArrayList<>();

    /**
     * EventBus finds this handler by the annotation once register(this) runs, and the parameter
     * type decides which posted events arrive.
     */
    @Subscribe
    public void onUpdate(UpdateMessageBean bean) {
        posted.add(bean);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void initPushRegistersTheReceiverAndMessagesOfType0And1AskForAnUpdate() throws Exception {
        NewsTests.startApp();
        // what MobPush holds (a new process holds no receiver yet)
        java.lang.reflect.Field field = MobPush.class.getDeclaredField("receivers");
        field.setAccessible(true);
        List<MobPushReceiver> receivers = (List<MobPushReceiver>) field.get(null);
        // Clearing the static list makes the size check below count only the receiver this
        // initPush adds, not one left by an earlier test in the same process.
        receivers.clear();
        PushManager.initPush();
        NewsTests.waitFor("the receiver", () -> receivers.size() == 1);

        EventBus.getDefault().register(this);
        try {
            // Types 0 and 1 each post one update event and type 5 posts none, hence the count of
            // two after the loop; none of the three starts an activity.
            for (String type : new String[]{"0", "1", "5"}) {
                MobPushCustomMessage message = new MobPushCustomMessage();
                message.getExtrasMap().put("pushData", "{\"type\":\"" + type + "\",\"title\":\"新消息\",\"data\":\"1001\"}");
                receivers.get(0).onCustomMessageReceive(RuntimeEnvironment.getApplication(), message);
            }
        } finally {
            // Unregistering in finally keeps this instance from receiving later events even if a
            // message throws.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, posted.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Builds PushDefaultActivity with the message as its msg extra, requires it to finish itself
     * during setup, and returns the activity it started, or null if none.
     */
    private static Intent tap(String type, String data, String uri) {
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        message.getExtrasMap().put("type", type);
        message.getExtrasMap().put("data", data);
        message.getExtrasMap().put("uri", uri);
        Application app = RuntimeEnvironment.getApplication();
        PushDefaultActivity activity = Robolectric.buildActivity(PushDefaultActivity.class,
                new Intent(app, PushDefaultActivity.class).putExtra("msg", message)).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedNotificationOpensADataRouteAWebPageOrAUri() {
        NewsTests.startApp();
        String route = "pelrodex://news:8888/newsDetail?id=1001&game_alias=lol";
        // Type 9 opens the data field as a route, type 11 opens the data URL in the web-view
        // activity as a url extra, and type 2 opens the uri field.
        assertEquals(route, tap("9", route, null).getDataString());
        Intent web = tap("11", "http://www.app.example/event.html", null);
        assertEquals("com.pelrodex.view.webview.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://www.app.example/event.html", web.getStringExtra("url"));
        assertEquals(route, tap("2", null, route).getDataString());
    }

    /** What a run posts to the push service: a message for the devices. */
    private static void send(String form) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://push.example/").openConnection();
        connection.setDoOutput(true);
        // The body is form-encoded, so callers must URL-encode values such as the title and route,
        // as the test below does.
        connection.getOutputStream().write(("api=push.send&" + form).getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void pushedMessageShowsANotificationWhoseTapOpensTheArticle() throws Exception {
        NewsTests.startApp();
        PushManager.initPush();
        String route = "pelrodex://news:8888/newsDetail?id=1013&game_alias=lol";
        send("kind=notify&title=" + java.net.URLEncoder.encode("新版本更新公告", "UTF-8") + "&type=9&data=" + java.net.URLEncoder.encode(route, "UTF-8"));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NewsTests.waitFor("the notification", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "新版本更新公告".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        Notification notification = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "新版本更新公告".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();

        // the tap opens the push screen with the message, which opens the article
        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(PushDefaultActivity.class.getName(), tapped.getComponent().getClassName());
        // Building the activity from the captured intent replays the tap, and its setup starts the
        // article activity whose data string is the route.
        Robolectric.buildActivity(PushDefaultActivity.class, tapped).setup();
        assertEquals(route, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
