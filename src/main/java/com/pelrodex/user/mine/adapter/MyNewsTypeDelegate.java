/*
 * Gives MyNewsAdapter the view type of each item, taken directly from that MyNewsBean's
 * getItemType, for multi-type row layouts.
 */
package com.pelrodex.user.mine.adapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.pelrodex.user.mine.entity.MyNewsBean;

class MyNewsTypeDelegate extends MultiTypeDelegate<MyNewsBean> {
    private final MyNewsAdapter adapter;

    MyNewsTypeDelegate(MyNewsAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    protected int getItemType(MyNewsBean myNewsBean) {
        return myNewsBean.getItemType();
    }
}
