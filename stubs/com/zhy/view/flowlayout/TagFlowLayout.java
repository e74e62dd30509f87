/* Stand-in for hongyangAndroid's flowlayout TagFlowLayout (not served here): a flow layout filled with the views its
   TagAdapter makes, one per tag. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int k = 0; k < adapter.getCount(); k++) {
            addView(adapter.getView(this, k, adapter.getItem(k)));
        }
    }
}
