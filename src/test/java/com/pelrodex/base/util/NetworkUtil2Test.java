/*
 * Checks NetworkUtil2's connectivity helpers against Robolectric's shadow ConnectivityManager.
 * Each test first sets the active network to wifi, mobile or none, then asserts what availability,
 * the wifi check, the type name and checkNetwork report. The failure path of checkNetwork is
 * observed through the text of the latest toast.
 */
package com.pelrodex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrodex.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class NetworkUtil2Test {

    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shared static context is replaced in every test so that it is the same application
        // whose ConnectivityManager is shadowed.
        BaseApplication.appContext = app;
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Installs a connected, available NetworkInfo with subtype 0, so only the given type separates
     * the wifi case from the mobile case.
     */
    private void connect(int type) {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wifiIsAvailableAndNamed() {
        connect(ConnectivityManager.TYPE_WIFI);
        assertTrue(NetworkUtil2.isNetworkAvailable(app));
        assertTrue(NetworkUtil2.isWifi(app));
        assertEquals("WIFI", NetworkUtil2.getNetworkType(app));
        assertTrue(NetworkUtil2.checkNetwork(app));
    }

    @Test
    public void mobileIsAvailableButNotWifi() {
        connect(ConnectivityManager.TYPE_MOBILE);
        assertTrue(NetworkUtil2.isNetworkAvailable(app));
        assertFalse(NetworkUtil2.isWifi(app));
        assertEquals("MOBILE", NetworkUtil2.getNetworkType(app));
    }

    @Test
    public void noNetworkFailsTheCheckWithATip() {
        // A null active network means no connection: the type name becomes the empty string, and
        // checkNetwork returns false and also shows a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil2.isNetworkAvailable(app));
        assertEquals("", NetworkUtil2.getNetworkType(app));
        assertFalse(NetworkUtil2.checkNetwork(app));
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
