/*
 * Starts the hero chart screen under Robolectric with hero id "157", waits for the chart data to
 * arrive, then checks the card count and the type label of the first and last cards. The title
 * helper binds a row by hand, so any position can be read without the list laying it out.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Job: a hero's charts (opened by class; nothing in the app opens them): one card per chart type the server answers for the hero. */
@RunWith(AppTestRunner.class)
public class HeroMoreChartActivityLolTest {

    private static String title(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound directly, so the helper can read position 3 even if the
        // RecyclerView has not laid that row out. View type 0 is passed for every position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.data_type)).getText().toString();
    }

    @Test
    public void theFourChartsOfAHero() {
        HeroMoreChartActivityLol screen = Robolectric.buildActivity(HeroMoreChartActivityLol.class,
                new Intent().putExtra("id", "157")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        // The adapter is set only after the chart data arrives, so reading the count before this
        // wait would fail on a null adapter.
        waitFor("the hero's charts", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("亚索 - 版本胜率分布", title(list, 0));
        assertEquals("亚索 - 游戏局数胜率分布", title(list, 3));
    }
}
