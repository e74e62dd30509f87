/*
 * Drives a moment's detail screen through the app's real screens. Each test reaches the screen,
 * either from the circle tab's recommended feed or by a route URI, and waits on the detail view
 * model's live data. It then acts through views, popups and dialogs, and checks both the live data
 * and the drawn text. The helpers keep no state. position and bound create and bind fresh view
 * holders from the list's adapter instead of reading drawn rows, so rows off screen can be read
 * too. Steps within a test depend on each other: the comment sent early is the one deleted at the
 * end.
 */
package com.pelrodex.moments.detail.view;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenix.net.exception.PageStatus;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.moments.MomentsTests;
import com.pelrodex.moments.R;
import com.pelrodex.moments.main.fragment.DynamicListFragment;
import com.pelrodex.moments.main.fragment.FeedIds;
import com.pelrodex.user.UserTests;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.recyclerview.HeaderViewRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.clickText;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a moment's detail from the feed: comments, comment, like, follow, collect; deleting one's own moment. */
@RunWith(AppTestRunner.class)
public class TopicDetaiActivityTest {

    /**
     * Reads the comment list straight from the view model, so it answers before any row is drawn;
     * a list not loaded yet counts as no match.
     */
    private static boolean hasComment(TopicDetaiActivity activity, String content) {
        List<CommentDetailBean> list = activity.detailViewModel.mListLiveData.getValue();
        return list != null && list.stream().anyMatch(c -> content.equals(c.getContent()));
    }

    /** Binds each comment row of the list (below its header) as the list does; the position of the row that shows this comment text. */
    private static int position(RecyclerView rows, String content) {
        // Header rows (the moment itself) come before the comments and footer rows after them, so
        // the scan runs from getHeaderCount() to getItemCount() - getFooterCount(); with 1 header,
        // 3 comments and 1 footer it scans positions 1 to 3.
        HeaderViewRecyclerAdapter adapter = (HeaderViewRecyclerAdapter) rows.getAdapter();
        for (int i = adapter.getHeaderCount(); i < adapter.getItemCount() - adapter.getFooterCount(); i++) {
            TextView text = bound(rows, i).findViewById(R.id.comment_content);
            // contentEquals compares against the view's CharSequence, which need not be a String;
            // rows whose layout has no comment_content are skipped.
            if (text != null && content.contentEquals(text.getText())) return i;
        }
        // Failing here instead of returning a sentinel keeps callers from binding a position that
        // is not a comment.
        throw new AssertionError("no row shows " + content);
    }

    private static View bound(RecyclerView rows, int i) {
        // The holder is created for the row's own view type, since header, comment and footer rows
        // use different layouts; binding runs the adapter's real binding code without touching the
        // rows the list has drawn.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
        rows.getAdapter().bindViewHolder(row, i);
        return row.itemView;
    }

    /** Taps the text in the latest dialog: a row of its grid, or the nearest view that takes clicks. */
    private static void clickInDialog(String text) {
        // Idling first lets a dialog that was posted to the main looper show before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = findText(dialog.getWindow().getDecorView(), text);
        // Walks up from the text view to a row of an AdapterView or to the first ancestor with a
        // click listener, since the text view itself often has neither.
        while (!(view.getParent() instanceof AdapterView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // A grid row receives taps through performItemClick on its AdapterView, not through a
        // click listener of its own, so the two cases are sent differently.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) view.getParent();
            grid.performItemClick(view, grid.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // Idling again runs what the tap posted, such as dismissing this dialog or showing the
        // next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedRowOpensDetailToCommentLikeFollowAndCollect() throws InterruptedException, IOException {
        HomeActivity home = MomentsTests.openCircleTab();
        // The login as 10003 comes after the tab has loaded; 10003 is not the moment's author, so
        // the header keeps its follow button for the step below.
        UserTests.login("10003");
        // Granted before the picture step so that the picture button can go on to start the
        // picker, whose request the test answers itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DynamicListFragment recommended = MomentsTests.feed(home, "type_recommend");
        // The feed loads asynchronously, and clickText needs the text on screen, so the tap waits
        // for the row to be drawn.
        waitFor("the first row drawn", () -> findText(recommended.getView(), "新版本打野刷野路线分享，三级就能抓上路") != null);
        clickText(recommended.getView(), "新版本打野刷野路线分享，三级就能抓上路");
        // follow builds the activity that the home screen's tap started, from its recorded intent.
        TopicDetaiActivity detail = MomentsTests.follow(home);
        waitFor("the moment", () -> detail.detailViewModel.mDetailInfoLiveData.getValue() != null);
        View header = detail.getHeaderView();
        assertEquals("野区常客", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals("新版本打野刷野路线分享，三级就能抓上路", ((TextView) header.findViewById(R.id.content_txt)).getText().toString());
        waitFor("its comments", () -> hasComment(detail, "学到了，今晚试试") && hasComment(detail, "三级抓上要看兵线"));
        RecyclerView rows = detail.findViewById(R.id.detail_list);
        // The comment row is bound through position and bound, so its author can be read wherever
        // the list has scrolled.
        View row = bound(rows, position(rows, "三级抓上要看兵线"));
        assertEquals("野区常客", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        // comment with a picture: the input panel sends, the list is read again with the new comment
        detail.findViewById(R.id.detail_input).performClick();
        ((EditText) detail.inputEditRoot.findViewById(R.id.input_txts)).setText("打野确实要看兵线");
        // The picture button starts the picker for a result; the test answers that request with
        // result code 1004 and one item under extra_result_items.
        detail.inputEditRoot.findViewById(R.id.input_pic).performClick();
        ImageItem shot = new ImageItem();
        shot.name = "shot.png";
        // A one-byte file in the cache dir gives the item a real path to upload; nothing decodes
        // it.
        shot.path = Files.write(new File(detail.getCacheDir(), shot.name).toPath(), new byte[] {1}).toString();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(shot))));
        detail.inputEditRoot.findViewById(R.id.send_comment).performClick();
        // Sending posts work to the main looper; idling runs it before the wait on the toast.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the comment sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the comment listed", () -> hasComment(detail, "打野确实要看兵线"));
        // Content, author name (the logged-in user's) and exactly one image together show that the
        // picture went with the comment.
        assertTrue(detail.detailViewModel.mListLiveData.getValue().stream().anyMatch(c -> "打野确实要看兵线".equals(c.getContent()) && "野区霸主".equals(c.getUser_name())
                && c.getImages() != null && c.getImages().size() == 1));
        // The count goes from the moment's two comments to three.
        assertEquals("3", ((TextView) detail.findViewById(R.id.bttom_msg_count)).getText().toString());

        // reply: a tap on a comment's text answers it; the list read again shows the reply under it
        rows.scrollToPosition(position(rows, "学到了，今晚试试")); // the list may have moved to the new comment
        // Scrolling takes effect on the next layout, so the wait lets the target row be drawn
        // before its text is tapped.
        waitFor("the comment row drawn", () -> findText(rows, "学到了，今晚试试") != null);
        // A tap on a comment's text makes the input panel answer that comment, so the next send
        // posts a reply rather than a new comment.
        clickText(detail.findViewById(R.id.detail_list), "学到了，今晚试试");
        Thread.sleep(1100); // the send button ignores a second tap within a second (ClickUtils, on the wall clock)
        ((EditText) detail.inputEditRoot.findViewById(R.id.input_txts)).setText("今晚一起练");
        detail.inputEditRoot.findViewById(R.id.send_comment).performClick();
        // The reply is looked for inside its parent comment's getComments(), not among the
        // top-level comments.
        waitFor("the reply under its comment", () -> detail.detailViewModel.mListLiveData.getValue().stream()
                .anyMatch(c -> c.getComments() != null && c.getComments().stream().anyMatch(r -> "今晚一起练".equals(r.getContent()))));

        // like: counted at once
        TextView up = detail.findViewById(R.id.bottom_up_count);
        // getCurrent() takes the drawable the state list shows right now, so the later
        // assertNotSame sees the selected icon replace it.
        Drawable notLiked = up.getCompoundDrawables()[0].getCurrent();
        up.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(up.isSelected());
        assertNotSame(notLiked, up.getCompoundDrawables()[0].getCurrent()); // its icon shows the like
        // The count rises at once from the moment's 12 likes to 13, without waiting for a server
        // answer.
        assertEquals("13", up.getText().toString());

        // follow the author
        TextView attention = header.findViewById(R.id.attention);
        // The tap goes to attention_bg, the clickable area around the label; the label's text
        // shows the result.
        header.findViewById(R.id.attention_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注", attention.getText().toString());

        // collect from the menu
        detail.findViewById(R.id.detail_menu).performClick();
        // The menu opens as a dialog whose items may sit in a grid, which clickInDialog handles.
        clickInDialog("收藏");
        waitFor("collected", () -> "已收藏到个人中心".equals(ShadowToast.getTextOfLatestToast()));

        // one's own comment: long press, 删除, 确定删除; opened again, the moment lists it no more and counts
        // the two comments it had and the reply
        RecyclerView list = detail.findViewById(R.id.detail_list);
        // Scrolls to the last row, where the test expects its newly sent comment.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("its row drawn", () -> findText(list, "打野确实要看兵线") != null);
        // A long press on one's own comment opens a popup window, not a dialog, so its content
        // view is taken from the application's shadow.
        findText(list, "打野确实要看兵线").performLongClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a dialog fragment, so it is found among the activity's fragments and
        // its text is tapped inside its view.
        clickText(detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AnzoUiDialog1Fragment).findFirst().get().getView(), "确定删除");
        waitFor("its row gone", () -> findText(list, "打野确实要看兵线") == null);
        // Opening the moment again by route builds a fresh screen that reads everything from the
        // server, so the checks below do not rest on the first screen's local list.
        assertTrue(RouterUtil.openUri(RuntimeEnvironment.getApplication(), "pelrodex://moments:8888/topicDetail?id=2001&game_alias=lol"));
        TopicDetaiActivity again = MomentsTests.followFrom(RuntimeEnvironment.getApplication());
        waitFor("its comments and count", () -> hasComment(again, "学到了，今晚试试") && again.detailViewModel.mDetailInfoLiveData.getValue() != null);
        assertFalse(hasComment(again, "打野确实要看兵线"));
        assertEquals("3", ((TextView) again.findViewById(R.id.bttom_msg_count)).getText().toString());
    }

    /**
     * Logs in as the demo account 10001, the author of moment 2004 in the data set; the detail is
     * opened by route without a home screen, and the home screen is built only at the end to read
     * the newest feed.
     */
    @Test
    public void ownMomentIsDeletedAndLeavesTheFeed() {
        MomentsTests.startApp();
        MomentsTests.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(RouterUtil.openUri(app, "pelrodex://moments:8888/topicDetail?id=2004&game_alias=lol"));
        TopicDetaiActivity detail = MomentsTests.followFrom(app);
        waitFor("the moment", () -> detail.detailViewModel.mDetailInfoLiveData.getValue() != null);
        // one's own moment: no follow button, and the menu offers delete
        assertEquals(View.GONE, detail.getHeaderView().findViewById(R.id.attention).getVisibility());
        detail.findViewById(R.id.detail_menu).performClick();
        // Delete in the menu opens a confirmation dialog; the second call taps its confirm text.
        clickInDialog("删除");
        clickInDialog("确定删除");
        // A successful delete finishes the screen and sets result code 2001, which the next line
        // reads from the activity's shadow.
        waitFor("deleted", () -> detail.isFinishing());
        assertEquals(2001, shadowOf(detail).getResultCode());
        // opened again, the moment is gone: the server's error answer shows the failure state
        assertTrue(RouterUtil.openUri(app, "pelrodex://moments:8888/topicDetail?id=2004&game_alias=lol"));
        TopicDetaiActivity again = MomentsTests.followFrom(app);
        // The server answers the deleted id with an error, which the view model turns into the
        // API_ERROR status, keeping the code 404 in mErrorCodeData.
        waitFor("the error answer", () -> again.detailViewModel.statusLiveData.getValue() == PageStatus.API_ERROR);
        assertEquals(Integer.valueOf(404), again.detailViewModel.mErrorCodeData.getValue());

        // openCircleTab runs startApp again and builds a new home screen, whose newest feed is
        // fetched after the delete, so 2004 must be absent.
        HomeActivity home = MomentsTests.openCircleTab();
        DynamicListFragment newest = MomentsTests.feed(home, "type_newest");
        waitFor("the newest feed", () -> !FeedIds.of(newest).isEmpty());
        assertFalse(FeedIds.of(newest).contains("2004"));
    }
}
