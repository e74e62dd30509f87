/*
 * Shows hot-search entries in a RecyclerView with the same row layout as HistoryAdapter, one row
 * per HotSearchDetailBean showing its content. All rows share one HotHistoryClickListener and
 * carry their position as a tag, which the listener uses to read the bean back from beans.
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

public class HotHistoryAdapter extends RecyclerView.Adapter<HotHistoryAdapter.HotHistoryHolder> {

    /**
     * Inner, not static, so each holder attaches the adapter's shared clickListener, which the
     * adapter constructor creates before any row exists.
     */
    public class HotHistoryHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        public HotHistoryHolder(@NonNull View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.keyword);
            contentView.setOnClickListener(clickListener);
        }
    }


    List<HotSearchBean.HotSearchDetailBean> beans = new ArrayList<>();

    private Activity activity;

    private View.OnClickListener clickListener;


    public HotHistoryAdapter(Activity activity) {
        this.activity = activity;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new HotHistoryClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull HotHistoryHolder holder, int position) {
        HotSearchBean.HotSearchDetailBean bean = beans.get(position);
        // For a null entry nothing is bound, so a recycled holder keeps its previous text and tag.
        if (bean == null) {
            return;
        }
        holder.contentView.setText(bean.getContent());
        holder.contentView.setTag(position);
    }


    public void setBeans(List<HotSearchBean.HotSearchDetailBean> beans) {
        // A null list is ignored; otherwise the contents are copied, and the caller must notify
        // the adapter, though HotHistoryFragment sets a fresh adapter instead.
        if (beans != null) {
            this.beans.clear();
            this.beans.addAll(beans);
        }
    }


    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    @NonNull
    @Override
    public HotHistoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.news_item_history_view, viewGroup, false);
        return new HotHistoryHolder(view);
    }
}
