/*
 * Tests of the task detail screen, its reward sheet, screenshot hand-in through the photo chooser,
 * and the additional task with its example picture. Screens are built from explicit intents made
 * by the intent helper, and each test waits on a field or view that the asynchronous load fills
 * before it taps anything. Activities started for a result are not run by Robolectric, so the
 * tests build them from the recorded intent and pass their result back with receiveResult. The
 * gallery helper puts a real PNG into MediaStore, and agreeAndGrant walks through the app's reason
 * dialog and the system's permission request.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.loltask.widget.ImagePagerActivity;
import com.pelrodex.user.loltask.widget.PhotoChooseActivity;
import com.pelrodex.user.loltask.widget.ViewHDImageFragment;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task detail of a mobile game task, its reward, and the additional task, from the stand-in server. */
@RunWith(AppTestRunner.class)
public class TaskDetailActivityTest {

    @Before
    public void setUp() {
        // HomeTests.agreed runs before the app is set up.
        agreed();
        UserTests.setUpApp();
    }

    /**
     * Builds an explicit intent with one string extra; for example
     * intent(TaskDetailActivity.class, "game_id", "301") opens the detail of game 301.
     */
    private static Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /** A game not yet received shows its header and how many shares are left. */
    @Test
    public void detailLoads() {
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent(TaskDetailActivity.class, "game_id", "301")).setup().get();
        TextView name = activity.findViewById(R.id.name);
        // The name is filled in only when the detail arrives, so it is the sign that loading is
        // done.
        waitFor("the detail", () -> "星海战纪".equals(name.getText().toString()));
        assertEquals("85M", ((TextView) activity.findViewById(R.id.game_size)).getText().toString());
        // Only the end of the text is checked: the remaining-shares count, here 12, follows the
        // button's label.
        assertTrue(((TextView) activity.findViewById(R.id.single_opration)).getText().toString().endsWith("(剩余12份)"));
    }

    /** A finished task with two rewards: the user picks the first, and the server's answer is shown. */
    @Test
    public void rewardIsGained() {
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent(TaskDetailActivity.class, "game_id", "302")).setup().get();
        // taskInfo, read directly from the activity, is set once the detail has loaded, and the
        // button needs it.
        waitFor("the detail", () -> activity.taskInfo != null);
        activity.findViewById(R.id.single_opration).performClick();
        // The rewards appear in a sheet fragment tagged dialogFragment; its bottom button holds
        // the first reward.
        TextView first = UserTests.sheet(activity, "dialogFragment").findViewById(R.id.dialog_button_bottom);
        assertEquals("领取20金币", first.getText().toString());
        first.performClick();
        // The answer takes the same tag, so the wait ends when that tag holds an
        // AnzoUiDialog3Fragment whose view exists.
        waitFor("the answer", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
            return f instanceof AnzoUiDialog3Fragment && f.getView() != null;
        });
        Fragment answer = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // findText looks in the answer's view for the message returned by the server.
        assertNotNull(findText(answer.getView(), "领奖成功，掌豆已到账"));
    }

    /** A picture saved to the device's gallery (MediaStore), as the camera or a screenshot leaves it. */
    private static String gallery(String name) throws IOException {
        // The row gives the picture a display name and a PNG type before it is inserted.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The DATA column of the new row gives the file path the provider chose;
        // try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // The directory of that path may not exist yet, so it is created before writing.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 40 by 30 bitmap is enough for a picture; PNG is lossless, so the quality of
                // 100 has no effect.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The returned path is later compared with the path the chooser hands back.
            return file.getPath();
        }
    }

    /** The app's reason dialog agreed to, then the system's request granted by the user. */
    private static void agreeAndGrant(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is made after the dialog's click, so the test waits until the activity has
        // asked.
        waitFor("the request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Only the permissions actually asked for are granted, on the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The request is also recorded as an activity started for a result; answering it delivers
        // the outcome to the activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // new int[asked.length] is all zeros, and PERMISSION_GRANTED is 0, so every permission
        // asked for comes back granted.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
    }

    /** A received screenshot task: the chooser shows the device's pictures once the user allows it; the picked one is uploaded and handed in. */
    @Test
    public void screenshotIsPickedAndHandedIn() throws IOException {
        // Storage must read as mounted for the gallery file and the chooser to be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Exactly one picture is put in the gallery, so the chooser's grid should hold one item.
        String picture = gallery("score.png");
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent(TaskDetailActivity.class, "game_id", "303")).setup().get();
        waitFor("the detail", () -> activity.taskInfo != null);
        // This button starts the chooser for a result; the recorded request is kept to answer it
        // later.
        activity.findViewById(R.id.double_opration_2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is built from the recorded intent, so it gets the same extras the detail
        // screen set.
        PhotoChooseActivity chooser = Robolectric.buildActivity(PhotoChooseActivity.class, request.intent).setup().get();
        agreeAndGrant(chooser);
        GridView grid = chooser.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        // The adapter's view for position 0 is made directly, and its image is tapped to pick it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        TextView count = chooser.findViewById(R.id.photo_count);
        // The count updates after the pick and should read 1/1 with one picture chosen.
        waitFor("the count", () -> "1/1".equals(count.getText().toString()));
        chooser.findViewById(R.id.photo_finish).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser finishes with the picked paths under image_path_array; the first is the
        // gallery file.
        assertEquals(picture, shadowOf(chooser).getResultIntent().getStringArrayListExtra("image_path_array").get(0));

        // Handing the chooser's result to the detail screen starts the upload and hand-in.
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor("the answer", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
            return f instanceof AnzoUiDialog3Fragment && f.getView() != null;
        });
        Fragment answer = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        assertNotNull(findText(answer.getView(), "截图已提交，等待审核"));
        // One picture picked gives one uploaded URL.
        assertEquals(1, activity.uploadedUrls.size());
        // the answer's button reloads the page: the task is under review now
        answer.getView().findViewById(com.pelrodex.view.R.id.dialog_button).performClick();
        // After the reload the action button shows the under-review text and can no longer be
        // tapped.
        TextView action = activity.findViewById(R.id.single_opration);
        waitFor("the task under review", () -> "审核中".equals(action.getText().toString()));
        assertFalse(action.isEnabled());
    }

    /** The additional task of a received game lists its steps. */
    @Test
    public void additionalTaskLoads() {
        // The additional task is identified by three extras: overviewId, targetId and gameId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalTaskActivity.class)
                .putExtra("overviewId", "32").putExtra("targetId", "42").putExtra("gameId", "302");
        AdditionalTaskActivity activity = Robolectric.buildActivity(AdditionalTaskActivity.class, intent).setup().get();
        // taskItems is set once the steps arrive; the first step's name is also shown in
        // task_short_desc of task_layout.
        waitFor("the steps", () -> activity.taskItems != null);
        assertEquals("追加：升到5级", activity.taskItems.get(0).getName());
        TextView desc = activity.findViewById(R.id.task_layout).findViewById(R.id.task_short_desc);
        assertEquals("追加：升到5级", desc.getText().toString());
    }

    /** The example picture of a step opens large once the user allows storage, and is saved to the gallery. */
    @Test
    public void examplePictureIsSaved() {
        // Mounted storage is needed both for the picture's cache and for saving to the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalTaskActivity.class)
                .putExtra("overviewId", "32").putExtra("targetId", "42").putExtra("gameId", "302");
        AdditionalTaskActivity activity = Robolectric.buildActivity(AdditionalTaskActivity.class, intent).setup().get();
        waitFor("the steps", () -> activity.taskItems != null);
        ((ViewGroup) activity.findViewById(R.id.task_layout).findViewById(R.id.pics_layout)).getChildAt(0).performClick();
        // Tapping the example picture starts ImagePagerActivity, which is built here through
        // UserTests.follow.
        ImagePagerActivity pager = UserTests.follow(activity, ImagePagerActivity.class);
        // The pager asks for storage first, through the same reason dialog and system request.
        agreeAndGrant(pager);
        // The save needs the downloaded file, so the wait is until the fragment's cache holds the
        // picture at index 0.
        waitFor("the picture", () -> ViewHDImageFragment.getCachedFile(0) != null);
        pager.findViewById(R.id.save).performClick();
        // The toast is read right after the click, so the save is expected to finish within it.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
