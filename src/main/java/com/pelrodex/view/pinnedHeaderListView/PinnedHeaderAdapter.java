/*
 * Flattens groups into one list in which each group is a header row followed by its children. The
 * position helpers map a flat position back to a group and to a child index, with -1 for a header.
 * getCount, getItem, getItemId, getItemViewType and getView are all built on those helpers. Each
 * lookup walks the groups from the start, so its cost grows with the number of groups.
 */
package com.pelrodex.view.pinnedHeaderListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：每组一行组头，后面是该组的子项，依次排成一个列表
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter {

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    /** 列表位置所在的组 */
    public int getGroupForPosition(int position) {
        // For example, with groups of 2 and 3 children, position 4 gives 4-3=1, which is not
        // negative, and then 1-4=-3, so the result is group 1. -1 means past the end.
        for (int group = 0; group < getGroupCount(); group++) {
            position -= getChildrenCount(group) + 1;
            if (position < 0) {
                return group;
            }
        }
        return -1;
    }

    /** 列表位置在组内的序号，组头为 -1 */
    public int getChildForPosition(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            // A header is at offset 0 and children follow, so an offset within 0..count gives
            // offset-1. For example, position 4 goes to offset 1 in group 1, which gives child 0.
            if (position <= getChildrenCount(group)) {
                return position - 1;
            }
            position -= getChildrenCount(group) + 1;
        }
        return -1;
    }

    public boolean isGroupHeader(int position) {
        return getChildForPosition(position) == -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += getChildrenCount(group) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int child = getChildForPosition(position);
        // Header rows have no child data, so they yield null.
        return child < 0 ? null : getChild(getGroupForPosition(position), child);
    }

    @Override
    public long getItemId(int position) {
        int child = getChildForPosition(position);
        return child < 0 ? -1 : getChildId(getGroupForPosition(position), child);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so recycled header and child views never swap roles. 0 is a header and 1
        // is a child.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isGroupHeader(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int group = getGroupForPosition(position);
        int child = getChildForPosition(position);
        return child < 0 ? getGroupView(group, convertView, parent) : getChildView(group, child, convertView, parent);
    }
}
