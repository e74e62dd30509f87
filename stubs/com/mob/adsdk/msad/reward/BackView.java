/* Stand-in for the Mob ad SDK (its class is not in the tree): the rounded back button of a reward video bar. */
package com.mob.adsdk.msad.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class BackView extends TextView {
    private int cornerRadius;

    public BackView(Context context) {
        super(context);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public void prepare() {
        setText("\u2039");
        setTextColor(Color.WHITE);
    }

    public void applyStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x80000000);
        background.setCornerRadius(cornerRadius);
        setBackground(background);
    }
}
