/*
 * Flattens a list of groups, each with an optional child list, into one RecyclerView list in which
 * a group header is followed by its children only while that group is expanded. The expandedFlags
 * list holds one entry per group and drives both getItemCount and resolvePosition. resolvePosition
 * maps a flat position back to a group, a child index and a view type (0 for a header, 1 for a
 * child). Binding attaches an ExpandClickListener to headers and a ChildClickListener to children.
 * Subclasses supply view creation, binding and click handling for both kinds of row.
 */
package com.pelrodex.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可折叠的二级列表， 子类一定要实现createGroupViewHolder， createChildViewHolder，bindGroupView，bindChildView, onChildClick,onGroupToggled
 * <br/> 继承自RecyclerView.Adapter, 其内部会根据展开情况计算实际的item个数，并重写相关RecyclerView.Adapter中重要的几个函数
 * <br/> ViewHolder分为两种类型 :Group， Child.
 */

public abstract class SecondaryListAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A group's children list may be null, and every count here treats that as zero children.
     */
    protected List<Group2> groups = new ArrayList<>();

    /**
     * 是否展开
     */
    List<Boolean> expandedFlags = new ArrayList<>();

    /**
     * 数据设置后需要展开的Group
     */
    public int pendingExpand = -1;

    public void setGroups(List groups) {
        this.applyGroups(groups);
    }

    private final void applyGroups(List list) {
        this.groups = list;
        // The flags are rebuilt from the new group count, so every group starts collapsed except a
        // pending one.
        this.expandedFlags.clear();
        this.fillExpandedFlags(this.expandedFlags);
        this.notifyDataSetChanged();
    }

    private void fillExpandedFlags(List list) {

        // A pendingExpand set before any groups existed is consumed here. An index past the new
        // group count matches no group and stays pending.
        for (int i = 0; i < this.groups.size(); ++i) {
            if (i == pendingExpand) {
                list.add(Boolean.valueOf(true));
                this.pendingExpand = -1;
            } else {
                list.add(Boolean.valueOf(false));
            }
        }
    }

    /**
     * 展开
     *
     * @param groupIndex
     */
    public void expandGroup(int groupIndex) {
        // Empty flags mean no groups are loaded yet, so the request is stored for the next
        // setGroups.
        if (this.expandedFlags.isEmpty()) {
            this.pendingExpand = groupIndex;
            return;
        }
        expandedFlags.set(groupIndex, true);
        this.notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

    public abstract void onChildClick(SVH viewHolder, int groupIndex, int childIndex);

    public abstract void onGroupToggled(Boolean expanded, GVH viewHolder, int groupIndex);

    public abstract void bindGroupView(GVH viewHolder, int groupIndex);

    public abstract void bindChildView(SVH holder, int groupIndex, int childIndex);

    @Override
    public final int getItemCount() {
        int size = 0;
        // Example: flags [true, false] with 2 children in group 0 give 1 + 2 + 1 = 4 rows.
        if (this.expandedFlags.size() == 0) {
            return 0;
        }

        for (int i = 0; i < this.groups.size(); ++i) {
            boolean expanded = this.expandedFlags.get(i);
            if (expanded) {
                List children = this.groups.get(i).getChildren();
                size += (children != null ? children.size() : 0) + 1;
            } else {
                ++size;
            }
        }
        return size;
    }

    @Override
    public final int getItemViewType(int position) {
        ItemPosition itemPosition = resolvePosition(position);
        return itemPosition.getViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemPosition itemPosition = resolvePosition(position);
        Group2 element = this.groups.get(itemPosition.getGroupIndex());

        if (itemPosition.getViewType() == 0) {
            bindGroupView((GVH) viewHolder, itemPosition.getGroupIndex());
            // A new listener is built on each bind and captures this row's group. The expand state
            // itself is read only on click.
            viewHolder.itemView.setOnClickListener(new ExpandClickListener(this, itemPosition, element, viewHolder));
        } else if (itemPosition.getViewType() == 1) {
            bindChildView((SVH) viewHolder, itemPosition.getGroupIndex(), itemPosition.getChildIndex());
            viewHolder.itemView.setOnClickListener(new ChildClickListener(this, viewHolder, itemPosition));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return createGroupViewHolder(parent);
        } else if (viewType == 1) {
            return createChildViewHolder(parent);
        } else {
            return null;
        }
    }

    /**
     * Walks the groups while current holds the flat position of the next header. A position equal
     * to current is that header. Once current passes the position, the position lies among the
     * previous group's children, at the position minus the start of those children. Example: group
     * 0 is expanded with 2 children and group 1 is collapsed. Position 2 meets current 3 at group
     * 1, giving child 2 - (3 - 2) = 1 of group 0, while position 3 is group 1's header.
     */
    private ItemPosition resolvePosition(int position) {
        ItemPosition itemPosition = new ItemPosition();
        int current = 0;
        int i = 0;
        for (; i < this.expandedFlags.size(); ++i) {
            if (current == position) {
                itemPosition.setViewType(0);
                itemPosition.setGroupIndex(i);
                break;
            } else if (current > position) {
                itemPosition.setViewType(1);
                itemPosition.setGroupIndex(i - 1);
                Group2 element = this.groups.get(i - 1);
                int index = position - (current - (element != null && element.getChildren() != null ? element.getChildren().size() : 0));
                itemPosition.setChildIndex(index);
                break;
            }

//            既定的current基准已经加1
            if (expandedFlags.get(i)) {
                ++current;
                Group2 element = this.groups.get(i);
                if (element != null && element.getChildren() != null){
                    current += this.groups.get(i).getChildren().size();
                }
            } else {
                ++current;
            }
        }

        // position 落在最后一个 Group 的子项中
        if (i >= this.expandedFlags.size()) {
            // This is reached only when the loop ended without a break, so the position lies in
            // the last group's children. For example, if group 1 above were expanded with 1 child,
            // position 4 ends with current 5 and child index 4 - (5 - 1) = 0.
            itemPosition.setGroupIndex(i - 1);
            itemPosition.setViewType(1);
            Group2 element = this.groups.get(i - 1);

            int size = 0;
            if (element != null) {
                if (element.getChildren() != null) {
                    size = element.getChildren().size();
                }
            }
            int j = position - (current - size);
            itemPosition.setChildIndex(j);
        }
        return itemPosition;
    }

    public static final class Group2<K, V> {
        private K key;
        private List<V> children;

        public Group2(K key, List<V> children) {
            this.key = key;
            this.children = children;
        }

        public K getKey() {
            return this.key;
        }

        public List<V> getChildren() {
            return children;
        }
    }

    static class ItemPosition {
        private int groupIndex = 0;
        /**
         * Stays -1 for header rows.
         */
        private int childIndex = -1;
        private int viewType;

        public ItemPosition() {
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
