/*
 * Declares two setters, one public and one internal, each taking a new empty view.
 */
package com.evvenix.lol.widget.pullrefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View newEmptyView);

    public void setEmptyViewInternal(View newEmptyView);

}
