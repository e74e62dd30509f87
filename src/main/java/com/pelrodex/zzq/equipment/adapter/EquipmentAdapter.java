/*
 * Binds one equipment list row: sizes it to a quarter of the screen width, loads the picture with
 * rounded corners, sets the name, and shows up to four attribute icons from the item's attribute
 * list. BaseQuickAdapter calls convert for each row it shows and reuses holders, so each view
 * state is set again on every call.
 */
package com.pelrodex.zzq.equipment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.equipment.entity.AttrBean;
import com.pelrodex.zzq.equipment.entity.EquipmentListBean;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends BaseQuickAdapter<EquipmentListBean, BaseViewHolder> {
    /**
     * Used for the Glide requests and the screen width lookup.
     */
    private Context context;

    public EquipmentAdapter(int layoutResId, List<EquipmentListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EquipmentListBean item) {
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        LinearLayout llClass = holder.getView(R.id.ll_class);
        ImageView imgEquip = holder.getView(R.id.img_equip);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView imgClassOne = holder.getView(R.id.img_class_one);
        ImageView imgClassTow = holder.getView(R.id.img_class_two);
        ImageView imgClassThree = holder.getView(R.id.img_class_three);
        ImageView imgClassFour = holder.getView(R.id.img_class_four);

        // The width is integer screen width divided by four; for example, 1080 px gives 270 px,
        // and any remainder is dropped.
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        layoutParams.width = ScreenUtil2.getScreenWidth(context) / 4;   //设置宽度
        rlContent.setLayoutParams(layoutParams);

        //圆角图片
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCornersTransform(4))
                .placeholder(R.drawable.zzq_b1_placeholder_4dp);
        Glide.with(context).load(item.getEquipment_pic())
                .apply(options)
                .into(imgEquip);
        tvName.setText(item.getEquipment_name());

        // Fixed order of the four icon slots; the attribute at index i goes into slot i.
        List<ImageView> imgList = new ArrayList<>();
        imgList.add(imgClassOne);
        imgList.add(imgClassTow);
        imgList.add(imgClassThree);
        imgList.add(imgClassFour);

        List<AttrBean> attrBeanList = item.getThe_attribute_latitude();
        if (attrBeanList != null && attrBeanList.size() > 0) {
            llClass.setVisibility(View.VISIBLE);
            // Every slot is hidden first, since a reused holder may still show icons from an
            // earlier item that had more attributes.
            for (int i = 0; i < imgList.size(); i++) {
                imgList.get(i).setVisibility(View.GONE);
            }

            // Only the first min(size, 4) attributes are shown: three fill slots one to three and
            // leave the fourth hidden, while six fill all four and drop the rest.
            for (int i = 0; i < attrBeanList.size() && i < imgList.size(); i++) {
                imgList.get(i).setVisibility(View.VISIBLE);
                // When an icon fails to load, the fallback drawable is shown in that slot.
                Glide.with(context).load(attrBeanList.get(i).getIcon())
                        .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                        .into(imgList.get(i));
            }
        } else {
            // A null or empty attribute list hides the whole icon row.
            llClass.setVisibility(View.GONE);
        }
    }
}
