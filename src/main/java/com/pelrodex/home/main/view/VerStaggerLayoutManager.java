/*
 * A vertical staggered grid layout manager with three columns.
 */
package com.pelrodex.home.main.view;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 竖向错落网格：三列，每列各自往下排，高度不同的格子错开。
 */
public class VerStaggerLayoutManager extends StaggeredGridLayoutManager {

    public VerStaggerLayoutManager(Context context) {
        super(3, VERTICAL);
    }
}
