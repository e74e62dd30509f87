/*
 * Opens the tool module of whichever of the three icons was tapped, reading its ToolEntry from the
 * view tag that AdapterToolTextInImgThree sets under R.layout.user_item_tag_view and using that
 * adapter's activity.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools.adapters;

import android.view.View;

import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmenttools.BeanToolsAfterTrans;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;

class TextInImgThreeClickListener implements View.OnClickListener {
    final AdapterToolTextInImgThree adapter;
    TextInImgThreeClickListener(AdapterToolTextInImgThree adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        BeanToolsAfterTrans.ToolEntry bean = (BeanToolsAfterTrans.ToolEntry) view.getTag(R.layout.user_item_tag_view);
        ToolNavigator.getInstance().openTool(adapter.activity, bean.module);
    }
}
