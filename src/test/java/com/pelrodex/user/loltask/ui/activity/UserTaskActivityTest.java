package com.pelrodex.user.loltask.ui.activity;

import android.widget.ListView;

import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;

/** The task screen of user.loltask: new, daily and welfare tasks from the stand-in server, and a free coin taken. */
@RunWith(AppTestRunner.class)
public class UserTaskActivityTest {

    @Before
    public void setUp() {
        agreed();
        UserTests.setUpApp();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** The three lists arrive, each to its section, and the screen leaves its loading view for the lists. */
    @Test
    public void taskListsLoad() {
        UserTaskActivity activity = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        waitFor("the welfare list", () -> activity.welfareAdapter.getCount() == 4);
        ListView newTasks = activity.findViewById(R.id.new_listview);
        ListView dailyTasks = activity.findViewById(R.id.daliy_listview);
        assertEquals(2, newTasks.getAdapter().getCount());
        assertEquals(2, dailyTasks.getAdapter().getCount());
        // each task row shows its reward in beans
        android.widget.TextView reward = newTasks.getAdapter().getView(0, null, newTasks).findViewById(R.id.count);
        assertEquals("+ 20掌豆", reward.getText().toString());
        // free coins first, then the mobile game tasks
        assertEquals("星海战纪", ((com.pelrodex.user.loltask.bean.TaskAdvertListBean.TaskAdvertDetailBean) activity.welfareAdapter.getAdvertList().get(0)).getMobileGameName());
        android.widget.ViewAnimator animator = activity.findViewById(R.id.animator_container);
        waitFor("the lists shown", () -> animator.getDisplayedChild() == 0);
    }

    /** A logged-in user takes today's free coin; the server keeps it taken, so the screen opened again shows it taken. */
    @Test
    public void freeCoinIsTaken() {
        UserTests.login("10001");
        UserTaskActivity activity = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        waitFor("the free coins", () -> activity.freeCoinDetails != null);
        assertEquals("1", activity.freeCoinDetails.get(0).getStatus_4_user());
        ListView welfare = activity.findViewById(R.id.welfare_listview);
        welfare.performItemClick(null, 0, 0);
        waitFor("the coin taken", () -> "-1".equals(activity.freeCoinDetails.get(0).getStatus_4_user()));

        UserTaskActivity again = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        waitFor("the free coins", () -> again.freeCoinDetails != null);
        assertEquals("-1", again.freeCoinDetails.get(0).getStatus_4_user());
    }
}
