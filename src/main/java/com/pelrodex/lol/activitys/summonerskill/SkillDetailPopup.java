/*
 * Popup window that fills the screen and shows one summoner skill's name, description, cooldown
 * text, level and two images. The constructor first inflates and configures the window in
 * initView, then fills it in bindData. The order matters because bindData looks up its views
 * inside contentView.
 */
package com.pelrodex.lol.activitys.summonerskill;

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

public class SkillDetailPopup extends PopupWindow {

    private View contentView;
    private BeanSummonerModel.SummonerMasterModel summoner;
    private Context context;

    public SkillDetailPopup(Context context, BeanSummonerModel.SummonerMasterModel summoner) {
        super(context);
        this.context = context;
        this.summoner = summoner;
        initView();
        bindData();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_summoner_detail, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background colour comes from resources. PopupWindow needs a background drawable to
        // handle outside touches and the back key on older Android versions.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.b_36));
        setBackgroundDrawable(dw);
        // Focusable, so the popup takes key events, including back, while it is shown.
        setFocusable(true);

        // The content fills the whole window, so a tap anywhere on it closes the popup.
        contentView.setOnClickListener(new DismissClickListener(this));
    }

    public void bindData() {
        // With a null summoner, the inflated layout keeps its default contents.
        if (summoner == null)
            return;
        ImageView skillIv = (ImageView) contentView.findViewById(R.id.skill_iv);
        TextView skillName = (TextView) contentView.findViewById(R.id.skill_name);
        TextView skillDesc = (TextView) contentView.findViewById(R.id.skill_desc);
        TextView skillCold = (TextView) contentView.findViewById(R.id.skill_cold);
        TextView skillLevel = (TextView) contentView.findViewById(R.id.skill_level);
        ImageView skillBigImg = (ImageView) contentView.findViewById(R.id.skill_big_img);
        try {
            skillName.setText(summoner.getName());
            skillDesc.setText(summoner.getDesc());
            skillCold.setText(summoner.getCold());
            skillLevel.setText(summoner.getLevel());
            // Glide loads the small icon asynchronously; the view is filled once the load
            // finishes.
            Glide.with(context).load(summoner.getPic_url()).into(skillIv);
            if (summoner.getPic() != null) {
                summoner.getPic().equals("");
            }
            // The large image also loads asynchronously, into the second image view.
            Glide.with(context).load(summoner.getBig_pic_url()).into(skillBigImg);
        } catch (Exception e) {
        }
    }
}
