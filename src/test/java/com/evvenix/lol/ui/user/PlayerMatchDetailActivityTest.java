package com.evvenix.lol.ui.user;

import android.content.Intent;
import android.widget.ViewAnimator;

import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Jobs of a player's match detail, loaded from the detail address it is opened with. */
@RunWith(AppTestRunner.class)
public class PlayerMatchDetailActivityTest {

    @Test
    public void aConnectionFailureOffersTheRetry() {
        // nothing listens on port 1 of the loopback, which no proxy stands in for
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerMatchDetailActivity.class)
                .putExtra("url", "http://127.0.0.1:1/match/1").putExtra("serverName", "电信一");
        PlayerMatchDetailActivity screen = Robolectric.buildActivity(PlayerMatchDetailActivity.class, intent).setup().get();
        ViewAnimator states = (ViewAnimator) screen.findViewById(R.id.view_animator);
        waitFor("the failed load", () -> states.getDisplayedChild() != 2);
        // child 1 is the retry view; 3 says the record can't be shown, with no retry
        assertEquals(1, states.getDisplayedChild());
    }
}
