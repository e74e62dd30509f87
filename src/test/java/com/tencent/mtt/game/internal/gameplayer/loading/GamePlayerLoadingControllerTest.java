/*
 * Checks that an error reported by the game loading controller is not overwritten by the
 * installing status reported before it.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(AppTestRunner.class)
public class GamePlayerLoadingControllerTest {

    /** Installing starts, then the engine reports no space left: the error screen stays. */
    @Test
    public void noSpaceErrorIsNotReplacedByTheInstallingStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlayerLoadingController controller = new GamePlayerLoadingController(activity);
        // Progress code 1 with the installing message comes first, then -3, the code the assert
        // expects to map to the space error.
        controller.onPrepareProgress(1, 0, "installing", null, null);
        controller.onPrepareProgress(-3, 0, "", null, null);
        // Runs the main-looper tasks due within two seconds, so any delayed status update has
        // already been applied.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(GamePlayerLoadingController.ErrorType.SPACE_NOT_ENOUGHT_ERROR, controller.getErrorType());
    }
}
