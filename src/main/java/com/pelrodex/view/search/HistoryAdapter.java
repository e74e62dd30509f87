/*
 * Shows a list of keyword strings in a RecyclerView, with one row per keyword inflated from
 * news_item_history_view. Every row's keyword view shares one HistoryClickListener and carries its
 * row position as a tag, which the listener uses to read the keyword back from keywords.
 */
package com.pelrodex.view.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.view.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    /**
     * Inner, not static, so the constructor can attach the adapter's clickListener, which the
     * adapter constructor creates before any row exists.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        private TextView keywordView;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            keywordView = (TextView) itemView.findViewById(R.id.keyword);
            keywordView.setOnClickListener(clickListener);
        }
    }


    /**
     * Adapter-owned copy: setKeywords replaces its contents, so later changes to the caller's list
     * stay out until it is called again.
     */
    List<String> keywords = new ArrayList<>();

    private Activity activity;

    private View.OnClickListener clickListener;


    public HistoryAdapter(Activity activity) {
        this.activity = activity;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new HistoryClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        holder.keywordView.setText(keywords.get(position));
        // The tag is the boxed position that HistoryClickListener unboxes to index keywords.
        holder.keywordView.setTag(position);
    }


    public void setKeywords(List<String> keywords) {
        // A null list is ignored and the old rows stay; callers must still call
        // notifyDataSetChanged.
        if (keywords != null) {
            this.keywords.clear();
            this.keywords.addAll(keywords);
        }
    }


    public void clearKeywords() {
        this.keywords.clear();
    }

    @Override
    public int getItemCount() {
        return this.keywords.size();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.news_item_history_view, viewGroup, false);
        return new HistoryHolder(view);
    }
}
