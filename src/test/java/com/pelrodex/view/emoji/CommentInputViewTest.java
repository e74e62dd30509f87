/*
 * Exercises the comment input on a news comment list: typing, inserting an emoji as tagged text
 * with an image span, removing a whole emoji with the delete cell, picking pictures in
 * ImageGridActivity, and posting. gallery inserts PNG rows into MediaStore and writes files at the
 * paths MediaStore assigns, so that the picker can list them. tapEmoji clicks a cell of the emoji
 * page now shown, with a negative cell counting from the end. tearDown logs out, clears the web
 * user data and resets ImagePickerHelper.
 */
package com.pelrodex.view.emoji;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.news.NewsTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.R;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.ui.ImageGridActivity;
import com.pelrodex.view.webview.js.JsUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.showsText;
import static com.pelrodex.news.NewsTests.tap;
import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comment with text, emoji and pictures from an article's comment list; the pictures picked in the image picker. */
@RunWith(AppTestRunner.class)
public class CommentInputViewTest {

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
        JsUserInfo.getInstance().clearUserData();
        ImagePickerHelper.reset();
    }

    /** Pictures saved to the device's gallery (MediaStore), one after another. */
    private static void gallery(String... names) throws IOException {
        // The rows go into the application's own content resolver, the same one the picker queries
        // in this process.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String name : names) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // insert returns the new row's uri; querying its DATA column gives the file path that
            // MediaStore assigned.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                // The parent directories are created before writing; each file's content is just
                // the bytes of its name.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(name.getBytes("UTF-8"));
                }
            }
        }
        // READ_MEDIA_IMAGES is granted so that reading the gallery is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /** A tap on a cell of the shown emoji page. */
    private static void tapEmoji(ViewPager pager, int cell) {
        // The grid is taken as the pager child at the index of the current item.
        GridView grid = (GridView) pager.getChildAt(pager.getCurrentItem());
        // A negative cell counts from the end: for example, -1 on a grid of 21 cells gives
        // position 20, the last cell, which these tests use as the delete cell.
        grid.performItemClick(null, cell < 0 ? grid.getCount() + cell : cell, 0);
    }

    @Test
    public void commentWithTextEmojiAndPicturesIsPosted() throws IOException {
        NewsTests.startApp();
        NewsTests.login();
        ImagePickerHelper.reset(); // the picker's settings as a new process has them
        // Two gallery pictures, a.png and then b.png.
        gallery("a.png", "b.png");
        Bundle extras = new Bundle();
        extras.putString("topic_id", "1001");
        extras.putString("game_alias", "lol");
        // Opens the news comment list for topic 1001 of game lol through the router, then waits
        // for a known comment to show.
        Activity list = NewsTests.openRoute(RouterConfig.routerHostNews, "/commentList", extras);
        waitFor("the comments", () -> showsText(list.getWindow().getDecorView(), "总结得很到位！"));

        tap(list.findViewById(com.pelrodex.news.R.id.input_view));
        EditText input = list.findViewById(R.id.input_txts);
        TextView send = list.findViewById(R.id.send_comment);
        input.setText("团战");
        // The cursor goes after both characters, so the emoji is appended to the end.
        input.setSelection(2);
        // the emoji panel: an emoji goes in as its tag with its picture; the delete cell takes the whole tag out
        tap(list.findViewById(R.id.input_emoji));
        ViewPager pager = list.findViewById(R.id.view_pager);
        // The first cell's adapter item is the emoji's text tag, used to build the expected text.
        String emoji = (String) ((GridView) pager.getChildAt(pager.getCurrentItem())).getAdapter().getItem(0);
        tapEmoji(pager, 0);
        assertEquals("团战" + emoji, input.getText().toString());
        // Exactly one CenteredImageSpan covers the inserted tag, so it shows as a picture.
        assertEquals(1, input.getText().getSpans(0, input.length(), CenteredImageSpan.class).length);
        // The last cell deletes the whole tag in one step, not just its last character.
        tapEmoji(pager, -1);
        assertEquals("团战", input.getText().toString());
        // The emoji is put in again so that it is part of the posted comment.
        tapEmoji(pager, 0);

        // the picture button opens the picker with at most 3; two are picked and come back as thumbnails
        tap(list.findViewById(R.id.input_pic));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The picker is built from the exact intent that the input started, so it gets the same
        // limit of three.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
        // The picker's views are reached by position in its content root: child 1 is the grid, and
        // the third child of child 0 is the done button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        AdapterView<?> grid = (AdapterView<?>) root.getChildAt(1);
        TextView done = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        // (Robolectric's MediaStore keeps all media in one table, so the pictures are listed again as videos after them)
        assertEquals(4, grid.getCount());
        assertEquals("完成(0/3)", done.getText().toString());
        // Positions 1 and then 0 are picked; the done text counts the selected pictures out of the
        // maximum, going from 0/3 to 2/3.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        assertEquals("完成(2/3)", done.getText().toString());
        done.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(ImageGridActivity.RESULT_ITEMS, shadowOf(picker).getResultCode());
        // The picker's result code and intent go back to the list as the result of that request;
        // idling the main looper then lets the thumbnails be added.
        shadowOf(list).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout thumbnails = list.findViewById(R.id.input_imgs);
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        assertEquals(2, thumbnails.getChildCount());

        // sent: the pictures are uploaded, then the comment is listed
        tap(send);
        // The decor view is polled until the posted text, emoji tag included, shows in the list.
        waitFor("the posted comment in the list", () -> showsText(list.getWindow().getDecorView(), "团战" + emoji));
    }

    /**
     * Needs no gallery or picker; only inserting and deleting an emoji in the middle of the text.
     */
    @Test
    public void theDeleteCellTakesOutAWholeEmojiInTheMiddleOfTheText() {
        NewsTests.startApp();
        NewsTests.login();
        Bundle extras = new Bundle();
        extras.putString("topic_id", "1001");
        extras.putString("game_alias", "lol");
        Activity list = NewsTests.openRoute(RouterConfig.routerHostNews, "/commentList", extras);
        waitFor("the comments", () -> showsText(list.getWindow().getDecorView(), "总结得很到位！"));

        tap(list.findViewById(com.pelrodex.news.R.id.input_view));
        EditText input = list.findViewById(R.id.input_txts);
        input.setText("团战");
        // The cursor goes between the two characters, so the emoji lands in the middle.
        input.setSelection(1);
        tap(list.findViewById(R.id.input_emoji));
        ViewPager pager = list.findViewById(R.id.view_pager);
        String emoji = (String) ((GridView) pager.getChildAt(pager.getCurrentItem())).getAdapter().getItem(0);
        tapEmoji(pager, 0);
        assertEquals("团" + emoji + "战", input.getText().toString());
        // The delete cell removes the emoji before the cursor in one step and leaves the text
        // after it in place.
        tapEmoji(pager, -1);
        assertEquals("团战", input.getText().toString());
    }
}
