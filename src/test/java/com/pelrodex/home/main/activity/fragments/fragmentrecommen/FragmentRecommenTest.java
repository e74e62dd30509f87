/*
 * Drives the home screen's third bottom tab under Robolectric and checks the recommended feed
 * built from the loaded mixture data. A shared helper opens the tab and returns only once the
 * fragment holds its feed bean. One test checks that the banner adapter's event-bus registration
 * follows the activity's lifecycle. The other walks the feed rows, the line-up card's preview
 * intent, the feedback form, and the feedback card's removal across a reload. Both tests call
 * agreed() before building the activity.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterFixedTitle;
import com.pelrodex.user.setting.activity.FeedBackContentActivity;
import com.pelrodex.zzq.plan.entity.PlanBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.clickText;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the featured tab: the mixed feed (mixture.list), the banner, feedback (mixture.feedback and its form) and a line-up card. */
@RunWith(AppTestRunner.class)
public class FragmentRecommenTest {

    /**
     * Clicks the child at index 2 of the bottom tab bar, then waits twice: first until the
     * fragment manager holds a FragmentRecommen, then until its recommenBean is set. Callers
     * therefore get a fragment whose feed data has arrived. The stream lookup after the first wait
     * finds the fragment that wait has already seen.
     */
    private static FragmentRecommen open(HomeActivity home) {
        LinearLayout tabs = home.findViewById(R.id.llBottomTabs);
        tabs.getChildAt(2).performClick();
        waitFor("the featured tab", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentRecommen));
        FragmentRecommen recommen = (FragmentRecommen) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentRecommen).findFirst().get();
        waitFor("the mixed feed", () -> recommen.recommenBean != null);
        return recommen;
    }

    @Test
    public void bannerLeavesTheBusWithTheTab() {
        agreed();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        AdapterFixedTitle banner = open(home.get()).fixedTitleAdapter;
        // The adapter is registered while the tab is live; driving the controller through pause,
        // stop and destroy must leave it unregistered, so a destroyed tab keeps no subscriber on
        // the default bus.
        assertTrue(EventBus.getDefault().isRegistered(banner));
        home.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(banner));
    }

    @Test
    public void feedBannerFeedbackAndLineUp() {
        agreed();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentRecommen recommen = open(home);
        assertEquals("今日推荐：版本强势英雄与赛事速递", recommen.gameMessageText.getText().toString());
        // one row per sub with items, then the feedback card
        List<Object> rows = recommen.recommenAdapter.items;
        // Five rows mean four sub rows ahead of the feedback card, which sits last at index 4.
        assertEquals(5, rows.size());
        assertEquals("tool", ((BeanRecommenAdapterUse) rows.get(1)).getSubBean().getType());
        assertTrue(rows.get(4) instanceof BeanRecommen);
        // A set feed bean does not show that the banner pager has pages, so the pager's adapter
        // and its count are checked on their own.
        waitFor("the banner", () -> {
            ViewPager banner = recommen.getView().findViewById(R.id.vpContent);
            return banner != null && banner.getAdapter() != null && banner.getAdapter().getCount() > 0;
        });
        // Scrolling makes the RecyclerView bind the row at that position, so findText can reach
        // its text in the view tree.
        recommen.recyclerView.scrollToPosition(1);
        waitFor("the feed on screen", () -> findText(recommen.getView(), "版本强势英雄盘点") != null);

        // a line-up card opens the plan preview (zzq) with the line-up
        recommen.recyclerView.scrollToPosition(4);
        waitFor("the line-up card", () -> findText(recommen.getView(), "斗士法师速推阵容") != null);
        clickText(recommen.getView(), "斗士法师速推阵容");
        // The card starts an implicit intent carrying a route path. The package manager's
        // resolveActivity shows which screen the manifest maps it to, and the serializable extra
        // carries the plan with its three pieces.
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals("/lolPlanPreview", preview.getData().getPath());
        assertEquals("com.pelrodex.zzq.plan.activity.LolPlanPreviewActivity", home.getPackageManager().resolveActivity(preview, 0).activityInfo.name);
        PlanBean plan = (PlanBean) preview.getSerializableExtra("chess_plan_data");
        assertEquals("斗士法师速推阵容", plan.name);
        assertEquals(3, plan.piece_ids_detail.size());

        // "helpful": the card thanks, then leaves; the server keeps it, so the next load has no card
        recommen.recyclerView.scrollToPosition(6);
        waitFor("the feedback card", () -> findText(recommen.getView(), "有用") != null);
        // its feedback link opens the form of the featured tab's question types, which can be sent
        recommen.getView().findViewById(R.id.tvFankui).performClick();
        // Under Robolectric the click only records the started intent, so the test builds the form
        // itself from that intent, keeping the extras the tab passed.
        FeedBackContentActivity form = Robolectric.buildActivity(FeedBackContentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout types = form.findViewById(R.id.feedback_content);
        // Two child rows mean the form has loaded the tab's question types. The first type is
        // selected and a description entered before committing, and the success toast is the only
        // sign that the send completed.
        waitFor("the question types", () -> types.getChildCount() == 2);
        types.getChildAt(0).findViewById(R.id.select_linear).performClick();
        ((EditText) form.findViewById(R.id.feedback_define_desc)).setText("想看更多云顶阵容");
        form.findViewById(R.id.feedback_commit).performClick();
        waitFor("sent", () -> "提交成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
        // The card's helpful option is clicked only after the form round trip; the card must then
        // drop off the end of the row list.
        clickText(recommen.getView(), "有用");
        waitFor("the card to leave", () -> !(rows.get(rows.size() - 1) instanceof BeanRecommen));
        // Waiting on feedback_status == 1 rather than on the list ensures the reloaded bean has
        // arrived before the rebuilt list's last item is checked.
        recommen.refresh(true);
        waitFor("the reload", () -> recommen.recommenBean.getFeedback_status() == 1);
        assertFalse(recommen.recommenAdapter.items.get(recommen.recommenAdapter.items.size() - 1) instanceof BeanRecommen);
    }
}
