/*
 * RecyclerView adapter for the label grid. Each cell shows a label's title and an icon chosen by
 * its hot flag, and a tap hands that label to the registered OnItemClickListener. Items only
 * accumulate through addItems; nothing here removes or replaces them.
 */
package com.pelrodex.moments.label;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.moments.R;
import com.pelrodex.moments.label.entity.LabelDetailBean;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    private Activity activity;
    private List<LabelDetailBean> items;
    private OnItemClickListener clickListener;

    public LabelAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        // Stale positions and null entries leave the holder as it is.
        if (position >= items.size()) {
            return;
        }
        LabelDetailBean labelBean = items.get(position);
        if (labelBean == null) {
            return;
        }
        holder.nameView.setText(labelBean.getTitle());
        // An is_hot of 1 gets the popular icon; any other value gets the topic icon.
        if (labelBean.getIs_hot() == 1) {
            holder.typeView.setImageResource(R.drawable.moments_circle_popular_ic);
        } else {
            holder.typeView.setImageResource(R.drawable.moments_circle_topic_ic);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Appends to the current list rather than replacing it; null or empty input changes nothing
     * and triggers no redraw.
     */
    public void addItems(List<LabelDetailBean> items) {
        if (null != items && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.moments_item_label, parent, false);
        LabelViewHolder holder = new LabelViewHolder(view);
        // The listener is attached once per holder and reads the holder's layout position at click
        // time, so a recycled holder reports the item it currently shows.
        holder.itemView.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (null != clickListener) {
                clickListener.onItemClick(items.get(holder.getLayoutPosition()));
            }
        });
        return holder;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView typeView;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.label_name);
            typeView = itemView.findViewById(R.id.label_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LabelDetailBean item);
    }
}
