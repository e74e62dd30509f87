/*
 * Robolectric tests for the rune page editor and its saved plans. Each test opens the rune route
 * and waits for five tree rows. It then either builds a save bean directly or goes through the
 * save button, the naming dialog and the plan list. Saved plans are kept in RunePlanDao, so every
 * test starts logged out and all plans are cleared after it. The tests that log in with
 * UserTests.login expect the plan list to include the server's pages.
 */
package com.pelrodex.lol.rune;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.RunePlanDao;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.ActivityFuwenPlans;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.BeanLolSavedFuwenPlan;
import com.pelrodex.lol.rune.beans.RuneSaveBean;
import com.pelrodex.user.UserTests;
import com.pelrodex.view.dialog.AnzoUiDialog9Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class RuneActivityTest {

    /** Pages of a logged-out user are kept on the device (another test may have logged in). */
    @Before
    public void loggedOut() {
        com.pelrodex.base.UserSession.getInstance().setUserId(null);
    }

    /** A test's saved pages are not left on the device for the next one. */
    @After
    public void noPagesLeft() {
        RunePlanDao.clearAllPlans();
    }

    @Test
    public void runePageFromTheServerIsBuiltAndSaved() {
        RuneActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolRune");
        LinearLayout runes = activity.findViewById(R.id.runeLayout);
        waitFor("the rune trees", () -> runes.getChildCount() == 5);
        // buildSaveBean reads the current choices. The main series sits at index 0 and its four
        // rows at 1 to 4, so the secondary series lands at index 5: here 1 and 2.
        RuneSaveBean page = activity.getRuneLayoutHelper$main().buildSaveBean();
        // main tree: series + four rows; secondary: series + two runes; three shards
        assertEquals(11, page.getRunes().size());
        // The default name joins the two chosen trees' names with "+".
        assertEquals("精密+主宰", page.getName());
        assertEquals(Integer.valueOf(1), page.getRunes().get(0));
        assertEquals(Integer.valueOf(2), page.getRunes().get(5));
    }

    @Test
    public void savedPageIsListedInThePlans() {
        RuneActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolRune");
        LinearLayout runes = activity.findViewById(R.id.runeLayout);
        waitFor("the rune trees", () -> runes.getChildCount() == 5);
        activity.findViewById(R.id.saveButton).performClick();
        waitFor("the name dialog", () -> dialog(activity) != null);
        // The dialog offers the default name with a two-digit suffix, 01 for the first save.
        assertEquals("精密+主宰01", dialog(activity).getDescriptionText());
        dialog(activity).getView().findViewById(R.id.dialog_button_right).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // a second save offers the next free name, and refuses a name that a saved plan has
        activity.findViewById(R.id.saveButton).performClick();
        waitFor("the name dialog", () -> dialog(activity) != null);
        AnzoUiDialog9Fragment second = dialog(activity);
        assertEquals("精密+主宰02", second.getDescriptionText());
        // the user types a taken name over the offered one
        TextView field = second.getView().findViewById(R.id.dialog_description);
        // The text is replaced through an InputConnection, as a keyboard would do: select the
        // whole field, then commit the taken name.
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.setSelection(0, field.length());
        keyboard.commitText("精密+主宰01", 1);
        second.getView().findViewById(R.id.dialog_button_right).performClick();
        // The duplicate is refused with a toast, so only the first plan is saved and the list
        // below holds one item.
        assertEquals("名字重复，请重新命名", ShadowToast.getTextOfLatestToast());
        // the plans button lists the saved page
        activity.findViewById(R.id.runeListButton).performClick();
        // LolTests.next returns the activity started by the plans button.
        ActivityFuwenPlans plans = LolTests.next(activity);
        RecyclerView list = plans.findViewById(R.id.rvContent);
        waitFor("the saved plan", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theServerKeepsThePagesOfTheSignedInUser() {
        UserTests.login("10001");
        RuneActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolRune");
        LinearLayout runes = activity.findViewById(R.id.runeLayout);
        waitFor("the rune trees", () -> runes.getChildCount() == 5);
        activity.findViewById(R.id.saveButton).performClick();
        waitFor("the name dialog", () -> dialog(activity) != null);
        dialog(activity).getView().findViewById(R.id.dialog_button_right).performClick();
        // the page is synced and comes back in the server's list, beside the page the server had
        activity.findViewById(R.id.runeListButton).performClick();
        ActivityFuwenPlans plans = LolTests.next(activity);
        RecyclerView list = plans.findViewById(R.id.rvContent);
        waitFor("the server's list", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // After layout the list has two rows: the server's own page first, then the page saved
        // here with suffix 01.
        assertEquals(2, list.getChildCount());
        assertEquals("精密+主宰", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("精密+主宰01", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void unsyncedPagesStayListedWhenTheirUploadFails() {
        UserTests.login("10001");
        // a page without a name: the server refuses its sync
        BeanLolSavedFuwenPlan page = new BeanLolSavedFuwenPlan();
        page.title = "";
        page.create_time = "1";
        page.datas = "1,2,3,4,5,6,7,8,9,10,11";
        page.statues = "1";
        // The page is stored locally before the plans activity opens. Its sync is refused, yet the
        // list must still show it as its one item.
        RunePlanDao.savePlan(page);
        ActivityFuwenPlans plans = Robolectric.buildActivity(ActivityFuwenPlans.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.rvContent);
        waitFor("the local page", () -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Returns the naming dialog once its view exists, and null otherwise, which is the state the
     * waits poll on. A dialog fragment without a view is skipped.
     */
    static AnzoUiDialog9Fragment dialog(RuneActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnzoUiDialog9Fragment && f.getView() != null) return (AnzoUiDialog9Fragment) f;
        }
        return null;
    }
}
