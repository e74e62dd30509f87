/*
 * Draws section header rows: it claims every String in the adapter list and shows it as the title
 * text.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import android.app.Activity;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;

public class AdapterItemTitle  extends AdapterMultyType.AdapterType {
    public AdapterItemTitle(Activity context) {
        super(context, R.layout.adapter_task_title);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter itemHolder, Object item, int position) {
        TextView tvTitle = (TextView) itemHolder.findView(R.id.tvTitle);
        tvTitle.setText(item.toString());
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
         // Matching on String alone means each group name added by bindTaskList is drawn with the
         // title layout, while bean items go to the task row types.
         return(item instanceof String);
    }
}
