package com.evvenix.lol.activity;

import android.widget.TextView;

import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job: the old share-account binding (opened by class; nothing in the app opens it): a switch asks its platform to authorise and shows the authorised account. */
@RunWith(AppTestRunner.class)
public class SnsBindActivityTest {

    @Test
    public void anAuthorisedAccountIsShown() {
        SnsBindActivity screen = Robolectric.buildActivity(SnsBindActivity.class).setup().get();
        assertNull(ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.bind_sina_switch).performClick();
        // ShareSDK is not here: its stand-in authorises the test account of server.properties
        waitFor("the platform's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("新浪微博绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("TestPlayer", ((TextView) screen.findViewById(R.id.bind_sina_tv)).getText().toString());
    }
}
