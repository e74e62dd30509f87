/*
 * Binds hero-type filter labels to RecyclerView rows and reserves positions 2 and 3 as hidden
 * rows, so the list holds two more rows than there are names. Positions past the last hidden one
 * are shifted back to name indexes. That name index is compared with the selected index and stored
 * as the row's tag. Every click goes to one HeroFilterTypeClickListener, which passes it on to
 * whatever listener was given to setExternalClickListener.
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

/*
* 英雄类型筛选列表
* */
public class HeroFilterTypeAdapter extends RecyclerView.Adapter<HeroFilterTypeAdapter.FilterTypeViewHolder> {
    /*
    * 不显示的项
    * */
    private int[] hiddenPositions = {2, 3};

    private Activity activity;
    /**
     * This is a name index, not an adapter position, and it starts at 0 until setSelectedPosition
     * changes it.
     */
    private int selectedPosition;

    private String[] filterNames;

    public HeroFilterTypeAdapter(Activity activity, String[] names) {
        this.activity = activity;
        this.filterNames = names;
        initListener();
    }

    private void initListener() {
        itemClickListener = new HeroFilterTypeClickListener(this);
    }

    /**
     * Package-private so HeroFilterTypeClickListener can read it; while it is null, row clicks are
     * dropped.
     */
    View.OnClickListener externalClickListener;

    public void setExternalClickListener(View.OnClickListener listener) {
        this.externalClickListener = listener;
    }

    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull FilterTypeViewHolder filterTypeViewHolder, int i) {
        /*-----------不要显示的项-------------*/
        for (int n = 0; n < hiddenPositions.length; n++) {
            // A hidden position is collapsed with GONE and skips all further binding.
            if (i == hiddenPositions[n]) {
                /*---隐藏该项---*/
                filterTypeViewHolder.itemView.setVisibility(View.GONE);
                return;
            }
        }

        // Reset to VISIBLE because a recycled holder may have been hidden at position 2 or 3.
        filterTypeViewHolder.itemView.setVisibility(View.VISIBLE);

        // Example with names A to E: the count is 7, position 1 stays index 1 (B), position 4
        // becomes index 2 (C) and position 6 becomes index 4 (E).
        if(i > hiddenPositions[hiddenPositions.length -1]){
            i = i- hiddenPositions.length;
        }

        String name = filterNames[i];

        filterTypeViewHolder.nameText.setText(name);

        if (i == selectedPosition) {
            filterTypeViewHolder.nameText.setSelected(true);
        } else {
            filterTypeViewHolder.nameText.setSelected(false);
        }

        // The tag holds the shifted name index, not the adapter position, so click handlers read
        // name indexes.
        filterTypeViewHolder.itemView.setTag(R.id.tag_first, i);
        filterTypeViewHolder.itemView.setOnClickListener(itemClickListener);
    }

    /*
    * 设置当前选中项目
    * */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        if (filterNames == null) {
            return 0;
        }
        return filterNames.length+hiddenPositions.length;
    }

    @NonNull
    @Override
    public FilterTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.lol_item_filter_text, null, false);
        return new FilterTypeViewHolder(convertView);
    }

    class FilterTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public FilterTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_filter);
        }
    }
}
