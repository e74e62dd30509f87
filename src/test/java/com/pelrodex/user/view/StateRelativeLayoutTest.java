/*
 * Checks that a FullRelativeLayout sized only by weight in a vertical LinearLayout gives its empty
 * view its own full height once refreshState shows it.
 */
package com.pelrodex.user.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrodex.user.UserTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

/** A state layout given a weighted share of its parent shows its empty view over all of itself. */
@RunWith(AppTestRunner.class)
public class StateRelativeLayoutTest {

    @Test
    public void theEmptyViewFillsAWeightedLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        FullRelativeLayout state = new FullRelativeLayout(activity);
        state.addView(new View(activity));
        // A height of zero with weight one means the layout's height comes only from its weighted
        // share of the column.
        column.addView(state, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(column);
        View empty = new View(activity);
        state.setEmptyView(empty);
        state.refreshState();
        // Waits until the empty view is a child of state and needs no further layout, so both
        // heights are final before they are compared.
        UserTests.waitFor("the empty view laid out", () -> empty.getParent() == state && !empty.isLayoutRequested());
        assertEquals(state.getHeight(), empty.getHeight());
    }
}
