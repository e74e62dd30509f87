/*
 * Lays a loading-animation view out at 200 by 50 inside a frame, draws the frame onto a canvas
 * whose drawPath only sets a flag, and passes if drawing the parent reached drawPath at least
 * once.
 */
package com.evvenix.philer.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static org.junit.Assert.assertTrue;

/** ViewLoadingAnim: the stripe is drawn when its parent draws it. */
@RunWith(AppTestRunner.class)
public class ViewLoadingAnimTest {

    @Test
    public void parentDrawsTheStripe() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewLoadingAnim view = new ViewLoadingAnim(RuntimeEnvironment.getApplication(), null);
        parent.addView(view, new FrameLayout.LayoutParams(200, 50));
        parent.measure(0, 0);
        parent.layout(0, 0, 200, 50);
        // A one-element array lets the anonymous canvas set the flag, because a captured local
        // must be effectively final.
        boolean[] drawn = {false};
        parent.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn[0] = true;
            }
        });
        assertTrue(drawn[0]);
    }
}
