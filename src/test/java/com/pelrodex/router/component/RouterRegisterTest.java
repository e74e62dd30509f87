/*
 * Tests RouterRegister's singleton service map and its starting and stopping of components by
 * class name. CountingComponent counts its onCreate calls and adds or removes itself under
 * "ICounting". The singleton and the static counter persist across tests, so the component test
 * compares against a count read before its calls rather than a fixed number. The test runs under a
 * plain Application.
 */
package com.pelrodex.router.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// a plain Application until the app's own one (com.evvenix.lol.ApplicationP) is in the build
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class RouterRegisterTest {

    /** A component started by class name; counts its starts. */
    public static class CountingComponent implements IComApplication {
        /**
         * Static, so the count survives across instances and tests. It is only read as a
         * before-and-after difference.
         */
        static int created;

        @Override
        public void onCreate() {
            created++;
            RouterRegister.getInstance().addService("ICounting", this);
        }

        @Override
        public void onStop() {
            RouterRegister.getInstance().removeService("ICounting");
        }
    }

    @Test
    public void servicesIgnoreEmptyPathAndNullAndReplaceOnRepeat() {
        RouterRegister register = RouterRegister.getInstance();
        Object first = new Object();
        Object second = new Object();
        register.addService("IFoo", first);
        // The test expects a null value and an empty key to be ignored. "IFoo" keeps its first
        // value, "" maps to nothing, and a later non-null add replaces the old value.
        register.addService("IFoo", null);
        register.addService("", second);
        assertSame(first, register.getService("IFoo"));
        assertNull(register.getService(""));
        register.addService("IFoo", second);
        assertSame(second, register.getService("IFoo"));
    }

    @Test
    public void componentStartsOnceAndStopsOnUnregister() {
        RouterRegister register = RouterRegister.getInstance();
        String name = CountingComponent.class.getName();
        int before = CountingComponent.created;
        register.registerComponent(name);
        // Registering the same name twice must create the component only once, so the count rises
        // by exactly one.
        register.registerComponent(name);
        assertEquals(before + 1, CountingComponent.created);
        // The service's class shows that registerComponent created a CountingComponent and ran its
        // onCreate.
        assertSame(CountingComponent.class, register.getService("ICounting").getClass());
        // Unregistering is expected to call onStop, which removes "ICounting", so the lookup then
        // yields null.
        register.unRegisterComponent(name);
        assertNull(register.getService("ICounting"));
        // an absent component class is swallowed, as HomeInitializer relies on
        register.registerComponent("com.pelrodex.moments.component.MomentComponent");
    }
}
