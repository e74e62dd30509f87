/*
 * Callback that receives the label of any picker item ShareHelper does not handle itself.
 */
package com.evvenix.share;

public interface ShareItemListener {
    public void onItemSelected(String item);
}
