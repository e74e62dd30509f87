/*
 * RecyclerView adapter that shows named items as text rows, marking the row at selectedPosition as
 * selected. Taps on a row's text go through FilterItemClickListener to the adapter's shared
 * itemClickListener.
 */
package com.pelrodex.view.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.view.R;
import com.pelrodex.view.base.entity.BaseItemBean;

import java.util.List;

public class BaseFilterAdapter extends RecyclerView.Adapter<BaseFilterAdapter.FilterViewHolder> {
    private List<? extends BaseItemBean> items;
    private Context context;
    /**
     * Package-private so FilterItemClickListener can read it when a click happens. A null value
     * makes clicks do nothing.
     */
    View.OnClickListener itemClickListener;
    private int selectedPosition;

    @Override
    @NonNull
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_item_filter, parent, false);
        return new FilterViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // Null entries are skipped, so a recycled row keeps whatever it last displayed.
        final BaseItemBean bean = this.items.get(position);
        if (bean == null) {
            return;
        }
        final TextView textView = holder.nameView;
        textView.setSelected(selectedPosition == position);
        textView.setText(bean.getName());
        // The position tag lets itemClickListener, which receives only the view, tell which item
        // was tapped.
        textView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public FilterViewHolder(@NonNull View item) {
            super(item);
            nameView = item.findViewById(R.id.item_card_filter_name);
            // The listener is attached once per holder, not on every bind, and reads the adapter's
            // current itemClickListener each time it fires.
            nameView.setOnClickListener(new FilterItemClickListener(this, BaseFilterAdapter.this));
        }
    }
}
