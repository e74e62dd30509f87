/*
 * Shows an equipment's basic components and the items it builds into as one RecyclerView list,
 * with a title row before each non-empty group. setData stores the two lists, and getItemCount,
 * getItemViewType and each holder's bindData all work out the same flat layout from them, so the
 * three must agree on positions. Item rows store the equipment id on their image, and one shared
 * click listener turns that tag into a new detail screen. View type 1001 marks title rows and 1002
 * marks item rows.
 */
package com.pelrodex.lol.equipment.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.helper.BaseLolViewHolder;

import java.util.List;

public class EquipDetailAdapter extends RecyclerView.Adapter<BaseLolViewHolder> {

    /**
     * Package-private because EquipDetailClickListener reads it to start the next screen and
     * finish this one.
     */
    Activity activity;
    private List<EquipDetailBean.EquipAssemblyBean> basicItems;
    private List<EquipDetailBean.EquipAssemblyBean> compositeItems;
    private View.OnClickListener itemClickListener;

    public EquipDetailAdapter(Activity activity) {
        this.activity = activity;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new EquipDetailClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseLolViewHolder baseLolViewHolder, int i) {
        baseLolViewHolder.bindData(i);
    }

    /**
     * Stores the references only; list is the basic group and list1 the composite group, and
     * either may be null or empty.
     */
    public void setData(List<EquipDetailBean.EquipAssemblyBean> list, List<EquipDetailBean.EquipAssemblyBean> list1) {
        basicItems = list;
        compositeItems = list1;
    }


    /**
     * Each non-empty group adds its size plus one title row, so 2 basic and 3 composite items give
     * 3 + 4 = 7 rows, and two empty groups give 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (basicItems != null && basicItems.size() !=0){
            count = count + basicItems.size() +1;
        }

        if (compositeItems != null && compositeItems.size() !=0){
            count = count + compositeItems.size() +1;
        }

        return count;
    }

    /**
     * Position 0 is always a title. With b basic items, positions 1..b are items and b + 1 is the
     * second title, so with b = 2 that title sits at 3. Without basic items every later position
     * is an item.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return 1001;
        }

        if (basicItems != null && basicItems.size() !=0){
            int count = 0 + basicItems.size() + 1;
            if (position < count){
                return 1002;
            }else if (position == count){
                return 1001;
            }
        }

        return 1002;
    }

    @NonNull
    @Override
    public BaseLolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The type comes from getItemViewType.
        if (i == 1001){
            View view = LayoutInflater.from(activity).inflate(R.layout.lol_item_equip_detail_title,null,false);
            return new TitleViewHolder(view);
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.lol_item_equip_detail,viewGroup,false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends BaseLolViewHolder{

        private ImageView picView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.equip_pic);
            // The shared listener reads the equipment id that bindData(int) stores under tag_first.
            picView.setOnClickListener(itemClickListener);
        }

        /**
         * Maps the adapter position back into the right list. With 2 basic items, positions 1 and
         * 2 read basicItems[0] and [1], and position 4 reads compositeItems[4 - 2 - 2] =
         * compositeItems[0]. With no basic items, position i reads compositeItems[i - 1].
         */
        @Override
        public void bindData(int i) {
            EquipDetailBean.EquipAssemblyBean data = null;
            String pic_url ;
            if ((basicItems != null && basicItems.size() !=0)){
                if (i < basicItems.size() + 1){
                    data = basicItems.get(i - 1);
                }else {
                    data = compositeItems.get(i - basicItems.size() - 2);
                }
                pic_url = data.getPic_url();
                // An empty or null URL skips Glide, so the recycled view keeps whatever image it
                // showed before.
                if (!TextUtils.isEmpty(pic_url)){
                    Glide.with(activity).load(pic_url).into(picView);
                }

            }else {
                    data = compositeItems.get(i - 1);

                    pic_url = data.getPic_url();
                    if (!TextUtils.isEmpty(pic_url)) {
                        Glide.with(activity).load(pic_url).into(picView);
                    }
            }
            picView.setTag(R.id.tag_first,data.getId());
        }
    }

    class TitleViewHolder extends BaseLolViewHolder{

        private TextView titleView;
        private View marginView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.equip_item_title);
            marginView = itemView.findViewById(R.id.equip_item_margin);
        }

        /**
         * Position 0 gets the basic-components title when basic items exist and the composite
         * title otherwise, with its margin hidden; any later title row is the composite title with
         * its margin shown.
         */
        @Override
        public void bindData(int i) {
            String title = "可合成物品";
            if (i == 0){
                // With both groups empty getItemCount is 0, so this row is never bound.
                if (basicItems == null || basicItems.size() ==0){
                    if (compositeItems != null && compositeItems.size() !=0){
                        marginView.setVisibility(View.GONE);
                        titleView.setText(title);
                    }
                }else {
                    marginView.setVisibility(View.GONE);
                    title = "基础组件";
                    titleView.setText(title);
                }
            }else {
                marginView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
    }
}
