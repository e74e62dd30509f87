/*
 * Binds talent cards: a rounded picture loaded by Glide, the name with its quality in full-width
 * parentheses, and the description, plus an active overlay when choiceNum is above zero. The
 * overlay reads "已选满" once choiceNum reaches the limit, and "choiceNum/limit" otherwise. Clicks on
 * the delete button are routed through the adapter's child click listener.
 */
package com.pelrodex.zzq.plan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.TalentBean;

import java.util.List;

public class TalentDataAdapter extends BaseQuickAdapter<TalentBean, BaseViewHolder> {

    private Context context;

    public TalentDataAdapter(int layoutResId, List<TalentBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentBean item) {
        int choiceNum = item.getChoiceNum();

        ImageView imgPic = (ImageView) helper.getView(R.id.img_pic);
        TextView tvActive = (TextView) helper.getView(R.id.tv_active);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
        RelativeLayout rlTransBg = (RelativeLayout) helper.getView(R.id.rl_trans_bg);
        TextView tvDelete = (TextView) helper.getView(R.id.tv_delete);

        Glide.with(context)
                .load(item.getPic())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(3))
                        .error(R.drawable.zzq_b1_placeholder)
                        .placeholder(R.drawable.zzq_b1_placeholder))
                .into(imgPic);

        tvName.setText(item.getName() + "（"+item.getQuality()+"）");
        tvDesc.setText(item.getDesc());
        // Name and description start out selected and are switched off only when the talent is
        // full.
        tvName.setSelected(true);
        tvDesc.setSelected(true);

        //默认非激活状态
        tvActive.setVisibility(View.GONE);
        // The overlay and badge are hidden first because holders are recycled; only choiceNum > 0
        // shows them again.
        rlTransBg.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.tv_delete);

        if(choiceNum > 0){  //激活状态判定
            rlTransBg.setVisibility(View.VISIBLE);
            tvActive.setVisibility(View.VISIBLE);
            String str = "";
            // limit must parse as an integer here; for example, choiceNum 2 with limit "2" shows
            // the full text, and with limit "3" it shows "2/3".
            if(choiceNum >= Integer.parseInt(item.getLimit())){ //如果选满，提示已选满
                tvName.setSelected(false);
                tvDesc.setSelected(false);
                str = "已选满";
            }else{  //未选满，提示已选数量
                tvName.setSelected(true);
                tvDesc.setSelected(true);
                str = choiceNum + "/" + item.getLimit();
            }

            tvActive.setText(str);
        }
    }
}
