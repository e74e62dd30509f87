/*
 * Shows the price filter options as a list in which the caller's strings are mixed with two title
 * rows, at fixed positions 4 and 13, and four hidden placeholder rows, at positions 1, 2, 3 and
 * 12. getItemCount adds these six extra rows, and getItemViewType picks out the title rows.
 * ItemViewHolder maps every other position back to an index in items by subtracting the extra rows
 * before it. That index is what selectedIndex is compared with and what the row is tagged with.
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
import com.pelrodex.lol.helper.BaseLolViewHolder;

public class HeroFilterPriceAdapter extends RecyclerView.Adapter<BaseLolViewHolder> {

    Activity activity;

    private int[] titleIndices = {4, 13};
    private int[] filterIndices = {1, 2, 3, 12};

    private String[] items;

    private int selectedIndex;

    private View.OnClickListener clickListener;

    View.OnClickListener itemClickListener;

    public HeroFilterPriceAdapter(Activity activity, String[] items){
        this.activity = activity;
        this.items = items;
        initClickListener();
    }

    private void initClickListener(){
        clickListener = new HeroFilterPriceClickListener(this);
    }

    /**
     * Counts the hidden placeholder positions strictly before position. countTitleSkips does the
     * same for the title positions.
     */
    private int countFilterSkips(int position){
        int index = 0;
        for (int i = 0;i < filterIndices.length;i++){
            if (position > filterIndices[i]) index ++;
        }
        return index;
    }

    private int countTitleSkips(int position){
        int index = 0;
        for (int i = 0;i < titleIndices.length;i++){
            if (position > titleIndices[i]) index ++;
        }
        return index;
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseLolViewHolder viewHolder, int position) {
        viewHolder.bindData(position);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        // Every string gets a row, plus one row per title position and one per hidden position.
        return items.length + titleIndices.length + filterIndices.length;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0;i < titleIndices.length;i ++){
            if (position == titleIndices[i]) return 1001;
        }
        return 1002;
    }

    @NonNull
    @Override
    public BaseLolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view;
        if (type == 1001){
            view = LayoutInflater.from(activity).inflate(R.layout.lol_item_filter_title, null, false);
            return new TitleViewHolder(view);
        }
        view = LayoutInflater.from(activity).inflate(R.layout.lol_item_filter_text, null, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends BaseLolViewHolder {

        private TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.item_filter);
        }

        /**
         * True for the placeholder positions, which are bound as gone rows.
         */
        private boolean needBlock(int position){
            for (int i = 0;i < filterIndices.length;i ++){
                if (position == filterIndices[i]) return true;
            }
            return false;
        }

        @Override
        public void bindData(final int position) {
            if (needBlock(position)){
                itemView.setVisibility(View.GONE);
                return;
            }
            // The visibility is reset because a holder hidden at a placeholder position can be
            // reused for a real item.
            itemView.setVisibility(View.VISIBLE);
            // Converts the position to an item index. For example, position 14 has two titles (4,
            // 13) and four placeholders (1, 2, 3, 12) before it, so it gives item 8; position 5
            // gives 5-1-3 = 1.
            int offset = position - countTitleSkips(position) - countFilterSkips(position);
            textView.setSelected(selectedIndex == offset);
            textView.setText(items[offset]);

            itemView.setTag(R.id.tag_first, offset);
            itemView.setOnClickListener(clickListener);
        }
    }

    class TitleViewHolder extends BaseLolViewHolder {

        private TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_filter_title);
        }

        @Override
        public void bindData(int position) {
            // Only the two title positions reach this holder, and each gets its fixed label text.
            if (position == titleIndices[0]){
                titleView.setText("点卷：");
            } else if (position == titleIndices[1]){
                titleView.setText("金币：");
            }
        }
    }
}
