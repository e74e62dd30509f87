/*
 * Base RecyclerView adapter for chess-piece lists. It holds the list given to setItems, reports
 * that list's size as the item count, and hands each bound row, with its ChessDetailBean and
 * position, to the abstract bindChessItem. Subclasses create the holders, which must extend
 * BaseChessListHolder.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrodex.zzq.entity.ChessDetailBean;

import java.util.List;

/**
 * 棋牌
 * 描述: 棋牌列表各adapter的父类
 */
public abstract class BaseChessListAdapter extends RecyclerView.Adapter<BaseChessListAdapter.BaseChessListHolder> {

    protected FragmentActivity activity;
    /**
     * Stored by reference, not copied. A null list makes the adapter empty, and this class does
     * not notify the RecyclerView when the list is replaced.
     */
    private List<ChessDetailBean> items;

    public BaseChessListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChessListAdapter.BaseChessListHolder holder, int position) {
        bindChessItem(holder, items.get(position), position);
    }

    protected abstract void bindChessItem(BaseChessListHolder holder, ChessDetailBean data, int position);

    public void setItems(List<ChessDetailBean> items) {
        this.items = items;
    }

    /**
     * Bounds-checked lookup: it returns null for a negative or too-large position, or when no list
     * is set, instead of throwing.
     */
    protected ChessDetailBean getItem(int position) {
        if (position >= 0 && items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    protected class BaseChessListHolder extends RecyclerView.ViewHolder {

        public BaseChessListHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
