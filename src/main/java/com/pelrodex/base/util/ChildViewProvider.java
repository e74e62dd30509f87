/*
 * Looks up a child view by index in the ViewGroup given at construction, acting as the position
 * lookup SharedElementUtils uses to find a shared element view.
 */
package com.pelrodex.base.util;

import android.view.View;
import android.view.ViewGroup;

final class ChildViewProvider implements SharedElementUtils.Mapper<Integer, View> {

    final ViewGroup group;

    ChildViewProvider(ViewGroup group) {
        this.group = group;
    }

    @Override
    public View map(Integer position) {
        return group.getChildCount() >= position ? group.getChildAt(position) : null;
    }

}
