package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Intent;
import android.widget.ListView;

import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of one champion's match list (its pages come through the Lua "match.list" request). */
@RunWith(AppTestRunner.class)
public class HeroMatchListActivityTest {

    private static String page(String... gameIds) {
        StringBuilder rows = new StringBuilder();
        for (String id : gameIds) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"game_id\":\"").append(id).append("\"}");
        }
        return "{\"data\":{\"total_num\":\"4\",\"page_num\":\"2\",\"battle_list\":[" + rows + "]}}";
    }

    @Test
    public void aScrollWhilePageOneLoadsRequestsNoFurtherPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeroMatchListActivity.class)
                .putExtra("hero_id", "17").putExtra("uid", "1").putExtra("summary", "abc").putExtra("areaid", "2");
        HeroMatchListActivity screen = Robolectric.buildActivity(HeroMatchListActivity.class, intent).setup().get();
        // page 0 holds 2 of the 4 matches, so page 1 is requested at once
        screen.resultLuaData(page("1", "2"), "hreo");
        ListView list = (ListView) screen.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // the list reaches its end while page 1 is still on its way
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 1, 1);
        screen.resultLuaData(page("3", "4"), "hreo");
        assertEquals(4, list.getAdapter().getCount());
    }
}
