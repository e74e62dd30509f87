/*
 * Checks that a PersonalHomeCommonListFragment added by tag to a bare FragmentActivity is restored
 * by the fragment manager after the activity is recreated.
 */
package com.pelrodex.user.personalhome.fragment;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import start.AppTestRunner;

import static org.junit.Assert.assertTrue;

/** A personal home list tab (shown here in a plain screen) comes back when the screen turns. */
@RunWith(AppTestRunner.class)
public class PersonalHomeCommonListFragmentTest {

    @Test
    public void theListTabComesBackWhenTheScreenTurns() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(PersonalHomeCommonListFragment.newInstance(1, "Ta的收藏"), "tab").commitNow();
        // recreate destroys the activity and builds a new one from its saved state, so
        // screen.get() below returns the new instance.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("tab") instanceof PersonalHomeCommonListFragment);
    }
}
