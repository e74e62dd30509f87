/*
 * Maps a numeric score to a letter tier string and shows the matching badge drawable in an
 * ImageView. The tags getLevelTag returns, "c" through "sss", are exactly the keys bindLevelBadge
 * recognises, so its output can be passed straight in.
 */
package com.pelrodex.view.badge;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelrodex.view.R;

public class LevelBadgeHelper {

    /**
     * Bands are checked in ascending order, so each branch covers from the previous bound up to
     * one below its own: under 4000 is "c", 4000–4498 "b", 4499–4998 "a", 4999–5498 "s", 5499–5998
     * "ss", and 5999 or more "sss". For example, 4499 fails the first two tests and returns "a".
     * Negative values return "c".
     */
    public static String getLevelTag(long value) {
        if (value < 4000) {
            // C级
            return "c";
        } else if (value < 4499) {
            // B级
            return "b";
        } else  if (value < 4999) {
            // A级
            return "a";
        } else if (value < 5499) {
            // S级
            return "s";
        } else if (value < 5999) {
            // SS级
            return "ss";
        } else {
            // SSS级
            return "sss";
        }
    }

    public static void bindLevelBadge(String level, ImageView levelView) {

        // A null or empty level returns early and leaves the view's visibility and image as they
        // were.
        if (TextUtils.isEmpty(level)) {
            return;
        }

        int resId = 0;
        // Matching ignores case, so "SS" and "ss" give the same badge. An unknown tag hides the
        // view and leaves resId at 0.
        switch (level.toLowerCase()) {
            case "a":
                resId = R.drawable.level_a;
                levelView.setVisibility(View.VISIBLE);
                break;
            case "b":
                resId = R.drawable.level_b;
                levelView.setVisibility(View.VISIBLE);
                break;
            case "c":
                resId = R.drawable.level_c;
                levelView.setVisibility(View.VISIBLE);
                break;
            case "s":
                resId = R.drawable.level_s;
                levelView.setVisibility(View.VISIBLE);
                break;
            case "ss":
                resId = R.drawable.level_ss;
                levelView.setVisibility(View.VISIBLE);
                break;
            case "sss":
                resId = R.drawable.level_sss;
                levelView.setVisibility(View.VISIBLE);
                break;
            default:
                levelView.setVisibility(View.GONE);
        }

        // Zero means the default branch ran, so no image is set on the now hidden view.
        if (resId == 0) {
            return;
        }

        levelView.setImageResource(resId);
    }
}
