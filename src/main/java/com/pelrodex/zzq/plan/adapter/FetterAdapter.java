/*
 * Binds FetterDetailBean items into equal-width cells. Each cell loads its icon with Glide, shows
 * the counts as "current/next", toggles a lock mark and may be highlighted as the selected cell.
 * The game string passed to the constructor switches drawables and rules between "lolchess",
 * "yxzj" and other values. The highlighted index lives in selectedPosition, which starts at 0;
 * setSelectedPosition replaces it and redraws every row.
 */
package com.pelrodex.zzq.plan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.FetterDetailBean;

import java.util.List;

public class FetterAdapter extends BaseQuickAdapter<FetterDetailBean,BaseViewHolder> {
    private Context context;
    /**
     * Index of the highlighted cell, compared with each row's adapter position in convert; a value
     * that matches no row highlights nothing.
     */
    private int selectedPosition = 0;
    private String game;
    private int itemWidth;
    public FetterAdapter(int layoutResId, List<FetterDetailBean> data,Context context,String game) {
        super(layoutResId, data);
        this.context = context;
        this.game = game;
        // Screen width minus 18dp of side padding, split into eight parts with integer division.
        // For example, a 1080px screen at density 3 gives (1080 - 54) / 8 = 128px per cell.
        itemWidth = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(9*2,context)  )/ (9-1);
    }

    @Override
    protected void convert(BaseViewHolder helper, FetterDetailBean item) {
        int pos = helper.getAdapterPosition();
        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        ImageView imgIcon = helper.getView(R.id.img_icon);
        ImageView imgChoice = helper.getView(R.id.img_choice);
        ImageView imgLock = helper.getView(R.id.img_lock);
        TextView tvRelationLevel = helper.getView(R.id.tv_relation_level);
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        layoutParams.width = itemWidth;
        rlContent.setLayoutParams(layoutParams);
        RequestBuilder<Drawable> requestBuilder;
        RequestOptions requestOptions;
        // For "lolchess" the icon loads with only an error drawable; every other game also gets a
        // fit-center transform.
        if ("lolchess".equals(game)) {
            requestBuilder = Glide.with(context).load(item.getPic());
            requestOptions = RequestOptions.errorOf(
                    "lolchess".equals(game) ? R.drawable.zzq_lol_jn_zwt : R.drawable.zzq_jn_zwt
            );
        }else{
            requestBuilder = Glide.with(context).load(item.getPic()).apply(RequestOptions.errorOf(
                    "lolchess".equals(game) ? R.drawable.zzq_lol_jn_zwt : R.drawable.zzq_jn_zwt
            ));
            requestOptions = RequestOptions.fitCenterTransform();
        }
        requestBuilder.apply(requestOptions).into(imgIcon);
        tvRelationLevel.setText(item.getCurrentNum() + "/" + item.getNextNum());

        // The lock shows only when the name contains "恶魔", the game is neither "lolchess" nor
        // "yxzj", and the current count is above 1.
        if (item.getName().contains("恶魔") && !"lolchess".equals(game) && !"yxzj".equals(game) && item.getCurrentNum() > 1) {
            imgLock.setVisibility(View.VISIBLE);
        }else{
            imgLock.setVisibility(View.GONE);
        }

        Typeface typeface;
        // The selected cell shows the game-specific selection mark and a bold count; all other
        // cells hide the mark and use normal weight.
        if (selectedPosition == pos) {
            imgChoice.setBackgroundResource("lolchess".equals(game) ? R.drawable.zzq_lol_fetter_select_ic : R.drawable.zzq_qpfx_select_ic);
            imgChoice.setVisibility(View.VISIBLE);
            typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        }else{
            imgChoice.setVisibility(View.GONE);
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }

        tvRelationLevel.setTypeface(typeface);
    }

    /**
     * Redraws the whole list so the old highlight is cleared as well as the new one drawn.
     */
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
        notifyDataSetChanged();
    }
}
