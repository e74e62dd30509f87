package com.pelrodex.lol.activitys.weeksale;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.LolTests;
import com.pelrodex.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ActivityWeekSaleTest {

    @Test
    public void freeAndDiscountedHeroesAndSkins() {
        // opened by class name, as the featured on-sale card does
        ActivityUtil.startActivityByName(RuntimeEnvironment.getApplication(), "com.pelrodex.lol.activitys.weeksale.ActivityWeekSale", new Bundle());
        ActivityWeekSale activity = LolTests.startNext(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.hero_free_recycler_view);
        // headings: this week, next week, heroes on sale, skins on sale; 3 + 1 free heroes, 1 hero, 1 skin
        waitFor("the three sections", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
