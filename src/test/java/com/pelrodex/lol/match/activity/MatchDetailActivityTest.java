/*
 * Robolectric tests that drive the match detail screen through its route. Each test opens a match
 * by id and waits on the activity's fields before it acts on the views. A finished match (5001)
 * must build three pages ending with comments, and a comment sent with a picture must come back in
 * the comment list holding an uploaded image URL. A match to come must leave two pages, history
 * then comments. The reminder test follows the alarm from scheduling through AlarmReceiver to the
 * notification and back into a new detail activity. The user id set on the shared UserSession is
 * not reset here.
 */
package com.pelrodex.lol.match.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.pelrodex.base.UserSession;
import com.pelrodex.common.alarm.AlarmReceiver;
import com.pelrodex.common.database.MatchRemindDao;
import com.pelrodex.home.HomeTests;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.CommentBean;
import com.pelrodex.lol.match.fragment.MatchCommentFragment;
import com.pelrodex.lol.match.fragment.MatchDataOverViewFragment;
import com.pelrodex.lol.match.fragment.MatchGraphFragment;
import com.pelrodex.lol.match.fragment.MatchHistoryFragment;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MatchDetailActivityTest {

    /**
     * Reads the items behind the fragment's recyclerView by casting its adapter to
     * BaseQuickAdapter. It dereferences getView(), so callers wait for the view first; a list with
     * another adapter type fails with ClassCastException.
     */
    static java.util.List<?> comments(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void finishedMatchShowsDataAndTakesAComment() throws IOException {
        HomeTests.agreed(); // the app's full set-up, which gives the uploads their common fields
        // A signed-in id is set before the activity opens, and it stays in the shared session
        // after the test.
        UserSession.getInstance().setUserId("10001");
        MatchDetailActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolMatchDetail?match_id=5001");
        waitFor("the match", () -> activity.matchDetail != null);
        // Match 5001 is a finished match, so three pages are built: overview, graph, and the
        // comment page at index 2 that is used below.
        assertEquals(3, activity.fragments.size());
        assertTrue(activity.fragments.get(0) instanceof MatchDataOverViewFragment);
        assertTrue(activity.fragments.get(1) instanceof MatchGraphFragment);
        // the overview lists each game with both sides' five picks; a round lists the five lanes
        waitFor("the games", () -> activity.findViewById(R.id.tv_time_Second) != null);
        // Tapping tv_first switches the overview to game one; the wait then looks for tv_road,
        // which belongs to a round's view.
        activity.findViewById(R.id.tv_first).performClick();
        waitFor("the lanes", () -> activity.findViewById(R.id.tv_road) != null);
        MatchCommentFragment comments = (MatchCommentFragment) activity.fragments.get(2);
        // Selecting page 2 and waiting for its view is needed because comments() calls getView()
        // and would throw while it is null.
        activity.viewPager.setCurrentItem(2);
        waitFor("the comment page", () -> comments.getView() != null);

        // the input opens from the bottom bar; its send passes the comment to sendComment
        activity.findViewById(R.id.detail_input).performClick();
        // The info is built directly rather than typed into the input. Its topic is the match's
        // item id, not the match_id from the route.
        SendCommentInfo info = new SendCommentInfo();
        info.setTopicId(activity.matchDetail.getItem_id());
        info.setContent("Faker 太强了");
        info.setGameAlias("lol");
        ImageItem shot = new ImageItem(); // with a picture
        shot.name = "shot.png";
        // The picture needs a real file, so a one-byte file is written to the cache directory and
        // Files.write hands back its path.
        shot.path = Files.write(new File(activity.getCacheDir(), shot.name).toPath(), new byte[] {1}).toString();
        info.getImageList().add(shot);
        activity.sendComment(info);
        waitFor("the comment", () -> comments(comments).size() == 1);
        assertEquals("Faker 太强了", ((CommentBean) comments(comments).get(0)).getContent());
        // The stored URL must be on the files host, so the comment holds the uploaded address
        // rather than the local cache path.
        assertTrue("with its picture", ((CommentBean) comments(comments).get(0)).getImage_urls().get(0).getUrl().startsWith("http://files.example/files/"));
    }

    /**
     * Covers a reminder from the tap on the alarm button to the notification that reopens match
     * 5002.
     */
    @Test
    public void remindMeRaisesANotificationThatOpensTheMatch() {
        Application app = RuntimeEnvironment.getApplication();
        MatchDetailActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolMatchDetail?match_id=5002");
        waitFor("the match", () -> activity.matchDetail != null);
        // One tap must both record a reminder for 5002 in MatchRemindDao and schedule an alarm
        // with the AlarmManager.
        activity.findViewById(R.id.match_alarm).performClick();
        assertTrue(MatchRemindDao.hasRemind("5002"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // the alarm fires
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);
        // Firing consumes the reminder: afterwards the DAO has none for 5002.
        assertFalse(MatchRemindDao.hasRemind("5002"));
        // The notification is looked up by id 0, so the receiver is expected to post it under that
        // id.
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertNotNull(note);
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        // The content intent must start a new detail activity whose matchId is the reminded match.
        MatchDetailActivity opened = LolTests.startNext(open);
        assertEquals("5002", opened.matchId);
    }

    @Test
    public void comingSoonMatchShowsHistoryAndComments() {
        MatchDetailActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolMatchDetail?match_id=5002");
        waitFor("the match", () -> activity.matchDetail != null);
        // the server now calls the match "3", starting soon; the refreshed pages are those of a match to come
        activity.matchDetail.setStatus("3");
        activity.reloadTabs();
        assertEquals(2, activity.fragments.size());
        assertTrue(activity.fragments.get(0) instanceof MatchHistoryFragment);
        assertTrue(activity.fragments.get(1) instanceof MatchCommentFragment);
    }

    /**
     * A late answer for game one must fill its page without switching the view back: the overview
     * stays visible and tv_road stays absent.
     */
    @Test
    public void aGameAnsweringAfterItsTabWasLeftKeepsTheShownTab() throws Exception {
        MatchDetailActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolMatchDetail?match_id=5001");
        waitFor("the games", () -> activity.findViewById(R.id.tv_time_Second) != null);
        MatchDataOverViewFragment data = (MatchDataOverViewFragment) activity.fragments.get(0);
        // ll_1 is private, so reflection fetches game one's container. Its child count is how the
        // test sees that the answer arrived.
        java.lang.reflect.Field game1 = MatchDataOverViewFragment.class.getDeclaredField("ll_1");
        game1.setAccessible(true);
        android.view.ViewGroup game1Page = (android.view.ViewGroup) game1.get(data);
        // game 1 is asked for, and the user goes back to the overview before it answers
        activity.findViewById(R.id.tv_first).performClick();
        // Both clicks run before the wait, so game one's answer is handled after the overview is
        // back in front.
        activity.findViewById(R.id.tv_all).performClick();
        waitFor("game 1's answer", () -> game1Page.getChildCount() > 0);
        assertEquals("the overview stays", android.view.View.VISIBLE, activity.findViewById(R.id.tv_time_Second).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_road) == null);
    }
}
