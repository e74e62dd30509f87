/*
 * Renders an entrance row with display type "2" and exactly three entries as three fixed
 * icon-and-label slots from one layout. bindItem fills each slot from its ToolEntry, stores the
 * entry as a view tag and attaches one shared TextInImgThreeClickListener, which reads the tag
 * back to open the entry's module. The entrance's isShowName flag hides or shows all three labels
 * together.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmenttools.BeanToolsAfterTrans;

public class AdapterToolTextInImgThree extends AdapterMultyType.AdapterType<BeanToolsAfterTrans> {

    /**
     * One listener serves all three icons and tells them apart by the tag set in bindItem, so that
     * tag key must match the one the listener reads.
     */
    View.OnClickListener itemClickListener = new TextInImgThreeClickListener(this);

    public AdapterToolTextInImgThree(Activity activity) {
        super(activity, R.layout.adapter_tools_textinimgthree);
    }

    @Override
    protected boolean matchesItem(BeanToolsAfterTrans data, int position) {
        // The size check guarantees that the get(0), get(1) and get(2) calls in bindItem succeed;
        // a type "2" row with another entry count is not matched here.
        return (data.entranceDetailBean.getDisplayType().equals("2")
                && data.beanToolsInners.size() == 3);
    }


    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, BeanToolsAfterTrans data, int position) {
        holder.setIsRecyclable(false);
        ImageView ivIconOne = holder.findView(R.id.ivOne);
        TextView tvTagOne = holder.findView(R.id.tvOne);
        ImageView ivIconTow = holder.findView(R.id.ivTow);
        TextView tvTagTow = holder.findView(R.id.tvTow);
        ImageView ivIconThree = holder.findView(R.id.ivThree);
        TextView tvTagThree = holder.findView(R.id.tvThree);
        // Label text is set in both cases; only visibility follows isShowName.
        if(!data.entranceDetailBean.isShowName()){
            tvTagOne.setVisibility(View.GONE);
            tvTagTow.setVisibility(View.GONE);
            tvTagThree.setVisibility(View.GONE);
        }else {
            tvTagOne.setVisibility(View.VISIBLE);
            tvTagTow.setVisibility(View.VISIBLE);
            tvTagThree.setVisibility(View.VISIBLE);
        }
        BeanToolsAfterTrans.ToolEntry entryOne = data.beanToolsInners.get(0);
        String iconUrlOne = entryOne.relation.getIcon();
        tvTagOne.setText(entryOne.relation.getName());
        GlideImageLoader.getInstance().load(ivIconOne, iconUrlOne, R.dimen.dp_5, R.drawable.b1_c5dp);
        // The tag carries the entry that the shared click listener opens for this icon.
        ivIconOne.setTag(R.layout.user_item_tag_view, entryOne);
        ivIconOne.setOnClickListener(itemClickListener);

        BeanToolsAfterTrans.ToolEntry entryTow = data.beanToolsInners.get(1);
        String iconUrlTow = entryTow.relation.getIcon();
        tvTagTow.setText(entryTow.relation.getName());
        GlideImageLoader.getInstance().load(ivIconTow, iconUrlTow, R.dimen.dp_5, R.drawable.b1_c5dp);
        ivIconTow.setTag(R.layout.user_item_tag_view, entryTow);
        ivIconTow.setOnClickListener(itemClickListener);

        BeanToolsAfterTrans.ToolEntry entryThree = data.beanToolsInners.get(2);
        String iconUrlThree = entryThree.relation.getIcon();
        tvTagThree.setText(entryThree.relation.getName());
        GlideImageLoader.getInstance().load(ivIconThree, iconUrlThree, R.dimen.dp_5, R.drawable.b1_c5dp);
        ivIconThree.setTag(R.layout.user_item_tag_view, entryThree);
        ivIconThree.setOnClickListener(itemClickListener);
    }

}
