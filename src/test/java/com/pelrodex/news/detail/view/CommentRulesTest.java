package com.pelrodex.news.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.comment.entity.CommentDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules a comment passes before it is sent: logged in, assessment passed (IUserService.checkEvaluation), posting rate. */
@RunWith(AppTestRunner.class)
public class CommentRulesTest {

    private static CommentListActivity open() {
        NewsTests.startApp();
        Bundle extras = new Bundle();
        extras.putString("topic_id", "1001");
        extras.putString("game_alias", "lol");
        CommentListActivity activity = NewsTests.openRoute(RouterConfig.routerHostNews, "/commentList", extras);
        waitFor("the comments", () -> activity.commentListViewModel.mListLiveData.getValue() != null);
        return activity;
    }

    private static void send(CommentListActivity activity, String text) {
        NewsTests.tap(activity.findViewById(R.id.input_view));
        EditText input = activity.inputLayout.getView().findViewById(com.pelrodex.view.R.id.input_txts);
        input.setText(text);
        // typing takes a while: the send button drops taps within a second (wall clock) of the previous one
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        NewsTests.tap(activity.inputLayout.getView().findViewById(com.pelrodex.view.R.id.send_comment));
    }

    private static boolean listed(CommentListActivity activity, String content) {
        List<CommentDetailBean> list = activity.commentListViewModel.mListLiveData.getValue();
        return list.stream().anyMatch(c -> content.equals(c.getContent()));
    }

    @Test
    public void commentIsSentOnlyWhenAllowed() {
        // logged out: the log-in screen opens and nothing is sent
        UserManager.getInstance().logout();
        CommentListActivity activity = open();
        send(activity, "游客评论");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("pelrodex://user:8888/login", login.getDataString());
        assertNull(activity.commentViewModel.sendStatusLiveData.getValue());

        // a user who has not passed the assessment gets its warning, and nothing is sent
        UserBean user = new UserBean();
        user.setUser_id("10002");
        user.setToken("token-10002");
        UserManager.getInstance().login(user);
        send(activity, "未通过测评的评论");
        waitFor("the assessment warning", () -> activity.getSupportFragmentManager().findFragmentByTag("TestWarningDialogFragment1") != null);
        assertNull(activity.commentViewModel.sendStatusLiveData.getValue());

        // a passed user posts once; a second comment right after is refused until the rest time is over
        NewsTests.login();
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("TestWarningDialogFragment1")).commitNow();
        send(activity, "第一条评论");
        waitFor("the first comment", () -> listed(activity, "第一条评论"));
        send(activity, "第二条评论");
        waitFor("the rest notice", () -> "发言太频繁了，请休息一下再发吧".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(listed(activity, "第二条评论"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(PostLimiter.REST_MILLIS));
        assertTrue(PostLimiter.getInstance().canPost(1));
    }

}
