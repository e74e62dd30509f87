/*
 * Seeds one row into the old userequip table through LolDatabaseHelper, then opens ActivityPlans
 * for a role id. It checks that the plan list shows exactly one plan and that the old table is
 * empty afterwards, so the row was moved rather than copied. The insert must come before the
 * screen starts, because opening the screen is what moves it.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;

import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.ActivityPlans;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.LolDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;

/** A plan of the old table userequip (lol.db) moves, once, into the plan list when the plans screen first opens. */
@RunWith(AppTestRunner.class)
public class EquipPlanMigrationTest {

    @Test
    public void oldPlanMovesIntoThePlanList() {
        SQLiteDatabase old = LolDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The values are passed as bind arguments in the order of the column list.
        old.execSQL("insert into userequip(name,content,created) values (?,?,?)", new Object[]{"旧方案", "3001,3002", "1600000000"});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPlans.class).putExtra("roleId", "157");
        ActivityPlans plans = LolTests.startNext(intent);
        plans.findViewById(R.id.rlAllHero).performClick(); // a moved plan names no hero
        RecyclerView list = plans.findViewById(R.id.rvContent);
        // An item count of exactly one means the single seeded row arrived and nothing was added
        // twice.
        waitFor("the moved plan", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The cursor is closed by try-with-resources; zero rows left shows the old table was
        // emptied.
        try (Cursor left = old.rawQuery("SELECT * FROM userequip", null)) {
            assertEquals(0, left.getCount());
        }
    }
}
