/*
 * Runs the comment detail screen, reached by the news host's /commentDetail route. The test reads
 * comment 9001 and its replies from the view model's LiveData, sends a reply through the input
 * dialog, and deletes the comment through the confirmation dialog. It then reopens the article's
 * comment list to check that the deletion holds. Checks read LiveData values rather than views.
 * Each asynchronous step waits through NewsTests.waitFor.
 */
package com.pelrodex.news.detail.view;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 5: one comment with its replies (route news /commentDetail): read, reply, delete one's own (for good). */
@RunWith(AppTestRunner.class)
public class CommentDetailActivityTest {

    /**
     * False while the reply LiveData is still empty (null), so it is safe to poll before loading
     * ends. Otherwise it is true when any reply's content equals the text exactly.
     */
    private static boolean hasReply(CommentDetailActivity activity, String content) {
        List<CommentsReplyBean> replies = activity.detailViewModel.mReplyLiveData.getValue();
        return replies != null && replies.stream().anyMatch(r -> content.equals(r.getContent()));
    }

    @Test
    public void readsCommentAndRepliesThenRepliesAndDeletesIt() {
        // The user is logged in before start-up runs, so the screen opens for user 10001. Comment
        // 9001 counts as that user's own and may be deleted.
        NewsTests.login();
        NewsTests.startApp();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("comment_id", "9001");
        extras.putString("game_alias", "lol");
        CommentDetailActivity activity = NewsTests.openRoute(com.pelrodex.base.config.RouterConfig.routerHostNews, "/commentDetail", extras);
        waitFor("the comment", () -> activity.detailViewModel.mCommentLiveData.getValue() != null);
        assertEquals("总结得很到位！", activity.detailViewModel.mCommentLiveData.getValue().getContent());
        waitFor("its replies", () -> hasReply(activity, "同感，上单确实强"));

        NewsTests.tap(activity.findViewById(R.id.input_view));
        // The input field and send button belong to the view module's layout, hence the
        // com.pelrodex.view.R ids.
        EditText input = activity.inputDialog.getView().findViewById(com.pelrodex.view.R.id.input_txts);
        input.setText("我也这么觉得");
        NewsTests.tap(activity.inputDialog.getView().findViewById(com.pelrodex.view.R.id.send_comment));
        waitFor("the reply in the list", () -> hasReply(activity, "我也这么觉得"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // one's own comment: delete, confirm, and the screen closes
        activity.showDeleteDialog();
        // A condition that is already true still runs one 16 ms looper turn, which lets the delete
        // dialog's fragment be added before the manager is searched.
        NewsTests.waitFor("the dialog", () -> true);
        AnzoUiDialog1Fragment dialog = null;
        // Keeps the last AnzoUiDialog1Fragment found. If none is attached, dialog stays null and
        // getView below throws a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnzoUiDialog1Fragment) dialog = (AnzoUiDialog1Fragment) f;
        }
        NewsTests.tap(dialog.getView().findViewById(com.pelrodex.view.R.id.dialog_button_left));
        waitFor("the screen to close", activity::isFinishing);
        // the article's comments, opened again, no longer hold it
        extras.putString("topic_id", "1001");
        CommentListActivity list = NewsTests.openRoute(com.pelrodex.base.config.RouterConfig.routerHostNews, "/commentList", extras);
        waitFor("the comments", () -> list.commentListViewModel.mListLiveData.getValue() != null);
        assertFalse(list.commentListViewModel.mListLiveData.getValue().stream().anyMatch(c -> "9001".equals(c.getId())));
    }
}
