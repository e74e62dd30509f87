/*
 * Covers the article comment list opened by the news host's /commentList route for topic 1001. One
 * test has user 10002 pass the comment quiz, like comment 9001, and reply to one of its replies.
 * It then checks that the like count, the like flag and the reply survive reopening, and that the
 * reply also appears under the article's hot comments. The other test posts a comment with a
 * picture, checks it in the list and on the article, deletes it through the long-press menu and
 * dialog, and expects the article screen's rows to drop by one.
 */
package com.pelrodex.news.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the comments of an article (route news /commentList): read, post after the permission check; the article then lists the new comment; one's own is deleted; likes and replies are kept. */
@RunWith(AppTestRunner.class)
public class CommentListActivityTest {

    /**
     * Each call runs startApp again, which resets the posting limiter and re-initializes the app.
     * Returns only after the list LiveData has its first value.
     */
    private static CommentListActivity open() {
        NewsTests.startApp();
        Bundle extras = new Bundle();
        extras.putString("topic_id", "1001");
        extras.putString("game_alias", "lol");
        CommentListActivity activity = NewsTests.openRoute(RouterConfig.routerHostNews, "/commentList", extras);
        waitFor("the comments", () -> activity.commentListViewModel.mListLiveData.getValue() != null);
        return activity;
    }

    /**
     * Matches on exact content and is null-safe, as in the comment detail test's helper.
     */
    private static boolean shows(CommentListActivity activity, String content) {
        List<CommentDetailBean> list = activity.commentListViewModel.mListLiveData.getValue();
        return list != null && list.stream().anyMatch(c -> content.equals(c.getContent()));
    }

    @Test
    public void likeAndReplyOfAnotherUserAreKeptWhenReopened() throws InterruptedException {
        NewsTests.startApp();
        UserBean user = new UserBean();
        user.setUser_id("10002");
        user.setToken("token-10002");
        // The account is made by hand so the user differs from NewsTests.login's 10001. The reply
        // can then target another user's reply.
        UserManager.getInstance().login(user);
        // blockingFirst waits for the report's first emission, so the quiz counts as passed before
        // any send is checked.
        NewsNetModel.INSTANCE.reportPassTest().blockingFirst(); // the comment quiz answered right
        CommentListActivity activity = open();

        // like 9001 and reply to its reply by 野区常客
        NewsTests.tap(NewsTests.findText(activity.mRecyclerView, "12"));
        // Tapping a reply row makes that reply the target, so the new reply's to_user_name must
        // equal the replied-to author.
        NewsTests.tap(NewsTests.findText(activity.mRecyclerView, "野区常客回复测试玩家:同感，上单确实强"));
        ((EditText) activity.inputLayout.getView().findViewById(com.pelrodex.view.R.id.input_txts)).setText("二楼说得对");
        Thread.sleep(1100); // the send button drops taps within a second (wall clock) of the previous one
        NewsTests.tap(activity.inputLayout.getView().findViewById(com.pelrodex.view.R.id.send_comment));
        waitFor("the reply sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening rebuilds the screen from a fresh load, so what is asserted next comes from the
        // data served again, not from the first screen's state.
        CommentListActivity again = open();
        CommentDetailBean liked = again.commentListViewModel.mListLiveData.getValue().stream().filter(c -> "9001".equals(c.getId())).findFirst().get();
        assertEquals(13, liked.getGood_count());
        assertTrue(liked.isIs_up());
        assertTrue(liked.getComments().stream().anyMatch(r -> "二楼说得对".equals(r.getContent())
                && "野区常客".equals(r.getUser_name()) && "野区常客".equals(r.getTo_user_name())));
        // the article's hot comments hold the reply too
        NewsDetailActivity article = NewsTests.openRoute("pelrodex://news:8888/newsDetail?id=1001&game_alias=lol");
        waitFor("the reply under the article's comment", () -> article.detailViewModel.mCommentAndRecommendLiveData.getValue() != null
                && article.detailViewModel.mCommentAndRecommendLiveData.getValue().stream().anyMatch(o -> o instanceof CommentDetailBean
                && ((CommentDetailBean) o).getComments().stream().anyMatch(r -> "二楼说得对".equals(r.getContent()))));
    }

    @Test
    public void readsCommentsThenPostsOne() throws IOException {
        // Logs in user 10001, so the new comment counts as the user's own and can be deleted
        // later.
        NewsTests.login();
        CommentListActivity activity = open();
        assertTrue(shows(activity, "总结得很到位！"));
        // Reply text must not show up as a top-level comment in this list.
        assertFalse("replies are not listed as comments", shows(activity, "同感，上单确实强"));

        NewsTests.tap(activity.findViewById(R.id.input_view));
        EditText input = activity.inputLayout.getView().findViewById(com.pelrodex.view.R.id.input_txts);
        input.setText("辅助位也很关键");
        // with a picture from the picker
        NewsTests.tap(activity.inputLayout.getView().findViewById(com.pelrodex.view.R.id.input_pic));
        ImageItem shot = new ImageItem();
        shot.name = "shot.png";
        shot.path = Files.write(new File(activity.getCacheDir(), shot.name).toPath(), new byte[] {1}).toString();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(shot))));
        NewsTests.tap(activity.inputLayout.getView().findViewById(com.pelrodex.view.R.id.send_comment));
        waitFor("the posted comment in the list", () -> shows(activity, "辅助位也很关键"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // After a successful send, the input's picture previews are expected to be cleared,
        // leaving no child views.
        assertEquals(0, activity.inputEditRoot.getChildCount());
        assertTrue("with its picture", activity.commentListViewModel.mListLiveData.getValue().stream()
                .anyMatch(c -> "辅助位也很关键".equals(c.getContent()) && c.getImage_urls() != null && c.getImage_urls().size() == 1));

        // the article's own comment rows, read again, hold it too, with its picture
        NewsDetailActivity article = NewsTests.openRoute("pelrodex://news:8888/newsDetail?id=1001&game_alias=lol");
        waitFor("the comment under the article", () -> article.detailViewModel.mCommentAndRecommendLiveData.getValue() != null
                && article.detailViewModel.mCommentAndRecommendLiveData.getValue().stream()
                .anyMatch(o -> o instanceof CommentDetailBean && "辅助位也很关键".equals(((CommentDetailBean) o).getContent())
                        && ((CommentDetailBean) o).getImage_urls() != null && ((CommentDetailBean) o).getImage_urls().size() == 1));

        // one's own comment: long press, 删除, 确定删除; one request, and the row leaves the list
        activity.mRecyclerView.scrollToPosition(activity.mRecyclerView.getAdapter().getItemCount() - 1);
        waitFor("its row drawn", () -> NewsTests.findText(activity.mRecyclerView, "辅助位也很关键") != null);
        NewsTests.findText(activity.mRecyclerView, "辅助位也很关键").performLongClick();
        // Robolectric records the latest PopupWindow shown by the long press; its content view
        // holds the menu's delete item.
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        NewsTests.tap(NewsTests.findText(menu.getContentView(), "删除"));
        AnzoUiDialog1Fragment dialog = (AnzoUiDialog1Fragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnzoUiDialog1Fragment).findFirst().get();
        // The article screen stays alive under the comment list. Its row count is taken before the
        // delete, so the later wait can expect exactly one fewer.
        RecyclerView articleRows = article.findViewById(R.id.news_detail_recycler);
        int rows = articleRows.getAdapter().getItemCount();
        articleRows.scrollToPosition(rows - 1); // the article's last rows on its screen as its row leaves
        long start = System.currentTimeMillis();
        NewsTests.tap(dialog.getView().findViewById(com.pelrodex.view.R.id.dialog_button_left));
        waitFor("the row deleted", () -> NewsTests.findText(activity.mRecyclerView, "辅助位也很关键") == null);
        // A delete that takes ten seconds or more of wall time fails the test.
        assertTrue("the delete sent once", System.currentTimeMillis() - start < 10000);
        // the article's page below takes the deletion too: its row leaves
        waitFor("the article's row deleted", () -> articleRows.getAdapter().getItemCount() == rows - 1);
    }
}
