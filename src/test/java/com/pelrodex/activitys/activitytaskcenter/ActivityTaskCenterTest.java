/*
 * Tests the task centre as a logged-in user. Before each test the agreement is marked accepted and
 * a user is logged in through UserManager; each test then builds ActivityTaskCenter, polls its
 * header adapter and task list until server data arrives, and inspects adapter rows and laid-out
 * views. One test signs in today and follows the coin detail link to the records list; the other
 * starts the reward video task and checks that nothing is left pending when no ad comes back.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.task.CoinRecordsListActivity;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the task centre: sign-in days, tasks, the reward video (no ad) and the coin count. */
@RunWith(AppTestRunner.class)
public class ActivityTaskCenterTest {

    /**
     * Runs before each test, so the activity built there already sees the agreement accepted and a
     * logged-in user.
     */
    @Before
    public void logIn() {
        agreed();
        UserBean user = new UserBean();
        user.setUser_id("10001");
        user.setToken("token10001");
        user.setNickname("测试玩家");
        UserManager.getInstance().login(user);
    }

    /**
     * Depth-first walk that appends the text of each visible TextView in child order and returns
     * the same list; only a view's own visibility is checked, so a visible TextView under a hidden
     * parent is still collected.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Climbs from the view showing the task's title through its parents until one contains a task
     * button, and returns that button; the title must therefore sit inside a row that has one.
     */
    private static View button(View list, String task) {
        View row = findText(list, task);
        while (row.findViewById(R.id.tvTaskButton) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tvTaskButton);
    }

    @Test
    public void signInTasksAndCoins() {
        ActivityTaskCenter center = Robolectric.buildActivity(ActivityTaskCenter.class).setup().get();
        PluginHelperQiandao.AdapterQiandao header = center.pluginHelper.adapterQiandao;
        waitFor("the coin count", () -> "120掌豆".equals(header.meIconText.getText().toString()));
        waitFor("the sign-in days", () -> header.itemAdapter.getItemCount() == 7);
        waitFor("the task list", () -> center.tasks != null);
        // time-limited card first, then each group's title and its tasks
        List<Object> rows = center.taskAdapter.items;
        assertTrue(rows.get(0) instanceof BeanTask);
        assertEquals("日常任务", rows.get(1));
        assertEquals("分享一篇资讯", ((BeanTask.TasksBean) rows.get(2)).getTitle());
        assertEquals("新手任务", rows.get(4));
        RecyclerView list = center.findViewById(R.id.rvContent);
        // Fixed exact specs of 720 by 5000 make the list bind enough rows as views for texts and
        // button to find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("已完成1/3次"));
        assertTrue(shown.toString(), shown.contains("注册账号"));
        // a used-up one-off task can't be started again; an everyday task with turns left can
        assertFalse(button(list, "注册账号").isEnabled());
        assertTrue(button(list, "分享一篇资讯").isEnabled());

        // today's day signs in: the server marks it done and the grid reloads
        assertEquals("0", header.signNumText.getText().toString());
        BeanQiandao.ConfigBean today = header.itemAdapter.items.get(0);
        assertFalse(today.isIs_completed());
        // Calling the adapter's onItemClick directly with a null view skips the touch path; the
        // sign-in count and the day's completed flag are read only after the grid reloads.
        header.itemAdapter.onItemClick(today, null);
        waitFor("the reloaded sign-in days", () -> "1".equals(header.signNumText.getText().toString()));
        assertTrue(header.itemAdapter.items.get(0).isIs_completed());
        // the day's coins are credited: the balance and a new record, listed first
        waitFor("the credited coins", () -> "125掌豆".equals(header.meIconText.getText().toString()));

        // the coin records
        header.createView(null).findViewById(R.id.tvSeeDetail).performClick();
        android.content.Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(CoinRecordsListActivity.class.getName(), detail.getComponent().getClassName());
        CoinRecordsListActivity records = Robolectric.buildActivity(CoinRecordsListActivity.class, detail).setup().get();
        RecyclerView recordList = records.findViewById(R.id.recyclerview);
        // Ten records are expected once loaded, and the first description view found shows the
        // sign-in label.
        waitFor("the coin records", () -> recordList.getAdapter().getItemCount() == 10);
        assertEquals("签到", ((TextView) records.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void rewardVideoWithoutAdGivesNoReward() {
        ActivityTaskCenter center = Robolectric.buildActivity(ActivityTaskCenter.class).setup().get();
        waitFor("the task list", () -> center.tasks != null);
        // The first task of the first group is the reward video, identified by its alias.
        BeanTask.TasksBean video = center.tasks.get(0).getTasks().get(0);
        assertEquals("reward_video_ad", video.getAlias());
        center.onTaskClicked(video);
        waitFor("the reward video prompt", () -> center.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        AnzoUiDialog1Fragment dialog = (AnzoUiDialog1Fragment) center.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // The right button confirms the prompt and starts the ad request.
        dialog.getView().findViewById(com.pelrodex.view.R.id.dialog_button_right).performClick();
        waitFor("the ad network's no-ad answer", () -> "广告请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // pendingTask stays null because the ad request failed, as the toast above shows.
        assertNull("no reward without a verified video", center.pendingTask);
    }
}
