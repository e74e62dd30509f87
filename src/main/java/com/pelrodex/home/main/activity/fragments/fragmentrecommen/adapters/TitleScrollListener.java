/*
 * Calls updateTitleStyle on the owning AdapterFixedTitle on every scroll callback of the list it
 * is attached to, so the title style is recomputed after each scroll step.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class TitleScrollListener extends RecyclerView.OnScrollListener {

    final AdapterFixedTitle title;

    TitleScrollListener(AdapterFixedTitle title) {
        this.title = title;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        title.updateTitleStyle();
    }
}
