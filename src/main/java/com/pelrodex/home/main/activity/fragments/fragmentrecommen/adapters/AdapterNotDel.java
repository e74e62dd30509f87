/*
 * Supplies a row built solely from the adapter_message_notdel layout, with no data taken from the
 * item.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;

/**
 * Fallback item type that matches every item and binds nothing.
 */
public class AdapterNotDel extends AdapterMultyType.AdapterType {

    public AdapterNotDel(Activity activity) {
        super(activity, R.layout.adapter_message_notdel);
    }

    @Override
    protected boolean matchesItem(Object item, int itemPosition) {
        // There is no instanceof check, so null or unrelated objects are accepted too.
        return true;
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object itemData, int position) {

    }
}
