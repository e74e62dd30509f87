/*
 * Checks that a 14sp mvTextSize given in a MarqueeView's attributes is the size of the TextView
 * that nextTextViewFor builds for a message, at xxhdpi.
 */
package com.pelrodex.view.marqueeview;

import android.app.Activity;
import android.widget.TextView;

import com.pelrodex.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

/** A marquee's text size given in its layout is the size its messages show at. */
@RunWith(AppTestRunner.class)
public class MarqueeViewTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aLayoutTextSizeIsShownAsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarqueeView<String> marquee = new MarqueeView<>(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.mvTextSize, "14sp").build());
        TextView message = MarqueeView.nextTextViewFor(marquee, "公告");
        // 14sp in pixels is 14 times scaledDensity; at xxhdpi with the default font scale that is
        // 14 times 3, or 42, with 0.5 allowed for rounding.
        assertEquals(14 * activity.getResources().getDisplayMetrics().scaledDensity, message.getTextSize(), 0.5f);
    }
}
