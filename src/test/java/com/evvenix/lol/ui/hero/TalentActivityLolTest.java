/*
 * Drives the talent simulator and its plan list under Robolectric. Talents are found by view tags
 * inside the view pager: "offensive_N" is the icon and "offensive_N_text" is its learned/max
 * label. Tapping a talent opens a popup, and the learn button is read from the most recent popup
 * window. The first test fills offensive_1 to its cap and checks that offensive_5's learn button
 * only shows afterwards. The second saves a plan through TalentDBTask, picks it from the list, and
 * reopens the simulator with the returned name.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.data.local.database.TalentDBTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the talent simulator and its plan list (opened by class; nothing in the app opens them). */
@RunWith(AppTestRunner.class)
public class TalentActivityLolTest {

    private static View talent(TalentActivityLol screen, String tag) {
        // findViewWithTag searches only the pager's subtree, so talents must sit on pages the
        // pager has created.
        return screen.findViewById(R.id.talent_viewpager).findViewWithTag(tag);
    }

    private static String text(TalentActivityLol screen, String tag) {
        return ((TextView) talent(screen, tag)).getText().toString();
    }

    /** The first tab: the offensive tree's name and points. */
    private static String tab(TalentActivityLol screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.linearLayoutMenu)).getChildAt(0)).getText().toString();
    }

    private static View popupButton(int id) {
        // The popup is outside the activity's view tree, so it is reached through the application
        // shadow's latest popup window. Each talent tap replaces that popup, so call this after
        // the tap it belongs to.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void fourPointsInARowOpenTheNextRow() {
        TalentActivityLol screen = Robolectric.buildActivity(TalentActivityLol.class).setup().get();
        // talent.json loads asynchronously; "0/4" means the board is bound and no point has been
        // spent yet.
        waitFor("the talents from talent.json", () -> "0/4".equals(text(screen, "offensive_1_text")));

        talent(screen, "offensive_5").performClick();
        // With no points in the tree, offensive_5's popup hides the learn button.
        assertEquals(View.GONE, popupButton(R.id.talent_popup_learn).getVisibility());

        talent(screen, "offensive_1").performClick();
        for (int i = 0; i < 5; i++) {
            // Five taps are made to check the cap, and the button is fetched again from the latest
            // popup on each tap.
            popupButton(R.id.talent_popup_learn).performClick();
        }
        // 强攻 has four ranks: the fifth tap adds nothing
        assertEquals("4/4", text(screen, "offensive_1_text"));
        // The tab totals the tree's points: 4 in offensive_1 gives "攻击(4)", and one more in
        // offensive_5 gives "攻击(5)" below.
        assertEquals("攻击(4)", tab(screen));

        talent(screen, "offensive_5").performClick();
        assertEquals(View.VISIBLE, popupButton(R.id.talent_popup_learn).getVisibility());
        popupButton(R.id.talent_popup_learn).performClick();
        assertEquals("1/4", text(screen, "offensive_5_text"));
        assertEquals("攻击(5)", tab(screen));
    }

    @Test
    public void aPlanPickedFromTheListOpensWithItsPoints() {
        // The saved JSON holds one offensive talent at learned_level 4 with offensivePoint 4. That
        // is why the reopened board should show "4/4" and the tab "攻击(4)".
        assertTrue(TalentDBTask.savePlan("{\"offensivePoint\":4,\"data\":[{\"id\":1,\"type\":\"offensive\",\"learned_level\":4,\"state\":2}]}", "冲刺方案"));
        TalentListActivityLol list = Robolectric.buildActivity(TalentListActivityLol.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.talent_listview);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowActivity shadow = shadowOf(list);
        // Picking a row ends the list with result code 100 and the plan's name under
        // TALENT_PLAN_NAME. The test passes that name to a new simulator in its intent.
        assertEquals(100, shadow.getResultCode());
        String name = shadow.getResultIntent().getStringExtra("TALENT_PLAN_NAME");
        assertEquals("冲刺方案", name);

        TalentActivityLol screen = Robolectric.buildActivity(TalentActivityLol.class,
                new Intent().putExtra("TALENT_PLAN_NAME", name)).setup().get();
        waitFor("the plan's board", () -> "4/4".equals(text(screen, "offensive_1_text")));
        assertEquals("攻击(4)", tab(screen));
    }
}
