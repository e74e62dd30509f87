/*
 * Binds LabelDetailBean items into RecyclerView rows inflated from moments_item_detail_tag. Each
 * row's text view gets a maximum width of the parent view's width less 54dp, measured when the
 * holder is created, so parentView should be laid out by then. A click listener is attached on
 * every bind, and it looks up the label by the holder's layout position at click time.
 */
package com.pelrodex.moments.detail.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.label.entity.LabelDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows each label as a "#title#" chip and reports taps through OnItemClickListener. Every adapter
 * method reads the labels list given to the constructor, or the last one given to setData.
 */
public class DetailTagAdapter extends RecyclerView.Adapter<DetailTagAdapter.LabelViewHolder> {
    private List<LabelDetailBean> labels;
    private Activity activity;
    private Map<String, String> params;
    private OnItemClickListener itemClickListener;
    /**
     * Container whose current width caps each label's text width; it is read in LabelViewHolder's
     * constructor.
     */
    private View parentView;
    /**
     * Compared against each label's id in onBindViewHolder; when it is null or empty, the
     * comparison is skipped.
     */
    private String selectedId;


    public DetailTagAdapter(List<LabelDetailBean> labels, Activity activity, View parentW) {
        this.labels = labels;
        this.activity = activity;
        this.parentView = parentW;
        this.params = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        // A position past the end of the list returns early, so the row keeps whatever it showed
        // before and gets no new click listener.
        if (position >= this.labels.size()) return;
        LabelDetailBean label = this.labels.get(position);
        // A null label leaves the recycled text in place, but the click listener below is still
        // set.
        if (label != null) {
            holder.nameView.setText("#" + label.getTitle() + "#");
            holder.itemView.setSelected(true);
            if (!TextUtils.isEmpty(selectedId)) {
                if (selectedId.equals(label.getId())) {
                    holder.itemView.setSelected(true);
                }
            }
        }

        holder.itemView.setOnClickListener(v -> {
            if (this.itemClickListener != null) {
                // Uses the position at click time rather than the bound position, so a row that
                // moved since binding reports the label now at its place.
                LabelDetailBean target = this.labels.get(holder.getLayoutPosition());
                this.itemClickListener.onItemClick(target);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<LabelDetailBean> data) {
        // A null or empty list is ignored, so the labels already shown stay in place.
        if (data == null || data.isEmpty()) return;
        this.labels = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given null; setData never swaps in
        // null, so a non-null list stays non-null.
        return labels.size();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        View view = LayoutInflater.from(activity).inflate(R.layout.moments_item_detail_tag, viewGroup, false);
        LabelViewHolder holder = new LabelViewHolder(view);
        return holder;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.label_name);
            // For example, a 1080px parent where 54dp equals 162px (density 3) gives a 918px
            // maximum width.
            nameView.setMaxWidth(parentView.getWidth() - ScreenUtil2.dpToPx(54.0F, activity));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LabelDetailBean bean);
    }
}
