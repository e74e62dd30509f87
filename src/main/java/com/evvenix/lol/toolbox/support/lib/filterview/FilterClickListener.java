/*
 * A callback that reports a filter click by id and position, with a refresh flag.
 */
package com.evvenix.lol.toolbox.support.lib.filterview;

public interface FilterClickListener {
    void onFilterClick(int id, int position, boolean needReflash);
}
