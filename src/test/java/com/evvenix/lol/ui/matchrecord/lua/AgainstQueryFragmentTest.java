/*
 * Checks that the match-record screen keeps a sensor listener registered only while it is started
 * and resumed. The sensor manager shadow exposes its current listeners, so their presence after
 * setup, after pause and stop, and after start and resume shows the registration state at each
 * step.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import start.AppTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the match-up query tab (shake to look up the current match). */
@RunWith(AppTestRunner.class)
public class AgainstQueryFragmentTest {

    @Test
    public void leavingTheScreenStopsTheShakeListenerAndComingBackStartsIt() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // An accelerometer is added before the screen is built, so the sensor manager has a sensor
        // to hand out when setup registers the shake listener.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MatchRecordLuaActivity> screen = Robolectric.buildActivity(MatchRecordLuaActivity.class).setup();
        assertFalse(sensors.getListeners().isEmpty());
        // Pause comes before stop, and start before resume, following the order Android drives the
        // lifecycle.
        screen.pause().stop();
        assertTrue(sensors.getListeners().isEmpty());
        screen.start().resume();
        assertFalse(sensors.getListeners().isEmpty());
    }
}
