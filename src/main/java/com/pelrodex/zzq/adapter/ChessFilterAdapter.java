/*
 * Binds a list of ChessFilterInfo names into a RecyclerView of selectable text items. setData
 * replaces the list and the highlighted position but does not notify the adapter, so the caller
 * must trigger the refresh. Every name view carries its position as its tag and shares one click
 * listener. That listener is read when a holder is created, so setClickListener must be called
 * before views are created.
 */
package com.pelrodex.zzq.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.util.List;

public class ChessFilterAdapter extends RecyclerView.Adapter<ChessFilterAdapter.FilterViewHolder> {

    private List<ChessFilterInfo> filters;
    private int selectedPosition;
    private Activity activity;
    private View.OnClickListener clickListener;

    public ChessFilterAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder filterViewHolder, int i) {
        // Only the row whose position equals selectedPosition is marked selected; a value outside
        // the list, such as -1, selects none.
        filterViewHolder.nameView.setSelected(i == selectedPosition);

        ChessFilterInfo info = filters.get(i);
        // The tag lets the shared click listener tell which position was clicked.
        filterViewHolder.nameView.setTag(i);
        // A null entry or a null name shows as empty text.
        filterViewHolder.nameView.setText(info == null ? "" : info.getName() == null ? "" : info.getName());
    }

    public void setData(List<ChessFilterInfo> filters, int selectedPosition) {
        this.filters = filters;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Before setData, or after it is given a null list, the list shows no items.
        return filters == null ? 0 : filters.size();
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View item = LayoutInflater.from(activity).inflate(R.layout.zzq_item_popup_filter, viewGroup, false);
        return new FilterViewHolder(item);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.item_filter_name);
            nameView.setOnClickListener(clickListener);
        }

    }
}
