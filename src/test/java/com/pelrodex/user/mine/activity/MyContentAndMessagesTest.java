/*
 * Robolectric tests of the content and message screens reached from the me tab. setUp logs in user
 * 10001 and attaches a MineFragment to a bare FragmentActivity, and the tests open screens through
 * open, which waits for a row to be laid out, checks it shows text, clicks it and follows the
 * started activity. rows waits for a screen's recyclerView to have items and returns their count,
 * so list sizes are read only after the asynchronous loads. The tests cover the user's own posts
 * and collections, the six message groups with deletion, and a retry after a failed load while
 * offline.
 */
package com.pelrodex.user.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.main.ui.MineFragment;
import com.pelrodex.user.mine.fragment.CollectionNewsFragment;
import com.pelrodex.user.net.UserNetHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MyContentAndMessagesTest {
    /**
     * host and mine are rebuilt in setUp for each test; open clicks rows of mine and follows the
     * activities that host starts.
     */
    private FragmentActivity host;
    private MineFragment mine;

    @Before
    public void setUp() {
        UserTests.setUpApp();
        UserTests.login("10001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** Taps a row of the me tab, which the user sees with its word on it. */
    private <T extends Activity> T open(int row, Class<T> type) {
        View view = mine.getView().findViewById(row);
        // isShown and a nonzero height together mean the row is both visible and laid out, so the
        // click below happens on a row the user could see.
        UserTests.waitFor("row on screen", () -> view.isShown() && view.getHeight() > 0);
        // shownText passes if any TextView inside the row has width and text, so a row whose label
        // is empty or collapsed fails here.
        assertTrue(shownText(view));
        view.performClick();
        return UserTests.follow(host, type);
    }

    private static boolean shownText(View view) {
        // A TextView counts only with a nonzero width and at least one character, and the search
        // does not look below it.
        if (view instanceof TextView) return view.getWidth() > 0 && ((TextView) view).getText().length() > 0;
        // The instanceof test runs before each cast, so a view that is neither a TextView nor a
        // ViewGroup runs no iterations and yields false; the search is depth first and stops at
        // the first match.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shownText(((android.view.ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // rows never returns 0: it waits until the adapter exists and has at least one item, so a
        // list that stays empty fails the wait instead.
        UserTests.waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /** Job 6: my moments, articles, comments and collections (news, circle and match tabs) from the me tab. */
    @Test
    public void myContent() {
        MyDynamicActivity dynamics = open(R.id.rl_dynamic, MyDynamicActivity.class);
        assertEquals(2, rows(dynamics.getWindow().getDecorView()));
        assertEquals("今天终于上钻石了！", dynamics.dynamicList.get(0).getContent());

        MyArticleActivity articles = open(R.id.rl_article, MyArticleActivity.class);
        assertEquals(1, rows(articles.getWindow().getDecorView()));
        assertEquals("新版本装备改动解读", articles.articles.get(0).getTitle());

        MyCommentActivity comments = open(R.id.rl_comment, MyCommentActivity.class);
        assertEquals(2, rows(comments.getWindow().getDecorView()));
        assertEquals("总结得很到位！", comments.commentList.get(0).getContent());

        MyCollectionActivity collection = open(R.id.rl_collection, MyCollectionActivity.class);
        // The three tab fragments exist only after loading; the checks below read tab 0 first,
        // then tabs 1 and 2 after paging to each.
        UserTests.waitFor("tabs", () -> collection.mFragments != null && collection.mFragments.size() == 3);
        assertTrue(collection.mFragments.get(0) instanceof CollectionNewsFragment);
        assertEquals(2, rows(collection.mFragments.get(0).getView()));
        android.support.v4.view.ViewPager pager = collection.findViewById(R.id.viewPager);
        // Each tab is read after setCurrentItem selects it; the match tab at index 2 holds a
        // ListView, not a recyclerView, so it is checked through its adapter's count of 2.
        pager.setCurrentItem(1);
        assertEquals(1, rows(collection.mFragments.get(1).getView()));
        pager.setCurrentItem(2);
        UserTests.waitFor("match tab", () -> collection.mFragments.get(2).getView() != null);
        android.widget.ListView matches = collection.mFragments.get(2).getView().findViewById(R.id.pinned_list_view);
        UserTests.waitFor("matches", () -> matches.getAdapter() != null && matches.getAdapter().getCount() == 2);
    }

    /** Job 7: messages: each group opens its screen with the server's notices; deleting clears a group. */
    @Test
    public void messages() {
        MyMessageActivity messages = open(R.id.rl_message, MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // Six groups are expected, one for each screen in the array below, in the same order.
        assertEquals(6, rows(messages.getWindow().getDecorView()));
        Class<?>[] screens = {LittleBabyMessageActivity.class, CommentRemindListActivity.class, MessageBoardRemindActivity.class,
                SubmissionNoticeActivity.class, TribeMessageActivity.class, BrawlStarMessageActivity.class};
        // Each pass clicks row i, follows the activity it starts and counts that screen's rows.
        for (int i = 0; i < screens.length; i++) {
            // the swipe-menu list wraps each row; the row's own content takes the click
            ((View) UserTests.row(list, i).findViewById(R.id.tv_msg_name).getParent()).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = UserTests.follow(messages, (Class<Activity>) screens[i]);
            int count = rows(screen.getWindow().getDecorView());
            // i == 0 ? 2 : 1 expects two notices in the first group and one in each of the other
            // five; the class name labels a failure.
            assertEquals(screens[i].getSimpleName(), i == 0 ? 2 : 1, count);
            // the comment reminder is the reply as the article shows it
            if (i == 1) assertEquals("野区常客：同感，上单确实强", ((CommentRemindListActivity) screen).comments.get(0).getUser_name() + "："
                    + ((CommentRemindListActivity) screen).comments.get(0).getContent());
        }
        // Checked after every group screen was visited, the first row still carries the first
        // group's name.
        assertEquals("小助手公告", ((TextView) UserTests.row(list, 0).findViewById(R.id.tv_msg_name)).getText().toString());
        // the swipe menu's delete asks first; confirming truncates the group on the server and drops the row
        messages.confirmDelete(3);
        UserTests.latestDialog(messages).getView().findViewById(R.id.dialog_button_right).performClick();
        // The count falls from 6 to 5 only after the server has replied, hence the wait.
        UserTests.waitFor("group deleted", () -> list.getAdapter().getItemCount() == 5);
        // the reminder is 测试玩家's alone
        UserTests.login("10002");
        // blockingFirst queries the server as 10002; zero reminders shows the reminder that 10001
        // saw is not returned to another user.
        assertEquals(0, UserNetHelper.INSTANCE.getCommentRemindMsgList("0").blockingFirst().getData().size());
    }

    /** Job 7: the little baby messages fail to load more while offline; back online, the retry shows each message once. */
    @Test
    public void retryAfterAFailedLoadShowsEachMessageOnce() {
        MyMessageActivity messages = open(R.id.rl_message, MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // rows is called only to wait for the groups to load; its count is not used.
        rows(messages.getWindow().getDecorView());
        ((View) UserTests.row(list, 0).findViewById(R.id.tv_msg_name).getParent()).performClick();
        LittleBabyMessageActivity screen = UserTests.follow(messages, LittleBabyMessageActivity.class);
        assertEquals(2, rows(screen.getWindow().getDecorView()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection for the next load.
        shadowOf(cm).setActiveNetworkInfo(null);
        // the user pulls up for more
        new LittleBabyRefreshListener(screen).onRefresh(screen.refreshLayout);
        // A failed load adds a view with the id global_retry_loading to the screen, so waiting for
        // it shows the offline load failed.
        UserTests.waitFor("the retry", () -> screen.findViewById(com.pelrodex.view.R.id.global_retry_loading) != null);
        shadowOf(cm).setActiveNetworkInfo(online);
        screen.findViewById(com.pelrodex.view.R.id.global_retry_loading).performClick();
        // statusView with no children marks the retried load as finished.
        UserTests.waitFor("the reload", () -> screen.statusView.getChildCount() == 0);
        // Two messages, the same as before going offline, shows the retried page was not added on
        // top of the first one.
        assertEquals(2, screen.messages.size());
    }
}
