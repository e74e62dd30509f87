package com.evvenix.lol.support.component.util;

import android.view.View;
import android.widget.ListView;

/** DensityUtil under its old name, plus the row view of a list position. */
public class DisplayUtil extends DensityUtil {

    public static View getViewByPosition(int position, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        return position < first || position > last ? listView.getAdapter().getView(position, null, listView)
                : listView.getChildAt(position - first);
    }
}
