/*
 * Tests the equipment simulator opened from Yasuo's hero intro. It covers saving a plan on the
 * device and through the server for a signed-in user, keeping one equipment fragment across
 * recreation, and emptying drawn slots when an empty plan is picked. It also covers
 * AttributeEntry's stat merge rules. The @Before step resets the session user and the local plan
 * store, so each test starts logged out with no saved plans.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.UserSession;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.ActivityPlans;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.BeanLolSavedPlan;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult.AttributeEntry;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.FragmentSelectEquip;
import com.pelrodex.lol.hero.activity.HeroTabHostActivityTest;
import com.pelrodex.user.UserTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class EquipSimulatorTest {

    /**
     * Measures with a zero spec, which Android reads as unspecified, and lays out at 1080×1920 so
     * the RecyclerView creates child views. Without this, getChildAt returns no views.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Plans of a logged-out user are kept on the device (another test may have logged in); none are there yet. */
    @Before
    public void loggedOut() {
        // A null user id makes the session logged out, and clearing all plans removes whatever
        // earlier tests saved on the device.
        UserSession.getInstance().setUserId(null);
        EquipPlanDao.clearAllPlans();
    }

    @Test
    public void buildAndSaveAnEquipmentPlanForAHero() {
        // One saved plan in the list shows the save reached the plans screen for this hero.
        ActivityPlans plans = saveAndOpenThePlans("亚索出装");
        RecyclerView list = plans.findViewById(R.id.rvContent);
        waitFor("the saved plan", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theServerKeepsThePlanOfTheSignedInUser() {
        // Signs in first, so the save goes through the server's plan list instead of the device.
        UserTests.login("10001");
        ActivityPlans plans = saveAndOpenThePlans("我的暴击出装");
        // the plan is synced and comes back in the server's list, which replaces the local one
        RecyclerView list = plans.findViewById(R.id.rvContent);
        waitFor("the server's list", () -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        // Two rows are expected: the plan the server already holds first, then the one just saved.
        assertEquals(2, list.getChildCount());
        assertEquals("亚索暴击流", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("我的暴击出装", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Turning the device rebuilds the simulator; it keeps one equipment list, not a second one over the first. */
    @Test
    public void turningTheDeviceKeepsOneEquipmentList() {
        HeroTabHostActivityTest.yasuosIntro().findViewById(R.id.equip_sim).performClick();
        // This test builds the activity by hand instead of through startNext, so it sets the
        // storage folders itself beforehand.
        LolTests.storageDirs();
        ActivityController<ActivityZhuangbeiMoni> controller = Robolectric.buildActivity(ActivityZhuangbeiMoni.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor("the hero", () -> controller.get().heroHead != null);

        // recreate rebuilds the activity as a device turn does; exactly one FragmentSelectEquip
        // afterwards means the restored fragment was not joined by a second one.
        controller.recreate();
        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSelectEquip) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }

    /** A picked plan whose equipment is gone empties the slots on screen, so no cell offers a slot that is no longer there. */
    @Test
    public void pickingAnEmptyPlanEmptiesTheDrawnSlots() {
        HeroTabHostActivityTest.yasuosIntro().findViewById(R.id.equip_sim).performClick();
        ActivityZhuangbeiMoni sim = LolTests.startNext(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView equips = sim.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvEquips);
        // Eight items mean the equipment list has loaded; child 4 is then tapped, and the enabled
        // save view shows a slot was filled.
        waitFor("the equipment", () -> equips.getAdapter() != null && equips.getAdapter().getItemCount() == 8);
        laidOut(equips).getChildAt(4).performClick();
        waitFor("the slot", sim.findViewById(R.id.tvSaveEquipPlan)::isEnabled);

        sim.findViewById(R.id.tvSelectEquipsFromSave).performClick();
        // Delivers result code 200 with an empty BeanLolSavedPlan, as if the plan list had
        // returned a plan with no equipment.
        shadowOf(sim).receiveResult(shadowOf(sim).getNextStartedActivity(), 200, new Intent().putExtra("bean", new BeanLolSavedPlan()));
        RecyclerView slots = laidOut(sim.findViewById(R.id.rvSelectedEquipsT));
        // The first slot's cancel control must not be shown once the picked plan has no equipment.
        assertFalse(slots.getChildAt(0).findViewById(R.id.tvCancel).isShown());
    }

    /**
     * Opens the simulator, fills one slot, saves under the given name and opens the plan list. It
     * returns the list screen started from the simulator.
     */
    static ActivityPlans saveAndOpenThePlans(String name) {
        HeroTabHostActivityTest.yasuosIntro().findViewById(R.id.equip_sim).performClick();
        ActivityZhuangbeiMoni sim = LolTests.startNext(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the hero", () -> sim.heroHead != null);

        Fragment select = sim.getSupportFragmentManager().getFragments().get(0);
        RecyclerView equips = select.getView().findViewById(R.id.rvEquips);
        waitFor("the equipment", () -> equips.getAdapter() != null && equips.getAdapter().getItemCount() == 8);
        View first = laidOut(equips).getChildAt(4); // 幽梦之灵, a legendary
        first.performClick();
        View save = sim.findViewById(R.id.tvSaveEquipPlan);
        waitFor("the slot", save::isEnabled);

        // validate is called directly with the name instead of through a typed dialog; it returns
        // true and saving shows the success toast.
        assertEquals(true, new PlanNameInputCallback(sim).validate(name));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // the plan list shows the saved plan for this hero
        sim.findViewById(R.id.tvSelectEquipsFromSave).performClick();
        return LolTests.next(sim);
    }

    /**
     * Returns the first entry whose base key matches and that is not a percentage, or null when
     * there is none.
     */
    static AttributeEntry stat(ArrayList<AttributeEntry> merged, String name) {
        for (AttributeEntry e : merged) {
            if (e.getBaseKey().equals(name) && !e.percent) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void aUniqueStatAddsToTheHerosOwnAndManaGivesAbilityPower() {
        ArrayList<AttributeEntry> attrs = new ArrayList<>();
        attrs.add(new AttributeEntry("护甲", 30f, false));
        attrs.addAll(AttributeEntry.parseAttributes(1, "+40护甲"));
        attrs.addAll(AttributeEntry.parseAttributes(2, "+10护甲@"));
        attrs.addAll(AttributeEntry.parseAttributes(3, "+1000最大法力值"));
        attrs.addAll(AttributeEntry.parseAttributes(3, "+3%最大法力值的法术强度"));
        ArrayList<AttributeEntry> merged = AttributeEntry.mergeAttributes(attrs, true, new HeroIntroduceBean.BaseAttribute());
        assertEquals(80f, stat(merged, "护甲").value, 0.001f);
        assertEquals(30f, stat(merged, "法术强度").value, 0.001f);
        assertNull(stat(merged, "攻击"));
    }

    @Test
    public void everyAttackSpeedBonusCounts() {
        HeroIntroduceBean.BaseAttribute hero = new HeroIntroduceBean.BaseAttribute();
        hero.setAttack_speed_base("0.625");
        hero.setAttack_speed_inc("0");
        ArrayList<AttributeEntry> attrs = new ArrayList<>();
        attrs.add(new AttributeEntry("攻击速度", 0.625f, false));
        attrs.addAll(AttributeEntry.parseAttributes(1, "+20%攻击速度"));
        attrs.addAll(AttributeEntry.parseAttributes(2, "+10%攻击速度@"));
        ArrayList<AttributeEntry> merged = AttributeEntry.mergeAttributes(attrs, true, hero);
        assertEquals(0.8125f, stat(merged, "攻击速度").value, 0.001f);
    }
}
