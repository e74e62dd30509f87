/*
 * Measures ImageTextView with a glyph map holding one 20x30 bitmap for the character "1". The
 * first test measures with UNSPECIFIED specs, as a scrolling parent does, and expects the width to
 * be glyph width times character count and the height to be one glyph's height. The second lays
 * the view out in an activity and checks that setText on a shown view leads to a new layout at the
 * wider size.
 */
package com.evvenix.lol.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ImageTextView: the glyph text's size, as a scrolling parent measures it. */
@RunWith(AppTestRunner.class)
public class ImageTextViewTest {

    @Test
    public void unspecifiedMeasureGivesTheGlyphsSize() {
        ImageTextView view = new ImageTextView(RuntimeEnvironment.getApplication());
        view.setSrcBitmap(Collections.singletonMap("1", Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
        view.setText("11");
        // UNSPECIFIED with size 0 leaves the size to the view; a view that took the 0 at face
        // value would measure 0 by 0.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // Two "1" glyphs of width 20 side by side give 40; the height stays one glyph's 30.
        assertEquals(40, view.getMeasuredWidth());
        assertEquals(30, view.getMeasuredHeight());
    }

    @Test
    public void longerTextOnAShownViewTakesItsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextView view = new ImageTextView(activity);
        view.setSrcBitmap(Collections.singletonMap("1", Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
        view.setText("1");
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Idling the main looper runs the pending layout pass, so getWidth reports the laid-out
        // size instead of 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, view.getWidth());
        view.setText("111");
        shadowOf(Looper.getMainLooper()).idle();
        // Three glyphs of 20 give 60, which shows only if setText made the view lay out again.
        assertEquals(60, view.getWidth());
    }
}
