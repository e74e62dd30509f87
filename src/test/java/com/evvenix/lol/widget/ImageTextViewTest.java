package com.evvenix.lol.widget;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

/** ImageTextView: the glyph text's size, as a scrolling parent measures it. */
@RunWith(AppTestRunner.class)
public class ImageTextViewTest {

    @Test
    public void unspecifiedMeasureGivesTheGlyphsSize() {
        ImageTextView view = new ImageTextView(RuntimeEnvironment.getApplication());
        view.setSrcBitmap(Collections.singletonMap("1", Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
        view.setText("11");
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        assertEquals(40, view.getMeasuredWidth());
        assertEquals(30, view.getMeasuredHeight());
    }
}
