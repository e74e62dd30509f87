/*
 * Lists talent type tabs by name and marks as selected the tab whose name equals selectedType.
 * setSelectedType only stores the value, so the list shows it after the next bind.
 */
package com.pelrodex.zzq.plan.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.TalentListBean;

import java.util.List;

public class TalentTypeAdapter extends BaseQuickAdapter<TalentListBean, BaseViewHolder> {

    private Context context;

    private String selectedType;

    public TalentTypeAdapter(int layoutResId, List<TalentListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentListBean item) {

        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        tvType.setText(item.getName());

        try{
            // Before any type is set the field is null, so the call throws and the catch leaves
            // the tab unselected.
            tvType.setSelected(selectedType.equals(item.getName()));

        }catch (Exception e){
            e.printStackTrace();
            tvType.setSelected(false);
        }

    }

    public void setSelectedType(String type){
        this.selectedType = type;
    }
}
