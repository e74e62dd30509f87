/*
 * Forwards a click to the adapter's listener as onNewsItemClick with the position captured when
 * created, doing nothing if none is set.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

class MyNewsClickListener implements View.OnClickListener {
    private final MyNewsAdapter adapter;
    private final int position;

    MyNewsClickListener(MyNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) adapter.listener.onNewsItemClick(position);
    }
}
