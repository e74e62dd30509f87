/*
 * Runs the editor and the plan picker end to end. It picks two items for hero 1 and saves them
 * under a typed name. It then checks that the picker's second page lists the plan and returns it
 * as the activity result when tapped. The helpers find the name dialog by fragment tag and its
 * text field by a view-tree search.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.dialogs.AnzoUiDialog9Fragment;
import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: the equipment plan editor (opened by class; nothing in the app opens it) saves a hero's plan, which its plan picker then offers. */
@RunWith(AppTestRunner.class)
public class AddEquipPlanActivityLolTest {

    @Test
    public void aSavedPlanIsOfferedByThePlanPicker() {
        // The picker later gets the same roleid, so both screens read plans for the same hero.
        AddEquipPlanActivityLol editor = Robolectric.buildActivity(AddEquipPlanActivityLol.class,
                new Intent().putExtra("roleid", "1")).setup().get();
        assertEquals("安妮-黑暗之女", ((TextView) editor.findViewById(R.id.hero_name)).getText().toString());
        GridView equipments = (GridView) editor.findViewById(R.id.equip_grid);
        waitFor("the equipment list", () -> equipments.getAdapter() != null && equipments.getAdapter().getCount() == 8);
        // performItemClick with a null view fires the grid's listener by position only; two taps
        // put two items in chooseequip.
        equipments.performItemClick(null, 0, 0);
        equipments.performItemClick(null, 1, 0);
        // the grid lists the dearest first: 灭世者的死亡之帽, 兰德里的苦楚
        assertEquals(2, editor.chooseequip.size());

        editor.findViewById(R.id.save_equip).performClick();
        // The fragment and its view may not exist right after the click, so the wait requires both
        // before they are used.
        waitFor("the name dialog", () -> dialog(editor) != null && dialog(editor).getView() != null);
        AnzoUiDialog9Fragment dialog = dialog(editor);
        // findEdit returns the first EditText found depth-first in the dialog's view.
        EditText name = findEdit(dialog.getView());
        name.setText("安妮出装");
        dialog.getView().findViewById(R.id.dialog_button_left).performClick();
        assertEquals("方案保存成功", ShadowToast.getTextOfLatestToast());

        ActivityController<EquipPlanListActivityLol> controller = Robolectric.buildActivity(EquipPlanListActivityLol.class,
                new Intent().putExtra("roleid", "1")).setup();
        EquipPlanListActivityLol picker = controller.get();
        ListView plays = (ListView) picker.findViewById(R.id.play_list);
        View play = plays.getAdapter().getView(0, null, plays);
        // Row 0 of the first page is the play named 安妮法强出装, not the plan just saved.
        assertEquals("安妮法强出装", ((TextView) play.findViewById(R.id.play_title)).getText().toString());

        ((ViewPager) picker.findViewById(R.id.vPager)).setCurrentItem(1);
        // The pause and resume run the picker's lifecycle hooks again before page 1's list is
        // read.
        controller.pause().resume();
        ListView mine = (ListView) picker.findViewById(R.id.talent_listview);
        assertEquals(1, mine.getAdapter().getCount());
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("安妮出装", ((TextView) row.findViewById(R.id.talent_list_item_name)).getText().toString());
        // The tap should set result code 101 with the plan name and its content: two chosen items
        // give two ids, each followed by a comma.
        row.findViewById(com.evvenix.R.id.content).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(101, shadow.getResultCode());
        assertEquals("安妮出装", shadow.getResultIntent().getStringExtra("plan_name"));
        assertEquals("3089,6653,", shadow.getResultIntent().getStringExtra("content"));
    }

    private static AnzoUiDialog9Fragment dialog(AddEquipPlanActivityLol editor) {
        // Returns null until a fragment tagged dialogFragment is added; the cast throws if a
        // fragment of another type holds that tag.
        return (AnzoUiDialog9Fragment) editor.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }

    /**
     * Checks the node itself first, then each child in order, and returns the first EditText or
     * null if there is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
