/*
 * Posts moments from the circle tab through the publish popup and the send screen, then finds them
 * at the top of the newest feed. The helpers run in this order: choosePublish opens the popup and
 * taps a row, and pick answers the picker's request for a result as the picker would. Then the
 * send screen, built with follow, posts and finishes. Picked files are small cache files whose
 * bytes are their own names. Each test logs in before posting, and the first test expects a second
 * post made straight after to be refused.
 */
package com.pelrodex.moments.send.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.moments.MomentsTests;
import com.pelrodex.moments.R;
import com.pelrodex.moments.main.fragment.DynamicListFragment;
import com.pelrodex.moments.main.fragment.FeedIds;
import com.pelrodex.user.UserTests;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: posting a moment from the circle tab, with text and pictures or with a video; the new moment in the newest feed. */
@RunWith(AppTestRunner.class)
public class SendMomentActivityTest {

    /** A picked file: the server takes any bytes, and nothing decodes them here. */
    private static ImageItem item(String name, boolean video) throws IOException {
        // Writing the name's UTF-8 bytes gives each file distinct, non-empty content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        ImageItem item = new ImageItem();
        item.name = name;
        item.path = file.getAbsolutePath();
        // isVideo makes the send screen treat the item as a video rather than a picture.
        item.isVideo = video;
        return item;
    }

    /** The circle tab's publish button, then a row of its popup (rl_text or rl_video). */
    private static void choosePublish(HomeActivity home, int row) {
        home.findViewById(R.id.iv_publish).performClick();
        // The publish button opens a popup window, taken from the application's shadow as the
        // latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(row).performClick();
    }

    /** Answers the picker the way ImageGridActivity does: result 1004 with the chosen items. */
    private static void pick(android.app.Activity from, ImageItem... items) {
        // The next request for a result must be the picker; checking its class catches any other
        // screen started in its place.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        // The items go back as an ArrayList under extra_result_items with result code 1004, which
        // is what the receiving screen reads.
        shadowOf(from).receiveResult(request, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(java.util.Arrays.asList(items))));
    }

    /** The newest feed starts with this moment. */
    private static boolean newestShows(HomeActivity home, String content) {
        DynamicListFragment newest = MomentsTests.feed(home, "type_newest");
        java.util.List<String> contents = com.pelrodex.moments.main.fragment.FeedIds.contents(newest);
        // Only the first entry counts, so an older post with the same text further down the feed
        // does not pass.
        return !contents.isEmpty() && content.equals(contents.get(0));
    }

    @Test
    public void textAndPicturesArePostedAndShowInTheNewestFeed() throws IOException {
        HomeActivity home = MomentsTests.openCircleTab();
        MomentsTests.login();
        choosePublish(home, R.id.rl_text);
        SendMomentActivity send = MomentsTests.follow(home);
        // The send button starts disabled while the text is empty and turns on once text is set.
        assertTrue("nothing to post yet", !send.sendButton.isEnabled());
        send.contentEditText.setText("周末一起开黑，有人吗");
        assertTrue(send.sendButton.isEnabled());

        RecyclerView pictures = send.findViewById(R.id.picture_list);
        // The first cell of the picture list starts the picker.
        pictures.getChildAt(0).findViewById(R.id.image).performClick();
        pick(send, item("a.png", false), item("b.png", false));
        assertEquals(2, send.selectedImages.size());
        // Two pictures plus the cell that adds more make three items.
        assertEquals(3, pictures.getAdapter().getItemCount());

        send.sendButton.performClick();
        // The screen finishes once the post succeeds, so waiting on isFinishing waits for the
        // server's answer.
        waitFor("posted", send::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        waitFor("the new moment at the top of the newest feed", () -> newestShows(home, "周末一起开黑，有人吗"));
        // FeedIds.pictures counts the first moment's resource list, so 2 means both files were
        // uploaded with it.
        assertEquals("with its two pictures", 2, (int) FeedIds.pictures(MomentsTests.feed(home, "type_newest")).get(0));

        // a second post right after is refused by the sending interval
        choosePublish(home, R.id.rl_text);
        SendMomentActivity again = MomentsTests.follow(home);
        again.contentEditText.setText("再发一条");
        again.sendButton.performClick();
        // The refusal shows as a toast straight after the tap, with no wait, and the screen stays
        // open.
        assertEquals("发送太频繁了，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());
    }

    @Test
    public void videoIsPostedEvenWhenItCannotBeCompressed() throws IOException {
        HomeActivity home = MomentsTests.openCircleTab();
        UserTests.login("10002");
        choosePublish(home, R.id.rl_video);
        // For a video the picker is answered from the home screen, which started it, before the
        // send screen exists; follow then builds the send screen that this result started.
        pick(home, item("clip.mp4", true));
        SendMomentActivity send = MomentsTests.follow(home);
        // The chosen video makes the video layout visible.
        assertEquals(android.view.View.VISIBLE, send.videoLayout.getVisibility());
        send.contentEditText.setText("新手上路的第一段视频");
        // the file is no real video, so its compression fails: the original file is uploaded
        send.sendButton.performClick();
        waitFor("posted", send::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        waitFor("the new moment at the top of the newest feed", () -> newestShows(home, "新手上路的第一段视频"));
        // The author is the name of 10002, the user logged in for this post.
        assertEquals("野区常客", FeedIds.authors(MomentsTests.feed(home, "type_newest")).get(0));
    }
}
