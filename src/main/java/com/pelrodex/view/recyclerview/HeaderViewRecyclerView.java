/*
 * A RecyclerView that wraps any adapter given to setAdapter in a HeaderViewRecyclerAdapter, so
 * that header and footer views can be added and removed through the view itself.
 */
package com.pelrodex.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HeaderViewRecyclerView extends RecyclerView {

    protected HeaderViewRecyclerAdapter headerAdapter;

    public HeaderViewRecyclerView(Context context) {
        super(context);
    }

    public HeaderViewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderViewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void addFooterView(View footer){
        if (footer == null)
            return;
        // Before setAdapter has been called there is no wrapper, so the footer is dropped rather
        // than kept for later.
        if (headerAdapter != null){
            headerAdapter.addFooterView(footer);
        }
    }

    public void addHeaderView(View header){
        if (header== null)
            return;
        if (headerAdapter != null){
            headerAdapter.addHeaderView(header);
        }
    }

    public void removeFooterView(View footer){
        if (footer == null)
            return;
        if (headerAdapter != null){
            headerAdapter.removeFooterView(footer);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is made on each call, so headers and footers added earlier do not carry
        // over to the new adapter.
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        super.setAdapter(headerAdapter);
    }
}
