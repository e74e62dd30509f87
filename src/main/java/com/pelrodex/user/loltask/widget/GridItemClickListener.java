/*
 * Item-click listener bound to a PhotoChooseActivity whose onItemClick runs no code; selection
 * goes through the click listeners ImageGridAdapter sets on each cell's image.
 */
package com.pelrodex.user.loltask.widget;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoChooseActivity activity;

    GridItemClickListener(PhotoChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
