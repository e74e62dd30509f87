package com.pelrodex.user.loltask.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The task detail of a mobile game task, its reward, and the additional task, from the stand-in server. */
@RunWith(AppTestRunner.class)
public class TaskDetailActivityTest {

    @Before
    public void setUp() {
        agreed();
        UserTests.setUpApp();
    }

    private static Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /** A game not yet received shows its header and how many shares are left. */
    @Test
    public void detailLoads() {
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent(TaskDetailActivity.class, "game_id", "301")).setup().get();
        TextView name = activity.findViewById(R.id.name);
        waitFor("the detail", () -> "星海战纪".equals(name.getText().toString()));
        assertEquals("85M", ((TextView) activity.findViewById(R.id.game_size)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.single_opration)).getText().toString().endsWith("(剩余12份)"));
    }

    /** A finished task with two rewards: the user picks the first, and the server's answer is shown. */
    @Test
    public void rewardIsGained() {
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent(TaskDetailActivity.class, "game_id", "302")).setup().get();
        waitFor("the detail", () -> activity.taskInfo != null);
        activity.findViewById(R.id.single_opration).performClick();
        TextView first = UserTests.sheet(activity, "dialogFragment").findViewById(R.id.dialog_button_bottom);
        assertEquals("领取20金币", first.getText().toString());
        first.performClick();
        waitFor("the answer", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
            return f instanceof AnzoUiDialog3Fragment && f.getView() != null;
        });
        Fragment answer = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        assertNotNull(findText(answer.getView(), "领奖成功，掌豆已到账"));
    }

    /** The additional task of a received game lists its steps. */
    @Test
    public void additionalTaskLoads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalTaskActivity.class)
                .putExtra("overviewId", "32").putExtra("targetId", "42").putExtra("gameId", "302");
        AdditionalTaskActivity activity = Robolectric.buildActivity(AdditionalTaskActivity.class, intent).setup().get();
        waitFor("the steps", () -> activity.taskItems != null);
        assertEquals("追加：升到5级", activity.taskItems.get(0).getName());
        TextView desc = activity.findViewById(R.id.task_layout).findViewById(R.id.task_short_desc);
        assertEquals("追加：升到5级", desc.getText().toString());
    }
}
