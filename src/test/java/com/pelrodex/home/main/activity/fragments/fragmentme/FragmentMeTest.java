/*
 * Covers the me fragment and the task screens for a logged-out and a logged-in user. Each test
 * starts from agreed() and UserTests.setUpApp(), and each one logs out afterwards. FragmentMe is
 * hosted in a bare AppCompatActivity, while the task screens are started directly with a game_id
 * extra. Text and lists that depend on loaded data are awaited with UserTests.waitFor, and the
 * screenshot flow answers the image picker with a real PNG file.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentme.usertask.ActivityUserTask;
import com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail.ActivityNewTaskDetail;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old "me" page with its header and bean count, its task centre, and receiving a task and sending its screenshot from the task detail. */
@RunWith(AppTestRunner.class)
public class FragmentMeTest {

    @Before
    public void setUp() {
        agreed();
        UserTests.setUpApp();
    }

    @After
    public void tearDown() {
        // UserManager is reached through a shared instance, so logging out after each test keeps
        // one test's login out of the next.
        UserManager.getInstance().logout();
    }

    /** Logged out the head asks to log in; logged in it shows the nickname and the balance from coins.info. */
    @Test
    public void headerShowsTheUser() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentMe me = new FragmentMe();
        // commitNow attaches the fragment synchronously, so its views can be looked up right after
        // this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        TextView nickname = host.findViewById(R.id.tvNickname);
        assertEquals(host.getString(R.string.me_login_prompt), nickname.getText().toString());

        UserTests.login("10001");
        // onResume is called by hand after the login so the header reads the user again.
        me.onResume();
        assertEquals("测试玩家", nickname.getText().toString());
        TextView beans = host.findViewById(R.id.tvBeanCount);
        // The balance arrives asynchronously and is shown with the 掌豆 suffix, for example 120
        // becomes "120掌豆".
        waitFor("the balance", () -> "120掌豆".equals(beans.getText().toString()));
    }

    /** The task centre lists the new-user, daily and welfare tasks, each section under its title. */
    @Test
    public void taskCentreLoads() {
        ActivityUserTask activity = Robolectric.buildActivity(ActivityUserTask.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvContent);
        // The adapter counts the section titles together with the tasks, so the three sections add
        // up to nine items in total.
        waitFor("three sections", () -> list.getAdapter().getItemCount() == 9);
    }

    /** A logged-in user with a phone receives a mobile game task; the receipt is kept under the task's id. */
    @Test
    public void taskIsReceived() {
        UserTests.login("10001");
        // game_id 301 opens the detail, but the receipt is stored under the task's id, 5301, not
        // under the game id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewTaskDetail.class).putExtra("game_id", "301");
        ActivityNewTaskDetail activity = Robolectric.buildActivity(ActivityNewTaskDetail.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.name);
        waitFor("the detail", () -> "星海战纪".equals(name.getText().toString()));
        activity.findViewById(R.id.single_opration).performClick();
        waitFor("the receipt", () -> activity.getSharedPreferences("install_map", 0).getBoolean("5301", false));
        assertTrue(activity.getSharedPreferences("install_map", 0).contains("5301"));
    }

    /** A received screenshot task: the picked screenshot is uploaded and sent, and the dialog shows the server's answer. */
    @Test
    public void screenshotIsSent() throws IOException {
        UserTests.login("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewTaskDetail.class).putExtra("game_id", "303");
        ActivityNewTaskDetail activity = Robolectric.buildActivity(ActivityNewTaskDetail.class, intent).setup().get();
        TextView send = activity.findViewById(R.id.double_opration_2);
        waitFor("the detail", () -> "上传截图".equals(send.getText().toString()) && send.isShown());
        send.performClick();
        // Clicking the upload button starts the picker for a result, and this same intent is
        // passed back below so that receiveResult answers that request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.pelrodex.view.imagepicker.ui.ImageGridActivity", picker.getComponent().getClassName());
        // A real 8×8 PNG is written to a temporary file, so the picked path points to a readable
        // image.
        File png = File.createTempFile("score", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ImageItem shot = new ImageItem();
        shot.path = png.getPath();
        shot.name = "score.png";
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(shot);
        // The picker's answer is delivered with result code 1004, and the picked ImageItem list is
        // placed under extra_result_items.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // The dialog appears only after the upload and the send finish, and its view can still be
        // null just after it is added, so both are awaited.
        waitFor("the answer", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("fragmentDlg");
            return f != null && f.getView() != null;
        });
        TextView text = activity.getSupportFragmentManager().findFragmentByTag("fragmentDlg").getView().findViewById(com.pelrodex.view.R.id.dialog_content);
        // The dialog text is the answer returned for the sent screenshot.
        assertEquals("截图已提交，等待审核", text.getText().toString());
    }
}
