/*
 * Renders a "discuss" recommendation entry that carries exactly one topic as a single banner row,
 * and opens the circle screen for that topic on click. matchesItem admits only one-item lists, so
 * bindItem and onItemClick can both read item 0.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.moments.main.activity.CircleMainActivity;

import java.util.List;

public class AdapterHuatiOne extends AdapterMultyType.AdapterType {

    public AdapterHuatiOne(Activity activity) {
        super(activity, R.layout.adapter_recommen_huati);
    }

    @Override
    protected boolean matchesItem(Object item, int itemPosition) {
        if (item instanceof BeanRecommenAdapterUse) {
            BeanRecommen.FirstStageBean.SubBean subBean = ((BeanRecommenAdapterUse) item).getSubBean();
            // The count check splits "discuss" entries with AdapterHuatiTow, which takes sizes
            // above 1; a list of zero items matches neither.
            if ("discuss".equals(subBean.getType())&&subBean.getItems().size()==1){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object itemData, int position) {
        BeanRecommenAdapterUse use = (BeanRecommenAdapterUse) itemData;
        BeanRecommen.FirstStageBean bean = use.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = use.getSubBean();
        TextView tvSubTitle=holder.findView(R.id.tvSubTitle);
        TextView callNum=holder.findView(R.id.callNum);
        View rlBack=holder.findView(R.id.rlBack);
        List<BeanRecommen.FirstStageBean.SubBean.ItemsBean> itemsBeans=subBean.getItems();
        // Binding is skipped when the list is null or empty.
        if (itemsBeans!=null&&itemsBeans.size() > 0) {
            BeanRecommen.FirstStageBean.SubBean.ItemsBean itemsBean=itemsBeans.get(0);
            tvSubTitle.setText(itemsBean.getName());
            callNum.setText(itemsBean.getUser_count()+"人参与讨论");
            // The row colour comes from the parent stage bean, not the topic; concatenating ""
            // turns the value into a String for Color.parseColor, which expects a form such as
            // "#RRGGBB".
            rlBack.setBackgroundColor(Color.parseColor(bean.getTitle_bg_color() + ""));
        }
    }

    @Override
    protected void onItemClick(Object item, View view) {
        super.onItemClick(item, view);
        BeanRecommenAdapterUse use = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean stage = use.bean;
        // Item 0 is read without a size check because matchesItem admitted only one-item lists;
        // the game alias fills three launch arguments and the id is passed as text.
        BeanRecommen.FirstStageBean.SubBean.ItemsBean subbean = use.getSubBean().getItems().get(0);
        CircleMainActivity.launchByTag(activity,subbean.getGame_alias(),""+subbean.getId(),subbean.getGame_alias(),subbean.getGame_alias(),true);
    }

}
