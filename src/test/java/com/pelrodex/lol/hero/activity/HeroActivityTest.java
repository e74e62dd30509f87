/*
 * Tests for the hero home with its free-or-discount and all-heroes tabs, its type filter and name
 * sort, and for the equipment detail screen. Each activity is built directly by Robolectric. items
 * sums adapter counts across every RecyclerView under a view, so a tab can be judged filled
 * without knowing its layout. Private fragments and listeners are read by field name through the
 * match tests' field helper.
 */
package com.pelrodex.lol.hero.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.AllHeroBean;
import com.pelrodex.lol.hero.presenter.HeroFilterPresenter;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;

/** lol.hero.activity.HeroActivity (free/discount and all-hero tabs) and EquipDetailActivity; no screen of the app opens them. */
@RunWith(AppTestRunner.class)
public class HeroActivityTest {

    /** Items in the RecyclerViews under the view. */
    static int items(View v) {
        // Recursive sum: a RecyclerView adds its adapter count, and since it is also a ViewGroup,
        // whatever its attached children hold. A tab with one list of 3 heroes and no lists inside
        // the rows gives 3; a list with no adapter adds 0.
        int n = 0;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            n += ((RecyclerView) v).getAdapter().getItemCount();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += items(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void freeAndAllHeroTabsFill() {
        HeroActivity activity = Robolectric.buildActivity(HeroActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.hero_home_pager);
        // freeHeroFragment is a private field of the activity, read by name.
        Fragment free = (Fragment) com.pelrodex.lol.match.activity.MatchPagesTest.field(activity, "freeHeroFragment");
        waitFor("free heroes", () -> free.getView() != null && items(free.getView()) > 0);
        // the two pages are named in the tab row, and a tap on the second opens it
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.hero_home_tab);
        assertEquals("全部英雄", tabs.getTabAt(1).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tab strip is the TabLayout's first child; tapping its second tab view must move the
        // pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        Fragment all = (Fragment) com.pelrodex.lol.match.activity.MatchPagesTest.field(activity, "allHeroFragment");
        // Only a lower bound is checked here, because items counts every RecyclerView on the page.
        waitFor("all heroes", () -> all.getView() != null && items(all.getView()) >= 3);
    }

    @Test
    public void allHeroesFilterByTheChosenType() {
        HeroActivity activity = Robolectric.buildActivity(HeroActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.hero_home_pager)).setCurrentItem(1);
        // The page is selected on the pager directly, without the tab row.
        Fragment all = (Fragment) com.pelrodex.lol.match.activity.MatchPagesTest.field(activity, "allHeroFragment");
        waitFor("all heroes", () -> all.getView() != null && items(all.getView()) == 3);
        // row 3 of the type list is 法师, which two of the three heroes name in their filter
        View mage = new View(activity);
        mage.setTag(R.id.tag_first, 3);
        ((View.OnClickListener) com.pelrodex.lol.match.activity.MatchPagesTest.field(all, "typeItemListener")).onClick(mage);
        // Of the three heroes, the two that name 法师 remain.
        waitFor("the mages", () -> items(all.getView()) == 2);
    }

    /** On the name order a hero without a pinyin name goes after the others. */
    @Test
    public void aHeroWithoutAPinyinNameSortsLast() {
        // Gson leaves fields missing from the JSON null, so hero 1 has no pinyin name.
        Gson gson = new Gson();
        List<AllHeroBean> heroes = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"id\":\"157\",\"nickpinyin\":\"yasuo\"}", AllHeroBean.class),
                gson.fromJson("{\"id\":\"1\"}", AllHeroBean.class),
                gson.fromJson("{\"id\":\"103\",\"nickpinyin\":\"ali\"}", AllHeroBean.class)));
        HeroFilterPresenter presenter = new HeroFilterPresenter();
        // Page index 2 is set before sorting so sortHeroes applies the name order. The expected
        // result is ali (103), then yasuo (157), then the hero with no pinyin name (1).
        presenter.setPageIndex(2);
        presenter.sortHeroes(heroes);
        assertEquals("103", heroes.get(0).getId());
        assertEquals("157", heroes.get(1).getId());
        assertEquals("1", heroes.get(2).getId());
    }

    @Test
    public void equipDetailShowsTheItem() {
        // The item id goes in the params_id extra; the test only waits for the name to be
        // nonempty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipDetailActivity.class).putExtra("params_id", "3089");
        EquipDetailActivity activity = Robolectric.buildActivity(EquipDetailActivity.class, intent).setup().get();
        waitFor("the item", () -> ((TextView) activity.findViewById(R.id.equip_name)).getText().length() > 0);
    }
}
