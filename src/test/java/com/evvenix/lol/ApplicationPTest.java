/*
 * Under AppTestRunner, the test checks the global state the app's start-up leaves behind: the
 * Application's type, the BaseApplication singleton, an EventBus subscriber for ActivityEvent, and
 * a value holder with five entries.
 */
package com.evvenix.lol;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.eventbus.ActivityEvent;
import com.pelrodex.home.main.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.state.ValueHolder;
import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app's own Application starts: the base set-up, the plan jumper and the five home tabs. */
@RunWith(AppTestRunner.class)
public class ApplicationPTest {

    @Test
    public void appStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationP);
        // assertSame requires the very instance Robolectric created, not merely another
        // ApplicationP.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.application);
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(ActivityEvent.class));
        assertEquals(5, ValueHolder.getInstance().getCount());
        // The cast is unchecked, so a value of another type fails with ClassCastException instead
        // of an assertion error.
        List<?> tabs = (List<?>) ValueHolder.getInstance().getValue();
        assertEquals(5, tabs.size());
        assertTrue(tabs.get(0) instanceof HomeActivity.BeanHomeConfig);
    }
}
