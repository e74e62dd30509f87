/*
 * Serves a typed list to a RecyclerView from one layout and tracks a selection. onBindViewHolder
 * tags each row view with its item under the layoutId key and calls the subclass's bindItem. A
 * click reads that tag back, so onItemClick can update selectedItems according to selectMode and
 * then call onSelectionChanged, which redraws through refresh. setItems and addItems change the
 * items list in place rather than replacing it.
 */
package com.evvenix.philer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdapterBase<H> extends RecyclerView.Adapter<AdapterBase.HolderBaseAdapter> implements View.OnClickListener {
    public ArrayList<H> items = new ArrayList<>();
    public ArrayList<H> selectedItems = new ArrayList<H>();
    public Activity activity;

    protected int layoutId;
    /**
     * 1 replaces the selection with the clicked item, 2 toggles items up to maxSelection, 3
     * selects one item and clears on a repeat click; any other value ignores clicks.
     */
    protected int selectMode;
    /**
     * In mode 2, 0 means no limit; no method in this class sets it.
     */
    protected int maxSelection;

    public boolean clickable = true;
    public boolean ignoreSameTag = false;

    public AdapterBase(Activity activity, int layoutResID) {
        this.activity = activity;
        this.layoutId = layoutResID;
    }

    protected HolderBaseAdapter createViewHolder(View itemView, int viewType) {
        return new HolderBaseAdapter(itemView);
    }

    @Override
    public void onBindViewHolder(HolderBaseAdapter holder, int position) {
        H item = items.get(position);

        // Selection state and the click listener are applied before the ignoreSameTag check, so
        // they still update when the rest of the bind is skipped.
        holder.itemView.setSelected(isSelected(item));
        if (clickable)
            holder.itemView.setOnClickListener(this);
        // Compares by identity: the same object already tagged on this view skips bindItem, but an
        // equal yet distinct object is bound again.
        if (ignoreSameTag && holder.itemView.getTag(layoutId) == item) {
            return;
        }

        holder.itemView.setTag(layoutId, item);

        bindItem(holder, item, position);
    }

    protected abstract void bindItem(HolderBaseAdapter holder, H item, int index);

    protected void onItemClick(H item, View view) {
        // These are the indexes selected before this click, captured before the switch changes the
        // list; a selected item that is no longer in items gives -1.
        ArrayList<Integer> indexList = new ArrayList<Integer>();
        for (H s : selectedItems) {
            indexList.add(items.indexOf(s));
        }

        switch (selectMode) {
            // Unknown modes return here, so onSelectionChanged is not called and nothing redraws.
            default:
                return;
            case 1:
                selectedItems.clear();
                selectedItems.add(item);
                break;
            case 2: {
                // Example with maxSelection 2 and A and B selected: clicking A removes it, while
                // clicking C calls onMaxSelectionReached and adds nothing.
                if (selectedItems.contains(item)) selectedItems.remove(item);
                else if (maxSelection != 0 && maxSelection <= selectedItems.size())
                    onMaxSelectionReached();
                else
                    selectedItems.add(item);
                break;
            }
            case 3: {
                // Compares by identity with the single selected item, so a repeat click on it
                // empties the selection.
                if (selectedItems.size() != 0 && selectedItems.get(0) == item)
                    selectedItems.clear();
                else {
                    selectedItems.clear();
                    selectedItems.add(item);
                }
                break;
            }
        }

        onSelectionChanged(indexList, item);
    }

    protected void onMaxSelectionReached() {
    }

    public void addItems(List<H> newItems) {
        items.addAll(newItems);
        refresh();
    }

    public void onSelectionChanged(List<Integer> lastSelectedIndexes, H item) {
        refresh();
    }

    protected boolean isSelected(H item) {
        return selectedItems.contains(item);
    }

    public ArrayList<H> getItems2() {
        return items;
    }

    /**
     * Unlike a click, this never toggles and skips onSelectionChanged; it notifies only when the
     * item was not already selected.
     */
    public void selectItem(int index) {
        if (index >= items.size() || index < 0) {
            return;
        }

        if (selectMode == 1) {
            selectedItems.clear();
        }

        if (!selectedItems.contains(items.get(index))) {
            selectedItems.add(items.get(index));
            notifyDataSetChanged();
        }
    }

    public void setItems(List<H> newItems) {
        if (newItems == null)
            return;
        // Clears and refills the same list object, so anything holding this reference, such as the
        // types in AdapterMultyType, sees the new items.
        items.clear();
        items.addAll(newItems);
        selectedItems.clear();
        refresh();
    }

    public ArrayList<H> getSelectedItems() {
        return selectedItems;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setSelectMode(int mode) {
        selectMode = mode;
    }

    public static class HolderBaseAdapter extends RecyclerView.ViewHolder {

        public Map<Integer, View> viewCache = new HashMap<Integer, View>();

        public View rootView;

        public HolderBaseAdapter(View root) {
            super(root);
            rootView = root;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            // Null lookups are cached as well, so a missing id is searched only once per holder.
            if (viewCache.containsKey(id)) {
                return (T) viewCache.get(id);
            }
            View view = rootView.findViewById(id);
            viewCache.put(id, view);
            return (T) view;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Object tagObj = v.getTag(layoutId);
        if (tagObj != null) {
            H item = (H) tagObj;
            onItemClick(item, v);
        }
    }

    @Override
    public HolderBaseAdapter onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(layoutId, viewGroup, false);
        return createViewHolder(view, viewType);
    }
}
