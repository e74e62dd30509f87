/*
 * View holder subtype for PersonalHomeListAdapter; its constructors only pass a view, or null, to
 * BaseViewHolder.
 */
package com.pelrodex.user.personalhome.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

// 基类ViewHolder类，要继承BaseViewHolder
public class MultipleViewHolder extends BaseViewHolder {

    protected MultipleViewHolder() {
        super(null);
    }

    public MultipleViewHolder(View view) {
        super(view);
    }
}
