/*
 * Posts a tapped search-history keyword on the default EventBus, wrapped in a ValueHolder. The
 * keyword comes from the view's plain tag, which the adapter sets to the same string it displays.
 */
package com.pelrodex.zzq.chess.adapter;

import android.view.View;

import com.pelrodex.zzq.event.ValueHolder;

import org.greenrobot.eventbus.EventBus;

class SearchHistoryClickListener implements View.OnClickListener {

    final ZZQSearchHistoryAdapter adapter;

    SearchHistoryClickListener(ZZQSearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A tag that is not a String throws ClassCastException here.
        String keyWord = (String) view.getTag();
        ValueHolder holder = new ValueHolder();
        holder.setValue(keyWord);
        EventBus.getDefault().post(holder);
    }
}
