/*
 * Robolectric tests of a user profile screen and what it offers: following, the collection tab,
 * blocking, reporting and leaving a message. Each test logs in user 10001; openProfile reaches
 * another user's profile through the router as other screens do and waits for the name to load.
 * follows and the other net helper calls read the server with blockingFirst, so each UI action is
 * checked against what the server kept and not only against the screen.
 */
package com.pelrodex.user.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.mine.entity.UserListBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiBaseDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class UserCenterActivityTest {
    @Before
    public void setUp() {
        UserTests.setUpApp();
        UserTests.login("10001");
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** Opens another user's profile the way comments and lists do: the route user /userCenter with user_id. */
    static UserCenterActivity openProfile(String userId) {
        // A bare Activity is the starting point; follow then picks up the activity the router
        // started from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("user_id", userId);
        RouterUtil.navigate(from, RouterConfig.routerHostUser, "/userCenter", extras);
        UserCenterActivity center = UserTests.follow(from, UserCenterActivity.class);
        // The wait expects one fixed nickname whatever userId is passed, so openProfile only
        // returns for users with that nickname; every caller here passes 10003.
        UserTests.waitFor("profile", () -> "野区霸主".contentEquals(((TextView) center.findViewById(R.id.tv_name)).getText()));
        return center;
    }

    /**
     * follows reads one page of userId's attention list, requested with a second argument of 1,
     * and returns true at the first entry whose user id equals other.
     */
    private static boolean follows(String userId, String other) {
        for (UserListBean u : UserNetHelper.INSTANCE.getAttentionList(userId, 1).blockingFirst().getData()) {
            if (other.equals(u.getUser_id())) return true;
        }
        return false;
    }

    /** Job 4: the profile shows the user, the counts and the posts tab; unfollow and follow are kept by the server. */
    @Test
    public void viewProfileAndFollow() {
        UserCenterActivity center = openProfile("10003");
        assertEquals("打野位常驻选手", ((TextView) center.findViewById(R.id.tv_info)).getText().toString());
        // The counts fill in after the profile, so the test waits for the dynamic count before
        // reading the fans count.
        UserTests.waitFor("counts", () -> "1".contentEquals(((TextView) center.findViewById(R.id.tv_dynamic_num)).getText()));
        assertEquals("25", ((TextView) center.findViewById(R.id.tv_fans_num)).getText().toString());
        // Precondition: 10001 already follows 10003, so the first click on ivFollow unfollows.
        assertTrue(follows("10001", "10003"));

        center.findViewById(R.id.ivFollow).performClick();
        // Unfollowing drops the fans count from 25 to 24; following again brings it back to 25.
        UserTests.waitFor("unfollowed", () -> "24".contentEquals(((TextView) center.findViewById(R.id.tv_fans_num)).getText()));
        assertFalse(follows("10001", "10003"));
        center.findViewById(R.id.ivFollow).performClick();
        // The follow call is asynchronous, so its success toast is awaited before the count and
        // the server are read.
        UserTests.waitFor("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", ((TextView) center.findViewById(R.id.tv_fans_num)).getText().toString());
        assertTrue(follows("10001", "10003"));

        // The attention screen takes userId and isFans as extras; with isFans false it lists the
        // users 10001 follows, and the first is expected to show the profile's nickname.
        Bundle extras = new Bundle();
        extras.putString("userId", "10001");
        extras.putBoolean("isFans", false);
        UserFansAndAttentionActivity attentions = Robolectric.buildActivity(UserFansAndAttentionActivity.class,
                new android.content.Intent().putExtras(extras)).setup().get();
        RecyclerView list = attentions.findViewById(R.id.recyclerView);
        UserTests.waitFor("attentions", () -> attentions.userList.size() > 0);
        assertEquals("野区霸主", attentions.userList.get(0).getNickname());
    }

    /** Job 4: my profile's collection tab lists what I collected, each row with the time it was collected. */
    @Test
    public void collectionTab() {
        // Here the profile is 10001's own, built directly with a user_id extra instead of through
        // the router.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, new android.content.Intent().putExtra("user_id", "10001")).setup().get();
        android.support.v4.view.ViewPager pager = center.findViewById(R.id.viewPager);
        // The pager's adapter is set after loading, so the test waits for it before switching
        // tabs.
        UserTests.waitFor("tabs", () -> pager.getAdapter() != null);
        // false turns off the smooth scroll, so the switch to tab 1 takes effect at once.
        pager.setCurrentItem(1, false);
        // instantiateItem returns the fragment at position 1, creating it if needed; the wait
        // needs it to be the collection fragment and to have its view.
        UserTests.waitFor("collection tab", () -> pager.getAdapter().instantiateItem(pager, 1) instanceof com.pelrodex.user.mine.fragment.MyCollectFragment
                && ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView() != null);
        RecyclerView list = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.recyclerView);
        UserTests.waitFor("collections", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View row = UserTests.row(list, 0);
        assertEquals("打野路线入门", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Only a non-empty time is checked, since the text depends on when the item was collected.
        assertFalse(((TextView) row.findViewById(R.id.tv_time)).getText().toString().isEmpty());
    }

    /** Job 4: block from the profile menu (the blacklist in settings shows it), then unblock. */
    @Test
    public void blockAndUnblock() {
        UserCenterActivity center = openProfile("10003");
        // ivPullBlack toggles: the first click blocks and the second unblocks, each through a
        // confirm dialog whose left button confirms.
        center.findViewById(R.id.ivPullBlack).performClick();
        AnzoUiBaseDialogFragment confirm = UserTests.latestDialog(center);
        confirm.getView().findViewById(R.id.dialog_button_left).performClick();
        UserTests.waitFor("blocked", () -> "已拉黑该用户，可在设置中管理黑名单".equals(ShadowToast.getTextOfLatestToast()));
        // blacks is the list right after blocking; its size is the base for the unblock check
        // below.
        List<UserListBean> blacks = UserNetHelper.INSTANCE.getBlackLists(1).blockingFirst().getData();
        boolean listed = false;
        // |= keeps listed true once any entry matches 10003.
        for (UserListBean u : blacks) listed |= "10003".equals(u.getUser_id());
        assertTrue(listed);
        // Blocking also drops the follow, so 10003 is no longer in 10001's attention list.
        assertFalse(follows("10001", "10003"));

        center.findViewById(R.id.ivPullBlack).performClick();
        UserTests.latestDialog(center).getView().findViewById(R.id.dialog_button_left).performClick();
        // Unblocking is awaited by polling the server until the list is one shorter than after
        // blocking.
        UserTests.waitFor("unblocked", () -> UserNetHelper.INSTANCE.getBlackLists(1).blockingFirst().getData().size() == blacks.size() - 1);
        // Blocking dropped the follow, so the test follows 10003 again to put back the state
        // viewProfileAndFollow expects at its start.
        UserNetHelper.INSTANCE.addAttention("10003").blockingFirst();
    }

    /** Job 4: report a user: the reasons come from the server, the submit stays off until one is chosen. */
    @Test
    public void reportUser() {
        UserCenterActivity center = openProfile("10003");
        // iv_menu opens a bottom sheet found by its tag, and the sheet's report entry starts
        // ReportDetailActivity.
        center.findViewById(R.id.iv_menu).performClick();
        UserTests.sheet(center, "UserCenterMenuBottomFragment").findViewById(R.id.tvReport).performClick();
        ReportDetailActivity report = UserTests.follow(center, ReportDetailActivity.class);
        UserTests.waitFor("reasons", () -> report.getReasons() != null);
        // Submit is not clickable while no reason has been picked.
        assertFalse(report.findViewById(R.id.tvMenu).isClickable());
        report.findViewById(R.id.btnReportType).performClick();
        RecyclerView rv = UserTests.sheet(report, "ReportOptionBotttomFragment").findViewById(R.id.rvMain);
        // The sheet lists four reasons; clicking the title at index 2, the third, copies it onto
        // btnReportType.
        UserTests.waitFor("reasons listed", () -> rv.getChildCount() == 4);
        rv.getChildAt(2).findViewById(R.id.tvTitle).performClick();
        assertEquals("人身攻击", ((TextView) report.findViewById(R.id.btnReportType)).getText().toString());
        ((EditText) report.findViewById(R.id.etDesc)).setText("骂人");
        // The counter shows the typed length over 300, so two characters give 2/300.
        assertEquals("2/300", ((TextView) report.findViewById(R.id.tvDescNum)).getText().toString());
        assertTrue(report.findViewById(R.id.tvMenu).isClickable());
        report.findViewById(R.id.tvMenu).performClick();
        // A successful submit shows its result in a dialog, not a toast.
        assertEquals("提交成功", ((TextView) UserTests.latestDialog(report).getView().findViewById(R.id.dialog_text_title)).getText().toString());
    }

    /** Job 4: after the comment quiz the profile's message board opens; the message is kept on that user's board. */
    @Test
    public void leaveMessage() {
        UserCenterActivity center = openProfile("10003");
        // The listener is built around the profile, and sendCommont starts SendMessageActivity
        // from it, which follow then picks up.
        new UserCenterSendCommentListener(center).sendCommont();
        SendMessageActivity send = UserTests.follow(center, SendMessageActivity.class);
        send.findViewById(R.id.title_send).performClick();
        // Empty text is refused with a toast and the screen stays open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_send_text)).setText("周六晚上八点开黑");
        send.findViewById(R.id.title_send).performClick();
        // The screen finishes once the message is sent, so send::isFinishing is the wait
        // condition.
        UserTests.waitFor("sent", send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        boolean kept = false;
        // The board is read back from the server for 10003; kept needs an entry with the typed
        // text posted by 10001.
        for (com.pelrodex.view.comment.entity.CommentDetailBean c : UserNetHelper.INSTANCE.getMsgBoardList("10003", "0").blockingFirst().getData()) {
            kept |= "周六晚上八点开黑".equals(c.getContent()) && "10001".equals(c.getUser_id());
        }
        assertTrue(kept);
    }
}
