/*
 * Exercises the article screen opened by the news host's /newsDetail route. Tests cover reading an
 * article with its hot comments and related articles, liking, collecting, a vote raised by the
 * page's script, sharing, opening the comment box, and deleting one's own comment. Other tests
 * cover a recycled related-article row, a video article, an article the server lacks, and tapping
 * like or collect while logged out or before loading. open waits for both the article and its
 * comment and related rows, so no late answer changes the screen after a test ends.
 */
package com.pelrodex.news.detail.view;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrodex.common.listener.EventDispatcher;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.entity.RecommendNewsBean;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: read an article or a video by the route news /newsDetail, like, collect, vote and share. */
@RunWith(AppTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Calls startApp on every use, so opening again inside a test reinitializes the app and
     * reloads everything from the server.
     */
    private static NewsDetailActivity open(String id, String alias) {
        NewsTests.startApp();
        NewsDetailActivity activity = NewsTests.openRoute("pelrodex://news:8888/newsDetail?id=" + id + "&game_alias=" + alias);
        waitFor("the article", () -> activity.detailViewModel.newsDetailLiveData.getValue() != null);
        // its comments and related articles too, so that no answer reaches the screen after the test
        waitFor("comments and related articles", () -> activity.detailViewModel.mCommentAndRecommendLiveData.getValue() != null);
        return activity;
    }

    @Test
    public void readsArticleWithCommentsAndRelatedThenLikesCollectsVotesShares() {
        NewsTests.login();
        NewsDetailActivity activity = open("1001", "lol");
        assertEquals("版本强势英雄盘点", activity.articleTitle.getText().toString());
        assertEquals("资讯小编", activity.author.getText().toString());
        List<Object> rows = activity.detailViewModel.mCommentAndRecommendLiveData.getValue();
        assertTrue(rows.stream().anyMatch(o -> o instanceof CommentDetailBean && "总结得很到位！".equals(((CommentDetailBean) o).getContent())));
        assertTrue(rows.stream().anyMatch(o -> o instanceof RecommendNewsBean && "打野路线入门".equals(((RecommendNewsBean) o).getTitle())));
        // Comment 9101 is a reply, so it must not be listed among the hot comments.
        assertFalse("a reply is no hot comment", rows.stream().anyMatch(o -> o instanceof CommentDetailBean && "9101".equals(((CommentDetailBean) o).getId())));
        assertTrue("a hot comment's picture", rows.stream().anyMatch(o -> o instanceof CommentDetailBean && "9002".equals(((CommentDetailBean) o).getId())
                && ((CommentDetailBean) o).getImage_urls() != null && ((CommentDetailBean) o).getImage_urls().size() == 1));

        // like: the count goes up at once, the request follows after the delay
        View up = activity.findViewById(R.id.up_count);
        // The like shows at once, the count going from 13 to 14 on the tapped view. The request
        // itself is checked later through mUpLiveData.
        NewsTests.tap(up);
        assertTrue(up.isSelected());
        assertEquals("14", ((android.widget.TextView) up).getText().toString());

        // collect, then un-collect
        View collect = activity.findViewById(R.id.collect);
        NewsTests.tap(collect);
        // Collect waits on the view's selected state; un-collect waits on its toast and then
        // checks the state.
        waitFor("collected", () -> collect.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        NewsTests.tap(collect);
        waitFor("un-collected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isSelected());

        // a vote from the page's script
        Map<String, Object>[] voted = new Map[1];
        EventDispatcher.getInstance().addListener((code, data) -> {
            // Only event code 1003 is recorded, and its data must carry the chosen option id.
            if (code == 1003) voted[0] = data;
        });
        // The JSON mirrors what the page's script sends: a dataType of uploadVote, with the vote
        // and option ids in ParamList.
        new NewsJsCallHelper(activity, activity, activity.webView).nativeOnItemClick("{\"From\":\"evvenixJSSDK\",\"CallbackMethodName\":\"cb\","
                + "\"ParamList\":{\"dataType\":\"uploadVote\",\"vote_id\":\"301\",\"vote_option_ids\":[\"3011\"]}}");
        waitFor("the vote", () -> voted[0] != null);
        assertEquals("3011", voted[0].get("vote_option_id"));

        // one-tap sharing: the share SDK stand-in has no WeChat client, so nothing is shared
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The toast asserted below shows that no share was made because the platform's client is
        // absent.
        NewsTests.tap(activity.findViewById(R.id.share_wx_img));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        waitFor("the delayed like request", () -> Boolean.TRUE.equals(activity.detailViewModel.mUpLiveData.getValue()));

        // the comment box opens under the article, which keeps its height and its comments on screen
        NewsTests.tap(activity.findViewById(R.id.detail_input));
        // The comment box's field is looked up from the activity, so it only counts as open once
        // input_txts is attached to the activity's views.
        waitFor("the comment box", () -> activity.findViewById(R.id.input_txts) != null);
        assertTrue(activity.findViewById(R.id.news_detail_recycler).getHeight() > 0);
        assertTrue(NewsTests.showsText(activity.getWindow().getDecorView(), "总结得很到位！"));

        // one's own comment: long press, 删除, 确定删除; its row leaves at once, and the article opened again lists it no more
        RecyclerView list = activity.findViewById(R.id.news_detail_recycler);
        View own = NewsTests.findText(list, "总结得很到位！");
        // The row's adapter position and the total count are recorded before deleting: at restores
        // the scroll later, and count lets the wait expect one fewer.
        int at = list.getChildAdapterPosition(list.findContainingItemView(own)), count = list.getAdapter().getItemCount();
        own.performLongClick();
        NewsTests.tap(NewsTests.findText(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        // Scrolled to the end so the last rows are bound while the deleted row leaves, which the
        // related-article tap below relies on.
        list.scrollToPosition(count - 1); // the last rows on the screen as the row leaves
        AnzoUiDialog1Fragment dialog = (AnzoUiDialog1Fragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnzoUiDialog1Fragment).findFirst().get();
        NewsTests.tap(dialog.getView().findViewById(com.pelrodex.view.R.id.dialog_button_left));
        waitFor("the row deleted", () -> list.getAdapter().getItemCount() == count - 1);
        // a related article below the deleted row opens itself, not the one after it
        waitFor("the related article", () -> NewsTests.showsText(list, "打野路线入门"));
        // After the removal shifts positions, tapping the related row must start article 1002, not
        // the item after it.
        NewsTests.tap(list.findContainingItemView(NewsTests.findText(list, "打野路线入门")));
        assertEquals("1002", shadowOf(activity).getNextStartedActivity().getStringExtra("topic_id"));
        list.scrollToPosition(at);
        // Back at the old position, the next comment must have taken the deleted row's place.
        waitFor("the next comment in its place", () -> NewsTests.showsText(list, "附上我的出装截图"));
        assertFalse(NewsTests.showsText(list, "总结得很到位！"));
        // Reopening reloads from the server, so 9001 must be gone from the served data too, not
        // only from this screen.
        NewsDetailActivity again = open("1001", "lol");
        assertFalse(again.detailViewModel.mCommentAndRecommendLiveData.getValue().stream().anyMatch(o -> o instanceof CommentDetailBean && "9001".equals(((CommentDetailBean) o).getId())));
    }

    @Test
    public void recycledRelatedRowOfNewsWithoutCommentsShowsNoCount() {
        NewsDetailActivity activity = open("1001", "lol");
        RecyclerView list = activity.findViewById(R.id.news_detail_recycler);
        // A separate adapter is used with two beans: one with five comments and one with none.
        // View type 25 creates a RecommendHolder.
        NewsDetailAdapter adapter = new NewsDetailAdapter(activity);
        RecommendNewsBean commented = new RecommendNewsBean(), uncommented = new RecommendNewsBean();
        commented.setComment_count(5);
        adapter.addList(java.util.Arrays.asList(commented, uncommented));
        NewsDetailAdapter.RecommendHolder row = (NewsDetailAdapter.RecommendHolder) adapter.createViewHolder(list, 25);
        adapter.bindViewHolder(row, 0);
        // The same holder is bound to the commented item and then the uncommented one, so any
        // count text left from the first binding would remain.
        adapter.bindViewHolder(row, 1);
        assertEquals("", row.commentCount.getText().toString());
    }

    @Test
    public void videoArticleShowsPlayerAndLscsArticleTakesScriptBroadcast() {
        // Article 1013 of alias lscs is a video: the player shows and the title view is gone.
        NewsDetailActivity activity = open("1013", "lscs");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, activity.titleView.getVisibility());
        // the card-group service of the absent module is looked up and not found: nothing happens
        Intent broadcast = new Intent("com.evvenix.platform.broadcast.action.JS_INTERFACE").putExtra("js_json_data", "{}");
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        // A condition that is true at once still runs one looper turn, which delivers the
        // broadcast.
        NewsTests.waitFor("the broadcast", () -> true);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void articleTheServerDoesNotHaveShowsRetry() {
        NewsTests.startApp();
        // Article 9999 is not served, so the page shows its retry text.
        NewsDetailActivity activity = NewsTests.openRoute("pelrodex://news:8888/newsDetail?id=9999&game_alias=lol");
        waitFor("the failed page", () -> NewsTests.showsText(activity.getWindow().getDecorView(), "加载失败，点击重试"));
        // Also waits for the comment and related rows, so no answer arrives after the test ends.
        waitFor("comments and related articles", () -> activity.detailViewModel.mCommentAndRecommendLiveData.getValue() != null);
    }

    @Test
    public void likeAndDislikeBeforeTheArticleHasLoadedDoNothing() {
        NewsTests.login();
        NewsTests.startApp();
        NewsDetailActivity activity = NewsTests.openRoute("pelrodex://news:8888/newsDetail?id=9999&game_alias=lol");
        waitFor("the failed page", () -> NewsTests.showsText(activity.getWindow().getDecorView(), "加载失败，点击重试"));
        // Tapping like and dislike on the failed page must leave neither selected.
        NewsTests.tap(activity.findViewById(R.id.up_count));
        NewsTests.tap(activity.findViewById(R.id.down_count));
        assertFalse(activity.findViewById(R.id.up_count).isSelected());
        assertFalse(activity.findViewById(R.id.down_count).isSelected());
    }

    @Test
    public void loggedOutLikeAndCollectAskToLogIn() {
        com.pelrodex.user.account.UserManager.getInstance().logout();
        NewsDetailActivity activity = open("1001", "lol");
        // Logged out, the like tap opens the user login route and leaves the like unselected;
        // collect below behaves the same.
        NewsTests.tap(activity.findViewById(R.id.up_count));
        assertEquals("pelrodex://user:8888/login", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.findViewById(R.id.up_count).isSelected());
        NewsTests.tap(activity.findViewById(R.id.collect));
        assertEquals("pelrodex://user:8888/login", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.findViewById(R.id.collect).isSelected());
    }
}
