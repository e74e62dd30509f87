/*
 * Renders the header rows that ToolsPresenter.buildTools inserts with display type "100", showing
 * the title it stored in the entrance bean's showTitle field.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools.adapters;

import android.app.Activity;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmenttools.BeanToolsAfterTrans;

public class AdapterToolTitle extends AdapterMultyType.AdapterType<BeanToolsAfterTrans> {


    public AdapterToolTitle(Activity activity) {
        super(activity, R.layout.adapter_tools_title);
    }

    @Override
    protected boolean matchesItem(BeanToolsAfterTrans data, int position) {
        return data.entranceDetailBean.getDisplayType().equals("100");
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, BeanToolsAfterTrans data, int position) {
        // Header holders are not reused by RecyclerView for other rows.
        holder.setIsRecyclable(false);
        TextView tvTtile = holder.findView(R.id.tvTitle);

        tvTtile.setText(data.entranceDetailBean.getShowTitle());
    }


}
