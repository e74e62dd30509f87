/* Stand-in for the Mob ad SDK (its class is not in the tree): the rounded app icon of a reward video bar. */
package com.mob.adsdk.msad.reward;

import android.content.Context;
import android.widget.ImageView;

public class IconView extends ImageView {
    private int cornerRadius;

    public IconView(Context context) {
        super(context);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }
}
