/* Stand-in for the H5 game SDK's menu info (not served): the buttons of the floating menu, by index. */
package com.tencent.mtt.game.export.utils.info;

import android.util.SparseArray;

public class GameMenuInfo {
    public SparseArray titleMap = new SparseArray();
    public SparseArray typeMap = new SparseArray();
    public SparseArray bitmapMap = new SparseArray();
    public SparseArray nameMap = new SparseArray();
}
