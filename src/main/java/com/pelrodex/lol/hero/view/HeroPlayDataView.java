/*
 * Builds, at construction time only, a titled list of rows from a HeroPlayModel list. Each row
 * shows a pick rate and a win rate as percentages, plus up to six icon slots. The slots are filled
 * from the row's detail list, or, when that list is null, one slot is filled from the row's own id
 * and picture. Every shown slot carries an item id as its view tag and shares a single click
 * listener, so that listener can tell which item was tapped by reading the tag. arrowVisibility
 * controls the arrows drawn between neighbouring shown slots.
 */
package com.pelrodex.lol.hero.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.HeroPlayModel;

import java.util.List;

/**
 * 英雄详情 - 数据列表，每项显示选用率、胜率及对应图标
 */
public class HeroPlayDataView extends LinearLayout {
    private Context context;
    /**
     * One listener is shared by all six slots of every row, so it must tell items apart by the
     * view tag, which holds the item id.
     */
    private View.OnClickListener itemClickListener;

    private View containerView;
    private TextView titleView;
    private LinearLayout playDataLayout;

    /**
     * list must be non-null. arrowVisibility is a View visibility constant that is copied onto
     * each arrow sitting between two shown slots.
     */
    public HeroPlayDataView(Context context, String title, List<HeroPlayModel> list, int arrowVisibility, View.OnClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        // initViews must run before bindData because bindData writes into titleView and
        // playDataLayout.
        initViews();
        bindData(title, list, arrowVisibility);
    }

    private void bindData(String title, List<HeroPlayModel> list, int arrowVisibility) {
        titleView.setText(title);
        // Rows are appended in list order, and each call needs the index to decide first-row and
        // last-row styling.
        for (int i = 0; i < list.size(); i++) {
            addPlayDataItem(list, i, arrowVisibility);
        }
    }

    private void addPlayDataItem(List<HeroPlayModel> list, int index, int arrowVisibility) {
        HeroPlayModel infoBean = list.get(index);
        // A fresh row view is inflated for each entry and added only at the end of this method.
        View itemView = LayoutInflater.from(context).inflate(R.layout.lol_layout_hero_play_data_item, null);
        TextView pickRate = itemView.findViewById(R.id.pick_rate);
        TextView winRate = itemView.findViewById(R.id.win_rate);
        RelativeLayout layout1 = itemView.findViewById(R.id.layout1);
        RelativeLayout layout2 = itemView.findViewById(R.id.layout2);
        RelativeLayout layout3 = itemView.findViewById(R.id.layout3);
        RelativeLayout layout4 = itemView.findViewById(R.id.layout4);
        RelativeLayout layout5 = itemView.findViewById(R.id.layout5);
        RelativeLayout layout6 = itemView.findViewById(R.id.layout6);

        ImageView itemIcon1 = itemView.findViewById(R.id.image1);
        ImageView itemIcon2 = itemView.findViewById(R.id.image2);
        ImageView itemIcon3 = itemView.findViewById(R.id.image3);
        ImageView itemIcon4 = itemView.findViewById(R.id.image4);
        ImageView itemIcon5 = itemView.findViewById(R.id.image5);
        ImageView itemIcon6 = itemView.findViewById(R.id.image6);

        TextView name1 = itemView.findViewById(R.id.name1);
        TextView name2 = itemView.findViewById(R.id.name2);
        TextView name3 = itemView.findViewById(R.id.name3);
        TextView name4 = itemView.findViewById(R.id.name4);
        TextView name5 = itemView.findViewById(R.id.name5);
        TextView name6 = itemView.findViewById(R.id.name6);

        // There are five arrows for six slots: arrowN sits before slot N+1 and is shown only when
        // that slot is shown.
        ImageView arrow1 = itemView.findViewById(R.id.arrow1);
        ImageView arrow2 = itemView.findViewById(R.id.arrow2);
        ImageView arrow3 = itemView.findViewById(R.id.arrow3);
        ImageView arrow4 = itemView.findViewById(R.id.arrow4);
        ImageView arrow5 = itemView.findViewById(R.id.arrow5);

        layout1.setOnClickListener(itemClickListener);
        layout2.setOnClickListener(itemClickListener);
        layout3.setOnClickListener(itemClickListener);
        layout4.setOnClickListener(itemClickListener);
        layout5.setOnClickListener(itemClickListener);
        layout6.setOnClickListener(itemClickListener);

        // The raw value is followed by a percent sign, so a pick rate of 12.5 displays as "12.5%".
        pickRate.setText(infoBean.getPick_rate() + "%");
        winRate.setText(infoBean.getWin_rate() + "%");

        // All slots and arrows start INVISIBLE and are revealed below; INVISIBLE keeps their space
        // so the shown slots stay in fixed positions.
        layout1.setVisibility(View.INVISIBLE);
        layout2.setVisibility(View.INVISIBLE);
        layout3.setVisibility(View.INVISIBLE);
        layout4.setVisibility(View.INVISIBLE);
        layout5.setVisibility(View.INVISIBLE);
        layout6.setVisibility(View.INVISIBLE);

        arrow1.setVisibility(View.INVISIBLE);
        arrow2.setVisibility(View.INVISIBLE);
        arrow3.setVisibility(View.INVISIBLE);
        arrow4.setVisibility(View.INVISIBLE);
        arrow5.setVisibility(View.INVISIBLE);

        //是否包含详情列表
        boolean isItem = infoBean.getList() != null;

        // A non-null detail list fills up to six slots; otherwise the row falls back to its own
        // single icon.
        if (isItem) {
            List<HeroPlayModel.InfoDetailBean> list1 = infoBean.getList();
            // 从最后一项依次向前显示
            switch (list1.size()) {
                // The cases fall through from the detail count down to slot 1. For example, a size
                // of 3 enters at case 3 and reveals slots 3, 2 and 1 with arrows 2 and 1. A size
                // above 6 takes default, which shares case 6, so only the first six are shown. A
                // size of 0 shows nothing.
                default:
                case 6:
                    arrow5.setVisibility(arrowVisibility);
                    layout6.setVisibility(View.VISIBLE);
                    layout6.setTag(list1.get(5).getId());
                    if (infoBean.getList() != null && infoBean.getList().size() > 5) {
                        // An empty key hides the name label but keeps its space, while the icon
                        // still loads.
                        name6.setVisibility(TextUtils.isEmpty(infoBean.getList().get(5).getKey()) ? View.INVISIBLE : View.VISIBLE);
                        name6.setText(infoBean.getList().get(5).getKey());
                    }
                    if (infoBean.getList() != null && infoBean.getList().size() > 5) {
                        // Glide loads the picture asynchronously into the slot icon.
                        Glide.with(context).load(infoBean.getList().get(5).getPic_url()).into(itemIcon6);
                    }
                case 5:
                    arrow4.setVisibility(arrowVisibility);
                    layout5.setVisibility(View.VISIBLE);
                    layout5.setTag(list1.get(4).getId());
                    if (infoBean.getList() != null && infoBean.getList().size() > 4) {
                        name5.setVisibility(TextUtils.isEmpty(infoBean.getList().get(4).getKey()) ? View.INVISIBLE : View.VISIBLE);
                        name5.setText(infoBean.getList().get(4).getKey());
                    }
                    if (infoBean.getList() != null && infoBean.getList().size() > 4) {
                        Glide.with(context).load(infoBean.getList().get(4).getPic_url()).into(itemIcon5);
                    }
                case 4:
                    arrow3.setVisibility(arrowVisibility);
                    layout4.setVisibility(View.VISIBLE);
                    layout4.setTag(list1.get(3).getId());
                    if (infoBean.getList() != null && infoBean.getList().size() > 3) {
                        name4.setVisibility(TextUtils.isEmpty(infoBean.getList().get(3).getKey()) ? View.INVISIBLE : View.VISIBLE);
                        name4.setText(infoBean.getList().get(3).getKey());
                    }
                    if (infoBean.getList() != null && infoBean.getList().size() > 3) {
                        Glide.with(context).load(infoBean.getList().get(3).getPic_url()).into(itemIcon4);
                    }
                case 3:
                    arrow2.setVisibility(arrowVisibility);
                    layout3.setVisibility(View.VISIBLE);
                    layout3.setTag(list1.get(2).getId());
                    if (infoBean.getList() != null && infoBean.getList().size() > 2) {
                        name3.setVisibility(TextUtils.isEmpty(infoBean.getList().get(2).getKey()) ? View.INVISIBLE : View.VISIBLE);
                        name3.setText(infoBean.getList().get(2).getKey());
                    }
                    if (infoBean.getList() != null && infoBean.getList().size() > 2) {
                        Glide.with(context).load(infoBean.getList().get(2).getPic_url()).into(itemIcon3);
                    }
                case 2:
                    arrow1.setVisibility(arrowVisibility);
                    layout2.setVisibility(View.VISIBLE);
                    layout2.setTag(list1.get(1).getId());
                    if (infoBean.getList() != null && infoBean.getList().size() > 1) {
                        name2.setVisibility(TextUtils.isEmpty(infoBean.getList().get(1).getKey()) ? View.INVISIBLE : View.VISIBLE);
                        name2.setText(infoBean.getList().get(1).getKey());
                    }
                    if (infoBean.getList() != null && infoBean.getList().size() > 1) {
                        Glide.with(context).load(infoBean.getList().get(1).getPic_url()).into(itemIcon2);
                    }
                // Slot 1 has no arrow before it, so arrowVisibility is not applied here.
                case 1:
                    layout1.setVisibility(View.VISIBLE);
                    layout1.setTag(list1.get(0).getId());
                    if (infoBean.getList() != null && infoBean.getList().size() > 0) {
                        name1.setVisibility(TextUtils.isEmpty(infoBean.getList().get(0).getKey()) ? View.INVISIBLE : View.VISIBLE);
                        name1.setText(infoBean.getList().get(0).getKey());
                    }
                    if (infoBean.getList() != null && infoBean.getList().size() > 0) {
                        Glide.with(context).load(infoBean.getList().get(0).getPic_url()).into(itemIcon1);
                    }
                // An empty detail list reaches this case and leaves all slots hidden.
                case 0:
                    break;
            }
        } else {
            // 无详情列表时只显示单个图标
            if (!TextUtils.isEmpty(infoBean.getId())) {
                layout1.setVisibility(View.VISIBLE);
                layout1.setTag(infoBean.getId());
                Glide.with(context).load(infoBean.getPic_url()).into(itemIcon1);
            }
        }

        //去掉每个部分最上面的间距
        if (index == 0) {
            itemView.findViewById(R.id.header_space).setVisibility(View.GONE);
        }

        //去掉最后一个分割线
        if (index == list.size() - 1) {
            itemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        }

        // With only one row, the container centres it vertically. This is set on the shared
        // playDataLayout, not on the row.
        if (list.size() == 1) {
            playDataLayout.setGravity(Gravity.CENTER_VERTICAL);
        }

        playDataLayout.addView(itemView);
    }

    /**
     * Calling this again would add a second container and repoint titleView and playDataLayout at
     * it.
     */
    public void initViews() {
        containerView = LayoutInflater.from(context).inflate(R.layout.lol_layout_hero_play_data_container, null);
        titleView = containerView.findViewById(R.id.title);
        playDataLayout = containerView.findViewById(R.id.play_data_layout);
        addView(containerView);
    }
}
