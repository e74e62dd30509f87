package com.pelrodex.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PostLimiterTest {

    @Test
    public void oneSendAtATimeThenARestAfterSuccess() {
        PostLimiter limiter = PostLimiter.getInstance();
        assertTrue(limiter.canPost(1));
        // sending: no second comment until it ends
        limiter.setBlocked(1, true);
        assertFalse(limiter.canPost(1));
        // a failed send frees the slot at once
        limiter.setBlocked(1, false);
        assertTrue(limiter.canPost(1));
        // a successful send frees the slot but asks for a rest
        limiter.setBlocked(1, true);
        limiter.recordPost(1);
        assertFalse(limiter.canPost(1));
        // comments and replies are limited apart
        assertTrue(limiter.canPost(2));
        ShadowSystemClock.advanceBy(Duration.ofMillis(PostLimiter.REST_MILLIS - 1));
        assertFalse(limiter.canPost(1));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(limiter.canPost(1));
    }
}
