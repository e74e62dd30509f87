/*
 * Tests for the equipment list screen. One opens it by route, waits for eight items, narrows them
 * by the type filter group and opens an item's detail sheet. The other checks that the detail
 * sheet shows the same item after the activity is recreated. desc reads the sheet's description by
 * fragment tag and gives an empty string until the sheet and its view exist, so it can be polled.
 */
package com.pelrodex.lol.equipment.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@org.robolectric.annotation.Config(application = com.pelrodex.base.BaseApplication.class) // TEMP until ApplicationP compiles
public class EquipmentActivityTest {

    static String desc(EquipmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("EquipDetailBottomFragment");
        // Either the fragment or its view may be absent while loading; both cases yield null and
        // so an empty string.
        TextView view = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.tvDesc);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void equipmentListFilterAndDetail() {
        EquipmentActivity activity = LolTests.openRoute("pelrodex://lol:8888/lolEquip");
        waitFor("the equipment", () -> activity.adapter.getData().size() > 0);
        assertEquals(8, activity.adapter.getData().size());
        // the loaded list replaces the loading view
        assertTrue(activity.findViewById(R.id.rvMain) != null && activity.findViewById(R.id.rvMain).isShown());
        assertEquals("默认排序", ((TextView) activity.findViewById(R.id.tvFilter)).getText().toString());
        // the second filter group (type) narrows the list on the server
        activity.getSelectedIndexes().put(1, 2);
        activity.updateFilterText();
        activity.loadList(true);
        waitFor("the spell items", () -> activity.adapter.getData().size() == 4);
        // The label lists the chosen type before the sort order, joined by a full-width comma.
        assertEquals("法术，默认排序", ((TextView) activity.findViewById(R.id.tvFilter)).getText().toString());
        // a tap opens the detail sheet
        new EquipmentItemClickListener(activity).onItemClick(activity.adapter, null, 3);
        // The click passes no view, so the listener is expected to work from the adapter and
        // position alone; position 3 is the fourth item.
        waitFor("the detail", () -> desc(activity).length() > 0);
        assertEquals("+80法术强度", desc(activity));
    }

    @Test
    public void theDetailSheetShowsItsItemAgainAfterTheScreenTurns() {
        assertTrue(RouterUtil.openUri(RuntimeEnvironment.getApplication(), "pelrodex://lol:8888/lolEquip"));
        LolTests.storageDirs();
        // Building through Robolectric's controller keeps a handle on the activity, which recreate
        // needs later.
        ActivityController<EquipmentActivity> controller = Robolectric.buildActivity(EquipmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor("the equipment", () -> controller.get().adapter.getData().size() > 0);
        new EquipmentItemClickListener(controller.get()).onItemClick(controller.get().adapter, null, 3);
        waitFor("the detail", () -> desc(controller.get()).length() > 0);
        assertEquals("+30攻击力", desc(controller.get()));

        // recreate replaces the activity instance, so controller.get() is called afresh inside
        // each wait rather than held in a variable.
        controller.recreate();
        waitFor("the detail again", () -> desc(controller.get()).length() > 0);
        assertEquals("+30攻击力", desc(controller.get()));
    }
}
