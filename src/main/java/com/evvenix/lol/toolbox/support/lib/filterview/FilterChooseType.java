/*
 * Names the two selection modes, single or multiple, that a filter can use.
 */
package com.evvenix.lol.toolbox.support.lib.filterview;

public enum FilterChooseType {
    SINGLE,
    MULTIPLE
}
