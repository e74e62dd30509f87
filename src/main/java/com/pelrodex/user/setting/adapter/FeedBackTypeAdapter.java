/*
 * Shows each feedback type in a row by putting its name, with surrounding whitespace trimmed, into
 * the tv_name text view of the given layout.
 */
package com.pelrodex.user.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.FeedBackTypeBean;

import java.util.List;

public class FeedBackTypeAdapter extends BaseQuickAdapter<FeedBackTypeBean, BaseViewHolder> {

    public FeedBackTypeAdapter(int layoutResId, List<FeedBackTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackTypeBean item) {
        // The name must not be null, or trim throws.
        helper.setText(R.id.tv_name, item.getName().trim());
    }


}
