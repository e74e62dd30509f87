/*
 * Drives the equipment tool from end to end. The list loads its four items and its filter groups,
 * and a tap on a basic item opens that item's detail screen. That screen lists the items the basic
 * one builds into, and choosing one opens a second detail screen. Each step waits on loaded data
 * before it asserts.
 */
package com.pelrodex.zzq.equipment.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.zzq.R;
import com.pelrodex.zzq.ZzqTests;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppTestRunner;

import static com.pelrodex.zzq.ZzqTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Job 5: chess equipment list → detail, and from a basic item on to the item it builds into. */
@RunWith(AppTestRunner.class)
public class EquipmentListActivityTest {

    @Test
    public void equipmentListOpensDetailAndItsRecipe() {
        EquipmentListActivity list = ZzqTests.openTool(EquipmentListActivity.class.getName());
        waitFor("the equipment", () -> list.equipList != null && list.equipList.size() == 4);
        waitFor("the filters", () -> list.typeItems != null && list.classItems != null);
        assertEquals("基础装备", list.typeItems.get(1).getName());

        // tap 暴风大剑, a basic item
        new ListItemClickListener(list).onItemClick(null, null, 2);
        // Position 2 is the basic item tapped above. ZzqTests.next returns the detail screen that
        // the list started.
        EquipmentDetailActivity basic = ZzqTests.next(list);
        LinearLayout recipes = basic.findViewById(R.id.ll_sub_equip);
        waitFor("暴风大剑's detail", () -> recipes.getChildCount() == 1);
        assertEquals("无尽之刃", ((TextView) recipes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // the item it builds into opens on its own screen
        recipes.getChildAt(0).findViewById(R.id.img_high).performClick();
        // The image in the recipe row carries the click that opens the built item.
        EquipmentDetailActivity senior = ZzqTests.next(basic);
        RecyclerView heroes = senior.findViewById(R.id.rv_fit_heros);
        waitFor("the pieces that fit 无尽之刃", () -> heroes.getAdapter().getItemCount() == 2);
        // The second screen is keyed by the built item's id, passed as the equip_id extra.
        assertEquals("e1", senior.getIntent().getStringExtra("equip_id"));
    }
}
