/*
 * Builds the ring list and works on its first row. After three rings load, the row's set button is
 * hidden until play is tapped and a download finishes. Tapping set then records the file name
 * without .mp3.
 */
package com.evvenix.lol.activity;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Job: the ring list (opened by class; nothing in the app opens it): a played ring is downloaded and may then be set. */
@RunWith(AppTestRunner.class)
public class GameRingActivityTest {

    @Test
    public void aPlayedRingOffersToBeSet() {
        // Storage is marked mounted before the activity is built, so any check the activity makes
        // already sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameRingActivity rings = Robolectric.buildActivity(GameRingActivity.class).setup().get();
        ListView list = (ListView) rings.findViewById(R.id.ringList);
        waitFor("the rings of the stand-in server", () -> rings.ringItems.size() == 3);
        // getView with a null convertView builds row 0 straight from the adapter, and the clicks
        // that follow act on that row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("开场铃声.mp3", ((TextView) row.findViewById(R.id.ring_name_text)).getText().toString());
        View set = row.findViewById(R.id.set_ring_btn);
        assertEquals(View.INVISIBLE, set.getVisibility());

        row.findViewById(R.id.play_btn).performClick();
        waitFor("the downloaded ring", () -> set.getVisibility() == View.VISIBLE);
        set.performClick();
        assertEquals("开场铃声", rings.ringName);
    }
}
