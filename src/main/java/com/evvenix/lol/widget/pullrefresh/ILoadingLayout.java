package com.evvenix.lol.widget.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface for a "Loading Layout".
 */
public interface ILoadingLayout {

	/**
	 * Sets the text of the last-updated label in the loading view.
	 */
	public void setLastUpdatedLabel(CharSequence releaseLabel);

    /**
     * @param releaseLabel The String which will be set to the Loading View
     *                     Label when the Loading View is in the 'Release to Refresh' state.
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * @param pullLabel The String which will be set to the Loading View Label
     *                  when the Loading View is in 'Pull to Refresh' state.
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * @param refreshingLabel The String which will be set to the Loading View
     *                        Label when the Loading View is in 'Refreshing' state.
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the Drawable which will be used to display the Loading View while it
     * is in a "Loading"/Refreshing state.
     *
     * @param drawable - Drawable to display
     */
    public void setLoadingDrawable(Drawable drawable);

    /**
     * Applies the typeface to the loading view's label text.
     */
    public void setTextTypeface(Typeface tf);
}
