/*
 * A horizontal two-segment bar that shows the red share against the blue share as layout weights.
 * init builds a red view and then a blue view, each 1dp high, at an even 0.5/0.5 split. setRatio
 * turns the two counts into a red fraction, and setScale gives that fraction to red and the rest
 * to blue.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvenix.lol.R;

public class MatchSimSeekBar extends LinearLayout
{

    private View blueBar;
    private View redBar;
    private Context context;

    public MatchSimSeekBar(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public MatchSimSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init()
    {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);

        redBar = new View(context);
        // A width of 0 with a weight makes each segment's width come only from its share of the
        // weights.
        LayoutParams redBarParams = new LayoutParams(0, dpToPx(1), 0.5f);
        redBar.setLayoutParams(redBarParams);
        redBar.setBackgroundResource(R.drawable.red_bar);

        blueBar = new View(context);
        LayoutParams blueBarParams = new LayoutParams(0, dpToPx(1), 0.5f);
        blueBar.setLayoutParams(blueBarParams);
        blueBar.setBackgroundResource(R.drawable.blue_bar);

        addView(redBar);
        addView(blueBar);
    }

    private int dpToPx(float dp)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 1dp at density 2.75 gives
        // 3.25, which becomes 3.
        return (int) (dp * scale + 0.5f);
    }

    public void setRatio(int redCount, int blueCount)
    {
        // Equal counts include 0 and 0, which would otherwise divide zero by zero and give NaN.
        if (redCount == blueCount)
        {
            setScale(0.5f);
        }
        else
        {
            // Adding 0.0f forces float division, e.g. red 3 and blue 1 give 0.75, and red 0 and
            // blue 5 give exactly 0.
            setScale((redCount + 0.0f) / (redCount + blueCount));
        }
    }

    private void setScale(float scale)
    {
        // A fraction of exactly 1 or 0 is pulled in by 0.05, so red 5 and blue 0 give weights 0.95
        // and 0.05 and the losing side still shows a sliver.
        if (scale == 1f)
        {
            scale = scale - 0.05f;
        }
        else if (scale == 0f)
        {
            scale = scale + 0.05f;
        }
        LayoutParams redBarParams = (LayoutParams) redBar.getLayoutParams();
        redBarParams.weight = scale;
        // Setting the params again makes the new weight take effect on the next layout.
        redBar.setLayoutParams(redBarParams);
        LayoutParams blueBarParams = (LayoutParams) blueBar.getLayoutParams();
        blueBarParams.weight = 1 - scale;
        blueBar.setLayoutParams(blueBarParams);
    }

}
