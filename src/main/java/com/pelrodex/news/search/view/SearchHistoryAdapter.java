/*
 * Shows saved search keywords as clickable rows. setKeywords replaces the whole list and redraws.
 * Clicking a row sends its keyword to the shared SearchKeywordDispatcher.
 */
package com.pelrodex.news.search.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrodex.news.R;
import com.pelrodex.news.R2;
import com.pelrodex.news.search.SearchKeywordDispatcher;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHoler> {

    /**
     * setKeywords copies entries into this list rather than keeping the caller's list.
     */
    List<String> keywords = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHoler holder, int position) {
        holder.keyword.setText(keywords.get(position));
        // The listener reads the text back from the clicked view's tag. Rebinding a recycled row
        // replaces both the tag and the listener, so the row sends the keyword it currently shows.
        holder.keyword.setTag(keywords.get(position));
        holder.keyword.setOnClickListener(v -> {
            String search = (String) v.getTag();
            SearchKeywordDispatcher.getInstance().search(search);
        });
    }

    public void setKeywords(List<String> keywords) {
        // A null list is ignored and the old keywords stay. An empty list clears every row.
        if (keywords != null) {
            this.keywords.clear();
            this.keywords.addAll(keywords);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @NonNull
    @Override
    public HistoryViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_history_view, parent, false);
        return new HistoryViewHoler(itemView);
    }

    public class HistoryViewHoler extends RecyclerView.ViewHolder {

        @BindView(R2.id.keyword) TextView keyword;

        public HistoryViewHoler(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView field from itemView, so keyword is set before onBindViewHolder
            // runs.
            ButterKnife.bind(this,itemView);
        }
    }

}
