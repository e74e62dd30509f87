/*
 * Binds rows of a chess choice list, adding a large rounded portrait and quality-based backgrounds
 * on top of what BaseChoiceAdapter binds. bindChessItem runs the parent binding first, then loads
 * the portrait and maps quality_id to a frame drawable and an info-panel background through five
 * small helpers. onCreateViewHolder must return KingChessChoiceHolder, since bindChessItem casts
 * the holder to that type. The drawables come from the king-prefixed set; the row layout is the
 * same one LolChessChoiceAdapter inflates.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;

public class KingChessChoiceAdapter extends BaseChoiceAdapter {

    public KingChessChoiceAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void bindChessItem(final BaseChessListHolder chessListHolder, ChessDetailBean bean, int position) {
        super.bindChessItem(chessListHolder, bean, position);
        final KingChessChoiceHolder chessChoiceHolder = (KingChessChoiceHolder) chessListHolder;


        // Each branch sets an image, so a recycled row never keeps the previous portrait: an empty
        // big_pic sets the placeholder directly, and Glide shows the same placeholder until the
        // rounded image arrives.
        String bigPic = bean.getBig_pic();
        if (TextUtils.isEmpty(bigPic)) {
            chessChoiceHolder.chessImage.setImageResource(R.drawable.blue_img_placeholder_large);
        } else {
            com.bumptech.glide.Glide.with(activity).load(bigPic)
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.blue_img_placeholder_large))
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                    .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .into(chessChoiceHolder.chessImage);
        }

        String qualityId = bean.getQuality_id();
        // A null quality_id is switched as "". Ids 1 to 5 pick the frame and info background.
        switch (qualityId == null ? "" : qualityId) {
            case "1": {//灰色 1
                setGrayBg(chessChoiceHolder);
                break;
            }
            case "2": {//绿色 2
                setGreenBg(chessChoiceHolder);
                break;
            }
            case "3": {//蓝色 3
                setBlueBg(chessChoiceHolder);
                break;
            }
            case "4": {//紫色 4
                setPurpleBg(chessChoiceHolder);
                break;
            }
            case "5": {//金色 5
                setGoldBg(chessChoiceHolder);
                break;
            }
            // Unknown or null ids get the gray frame with the plain gray info background, not the
            // big variant that id 1 uses.
            default: {
                chessChoiceHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_gray_bk);
                chessChoiceHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_gray_ic);
            }
        }
    }


    //灰色 1
    private void setGrayBg(KingChessChoiceHolder chessChoiceHolder) {
        // Each helper sets a matching pair: the quality frame on qualityImage and the big-variant
        // background on infoLayout.
        chessChoiceHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_gray_bk);
        chessChoiceHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_biggray_ic);
    }

    //蓝色 3
    private void setBlueBg(KingChessChoiceHolder chessChoiceHolder) {
        chessChoiceHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_blue_bk);
        chessChoiceHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_bigblue_ic);
    }

    //紫色 4
    private void setPurpleBg(KingChessChoiceHolder chessChoiceHolder) {
        chessChoiceHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_purple_bk);
        chessChoiceHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_bigpurple_ic);
    }

    //金色 5
    private void setGoldBg(KingChessChoiceHolder chessChoiceHolder) {
        chessChoiceHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_gold_bk);
        chessChoiceHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_biggold_ic);
    }

    //绿色 2
    private void setGreenBg(KingChessChoiceHolder chessChoiceHolder) {
        chessChoiceHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_green_bk);
        chessChoiceHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_biggreen_ic);
    }


    /**
     * The holder type returned here is what bindChessItem relies on when it casts.
     */
    @Override
    public KingChessChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.zzq_item_lol_chess_choice,parent,false);
        return new KingChessChoiceHolder(view);
    }

    /**
     * Adds the portrait, quality frame and info panel to the views ChessChoiceHolder already
     * finds; rl_info must be a RelativeLayout in the layout.
     */
    class KingChessChoiceHolder extends ChessChoiceHolder {
        protected ImageView chessImage;
        private ImageView qualityImage;
        private RelativeLayout infoLayout;

        public KingChessChoiceHolder(View itemView) {
            super(itemView);
            chessImage = itemView.findViewById(R.id.chess_image);
            qualityImage = itemView.findViewById(R.id.img_quality_pic);
            infoLayout = itemView.findViewById(R.id.rl_info);
        }
    }
}
