/*
 * RecyclerView adapter that shows search keywords, one TextView per row. replaceKeywords swaps in
 * a new list and refreshes all rows. Each bound row carries its keyword as the view tag and shares
 * one SearchHistoryClickListener, which posts the tapped keyword on the EventBus.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrodex.zzq.R;

import java.util.ArrayList;
import java.util.List;

public class ZZQSearchHistoryAdapter extends RecyclerView.Adapter<ZZQSearchHistoryAdapter.HistoryViewHoler> {

    /**
     * The adapter keeps its own list and copies into it, so later changes to a caller's list don't
     * appear until replaceKeywords is called again.
     */
    private List<String> keywords = new ArrayList<>();
    private View.OnClickListener clickListener;

    public ZZQSearchHistoryAdapter() {
        // One listener instance is built here and reused for every row, rather than one per bind.
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new SearchHistoryClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHoler holder, int i) {
        holder.keyword.setText(keywords.get(i));
        // The click listener reads this tag, so it must stay the same string as the displayed
        // keyword.
        holder.keyword.setTag(keywords.get(i));
        holder.keyword.setOnClickListener(clickListener);
    }

    public void replaceKeywords(List<String> keywords) {
        // A null list is ignored and the current keywords stay; an empty list clears every row.
        if (keywords == null) return;
        this.keywords.clear();
        this.keywords.addAll(keywords);
        // With no finer change information computed, every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @NonNull
    @Override
    public HistoryViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zzq_item_history_view, parent, false);
        return new HistoryViewHoler(view);
    }


    public class HistoryViewHoler extends RecyclerView.ViewHolder {

        @BindView(R.id.keyword)
        TextView keyword;

        public HistoryViewHoler(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills keyword from R.id.keyword through the matching view binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }

}
