/*
 * Shows the given sort option strings as a single-choice list, with adapter position equal to
 * array index. onBindViewHolder marks the row whose position equals selectedPosition, tags the row
 * with its position under R.id.tag_first and attaches the one shared click listener.
 */
package com.pelrodex.lol.hero.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.lol.R;

public class HeroFilterSortAdapter extends RecyclerView.Adapter<HeroFilterSortAdapter.ItemViewHolder> {

    Activity activity;

    private String[] items;

    /**
     * An int field starts at 0, so the first option shows as selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition;

    private View.OnClickListener clickListener;

    View.OnClickListener itemClickListener;

    public HeroFilterSortAdapter(Activity activity, String[] items){
        this.activity = activity;
        this.items = items;
        initClickListener();
    }

    private void initClickListener(){
        clickListener = new HeroFilterSortClickListener(this);
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        viewHolder.textView.setSelected(position == selectedPosition);
        viewHolder.textView.setText(items[position]);

        viewHolder.itemView.setTag(R.id.tag_first, position);
        viewHolder.itemView.setOnClickListener(clickListener);
    }

    /**
     * This only stores the value. Visible rows change their selected state when they are bound
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        if (items == null) return 0;
        return items.length;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.lol_item_filter_text, null, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.item_filter);
        }
    }
}
