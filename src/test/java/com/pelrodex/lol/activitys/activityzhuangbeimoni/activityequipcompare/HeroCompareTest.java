/*
 * Tests the hero compare screen opened from Yasuo's intro. One test picks a second hero through
 * the hero list and opens the result screen. The other feeds in a saved plan that holds one item
 * twice. openCompare opens the screen and waits for the left hero to load; both tests start from
 * it. Picker results are delivered with receiveResult and code 200.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import android.content.Intent;
import android.widget.TextView;

import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.BeanLolSavedPlan;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.hero.activity.HeroTabHostActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HeroCompareTest {

    @Test
    public void compareTwoHeroesFromTheHeroIntro() {
        ActivityEquipCompareSelect select = openCompare();
        // The left side is already filled with the hero of the intro the screen was opened from.
        assertEquals("疾风剑豪", ((TextView) select.findViewById(R.id.leftHero).findViewById(R.id.tvHeroName)).getText().toString());
        // the second hero comes from the hero list picker
        select.findViewById(R.id.rightHero).findViewById(R.id.rlSelectHero).performClick();
        Intent picker = shadowOf(select).getNextStartedActivity();
        assertEquals("com.pelrodex.lol.activitys.hero.ActivityHero", picker.getComponent().getClassName());
        // Delivers the picker's answer as a heroId extra with code 200; the right side then loads
        // that hero asynchronously, hence the wait.
        shadowOf(select).receiveResult(picker, 200, new Intent().putExtra("heroId", "103"));
        waitFor("the second hero", () -> select.rightHero.hero != null);
        select.findViewById(R.id.tvCompare).performClick();
        // next builds the result screen from the intent the compare button started; hero2 holds
        // the right-hand hero.
        ActivityLolHeroCompareResult result = LolTests.next(select);
        assertNotNull(result.hero2);
        assertEquals("九尾妖狐", result.hero2.getBase_attribute().getName());
    }

    /** A plan that holds one item twice shows it twice beside the hero, not once per match. */
    @Test
    public void aPlanWithAnItemTwiceShowsItTwice() {
        ActivityEquipCompareSelect select = openCompare();
        select.findViewById(R.id.leftHero).findViewById(R.id.rlSelectEquip).performClick();
        // Two separate EquipmentBean objects share the same id, so the plan holds one item twice.
        BeanLolSavedPlan plan = new BeanLolSavedPlan();
        for (int i = 0; i < 2; i++) {
            EquipmentBean sword = new EquipmentBean();
            sword.setId("1036");
            plan.equips.add(sword);
        }
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), 200, new Intent().putExtra("bean", plan));
        // Both the selected list and the adapter must count two, so a repeated id is not merged
        // into one entry.
        waitFor("both items", () -> select.leftHero.selectedEquips.size() == 2);
        assertEquals(2, select.leftHero.selectedAdapter.getItemCount());
    }

    /** The compare screen opened from Yasuo's intro, its first hero loaded. */
    static ActivityEquipCompareSelect openCompare() {
        // The intro's compare button starts the screen through the application, so the intent is
        // read from the application's shadow.
        HeroTabHostActivityTest.yasuosIntro().findViewById(R.id.hero_compare).performClick();
        ActivityEquipCompareSelect select = LolTests.startNext(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the first hero", () -> select.leftHero.hero != null);
        return select;
    }
}
