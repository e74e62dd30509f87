/*
 * A full-screen, focusable popup showing one summoner skill's detail from the InfoDetailBean given
 * at construction: its name, description, cooldown, level, and small and large images. Tapping
 * anywhere on the content closes it through PopupDismissClickListener.
 */
package com.pelrodex.lol.hero.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.HeroPlayModel;

/**
 * 英雄详情 - 召唤师技能详情弹层
 */
public class HeroSkillPopupWindow extends PopupWindow {
    private Context context;
    private HeroPlayModel.InfoDetailBean skillDetail;

    private View contentView;

    public HeroSkillPopupWindow(Context context, HeroPlayModel.InfoDetailBean skillDetail) {
        super(context);
        this.context = context;
        this.skillDetail = skillDetail;
        // initPopup must come first because fillSkillDetail looks up its views inside contentView.
        initPopup();
        fillSkillDetail();
    }

    private void initPopup() {
        contentView = LayoutInflater.from(context).inflate(R.layout.lol_layout_pop_summoner_detail, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background colour comes from a resource. With a background set and focus enabled,
        // the back key also dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.lol_bg_d6000000)));
        setFocusable(true);
        // The listener covers the whole content view, so any tap on it closes the popup.
        contentView.setOnClickListener(new PopupDismissClickListener(this));
    }

    /**
     * A null detail leaves the inflated layout's default contents in place.
     */
    public void fillSkillDetail() {
        if (skillDetail == null) {
            return;
        }
        ImageView img = contentView.findViewById(R.id.skill_iv);
        TextView name = contentView.findViewById(R.id.skill_name);
        TextView desc = contentView.findViewById(R.id.skill_desc);
        TextView coldDesc = contentView.findViewById(R.id.skill_cold);
        TextView levelDesc = contentView.findViewById(R.id.skill_level);
        ImageView bigIcon = contentView.findViewById(R.id.skill_big_img);

        // An exception at any step skips the steps after it and is only printed. The images load
        // asynchronously through Glide.
        try {
            name.setText(skillDetail.getName());
            desc.setText(skillDetail.getDesc());
            coldDesc.setText(skillDetail.getCold());
            levelDesc.setText(skillDetail.getLevel());
            Glide.with(context).load(skillDetail.getPic_url()).into(img);
            Glide.with(context).load(skillDetail.getBig_pic_url()).into(bigIcon);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
