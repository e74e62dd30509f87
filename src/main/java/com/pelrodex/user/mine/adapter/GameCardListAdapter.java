/*
 * Binds a game card row: a rounded background and game icon loaded through Glide, an audit label,
 * and the user's card name and label. Open cards show their images in full colour, with either the
 * card text or a prompt to fill it in. Cards that are not open show a fixed text and have both
 * images greyed by a zero-saturation colour filter. Every visibility and filter is set on each
 * bind, so recycled rows carry no state from a previous item.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.GameCardBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

public class GameCardListAdapter extends BaseQuickAdapter<GameCardBean, BaseViewHolder> {

    private Context context;

    public GameCardListAdapter(int layoutResId, @Nullable List data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameCardBean item) {
        ImageView gameBg = baseViewHolder.getView(R.id.game_bg);
        ImageView gameIcon = baseViewHolder.getView(R.id.game_icon);
        TextView txt_audit = baseViewHolder.getView(R.id.tv_audit);
        TextView game_card_name = (TextView) baseViewHolder.getView(R.id.game_card_name);
        TextView user_game_name = (TextView) baseViewHolder.getView(R.id.user_game_name);
        String game_bg = item.getBack_img();
        String game_icon = item.getGame_icon();
        String card_name = item.getCard_name();
        String card_label = item.getCard_label();

        // The audit label shows only when card info exists and its verify status is "0". Null card
        // info hides it.
        if (item.getCard_info() != null && "0".equals(item.getCard_info().getVerify_status())) {
            txt_audit.setVisibility(View.VISIBLE);
        } else {
            txt_audit.setVisibility(View.GONE);
        }

        com.bumptech.glide.Glide.with(context).load(game_bg)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext, 4)))
                .apply(RequestOptions.placeholderOf(R.drawable.img_placeholder_large))
                .apply(RequestOptions.errorOf(R.drawable.img_placeholder_large))
                .into(gameBg);

        com.bumptech.glide.Glide.with(context).load(game_icon)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(mContext, 4)))
                .apply(RequestOptions.placeholderOf(R.drawable.b1_placeholder_square_4dp))
                .apply(RequestOptions.errorOf(R.drawable.b1_placeholder_square_4dp))
                .into(gameIcon);

        // Filters are cleared here because a recycled row may still hold the grey filter from a
        // closed card.
        if (item.isIs_open()) {
            gameBg.clearColorFilter();
            gameIcon.clearColorFilter();
            // With both name and label empty, the row shows the fill-in prompt string and hides
            // the label. If only one of them is empty, the other still shows and the label view
            // stays visible.
            if (TextUtils.isEmpty(card_name) && TextUtils.isEmpty(card_label)) {
                baseViewHolder.setText(R.id.user_game_name, mContext.getResources().getString(R.string.user_fill_game_card));
                game_card_name.setVisibility(View.GONE);
            } else {
                game_card_name.setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.user_game_name, card_name);
                // A present label always shows one leading '#': "abc" becomes "#abc", and "#abc"
                // stays as it is.
                if (card_label == null || card_label.startsWith("#")) {
                    baseViewHolder.setText(R.id.game_card_name, card_label);
                } else {
                    baseViewHolder.setText(R.id.game_card_name, "#" + card_label);
                }
            }
        } else {
            game_card_name.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.user_game_name, "敬请期待");
            // 创建颜色矩阵对象
            ColorMatrix matrix = new ColorMatrix();
            // 设置饱和度，1为正常，0为灰度
            matrix.setSaturation(0);
            // One filter instance is shared by the background and the icon.
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            gameBg.setColorFilter(filter);
            gameIcon.setColorFilter(filter);

        }
    }
}
