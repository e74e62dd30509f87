package com.evvenix.lol.toolbox.support.lib.pullToRefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the label shown in each pull state (pull, release, refreshing), plus the drawable
 * and typeface of the loading view. Implementations apply each value to their own text and image
 * views.
 */
public interface ILoadingLayout {
    /**
     * 设置下拉提示
     * 
     * @param pullLabel
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * 设置刷新时的提示
     * 
     * @param refreshingLabel
     */

    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * 设置释放时的提示
     * 
     * @param releaseLabel
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * When you're using a custom Drawable with pull-to-refresh, you need to
     * over-ride this so that the new Drawable can take the place of the
     * current. This could be to change out the drawable for another, or to
     * change our the Drawable depending on if the user has RTL enabled.
     * 
     * @param imageDrawable
     */
    public void setLoadingDrawable(Drawable imageDrawable);

    /**
     * Set's the last updated label. This is displayed above the progress bar,
     * in the Scroll direction. The PullToRefresh attribute
     * ptrShowIndicator must set to true.
     * 
     * @param label
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * sets the typeface to text views in the custom layouts.
     * 
     * @param tf
     */
    public void setTextTypeface(Typeface tf);
}
