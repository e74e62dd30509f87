/*
 * Shows or hides a small icon by an integer type. Types 1 to 5 make the view visible with one of
 * four drawables, and 0 or any other value hides it.
 */
package com.pelrodex.view.badge;

import android.view.View;
import android.widget.ImageView;

import com.pelrodex.view.R;

public class VipBadgeHelper {

    public static void bindVipIcon(int vipType, ImageView vipIcon) {
        // Types 1 and 3 share the same drawable. The early return in the 0 branch has the same
        // effect as the final else.
        if (vipType == 0) {
            vipIcon.setVisibility(View.GONE);
            return;
        } else if (vipType == 1) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.drawable.b_v_ic);
        } else if (vipType == 2) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.drawable.b_greenv_ic);
        } else if (vipType == 3) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.drawable.b_v_ic);
        } else if (vipType == 4) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.drawable.b_yellowv_ic);
        } else if (vipType == 5) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.drawable.b_bluev_ic);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }

}
