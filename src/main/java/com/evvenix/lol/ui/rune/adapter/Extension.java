/*
 * Declares a single method that returns one float width.
 */
package com.evvenix.lol.ui.rune.adapter;

public interface Extension
{
    /*item action宽度*/
    float getActionWidth();
}
