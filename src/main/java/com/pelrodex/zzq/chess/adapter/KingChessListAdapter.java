/*
 * Binds rows of a chess list. Each row shows a rounded portrait, a quality frame and info
 * background chosen by quality_id, the name, and a strip of race and occupation icons whose names
 * are joined into one label. bindChessItem does all of this itself without calling the parent's
 * version, so it relies on onCreateViewHolder returning KingChessListHolder. Icon size and spacing
 * are converted from dp once in the constructor and reused for every icon. All rows share one
 * click listener, which tells rows apart by the position tag on the row view.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.util.ArrayList;
import java.util.List;

public class KingChessListAdapter extends BaseChessListAdapter {
    private int titleColor;
    private View.OnClickListener itemClickListener;
    private int iconSize, iconMargin;   //小icon大小和间距

    public KingChessListAdapter(FragmentActivity activity) {
        super(activity);
        // This must run before any holder exists, because KingChessListHolder attaches
        // itemClickListener when it is built.
        initListeners();
        titleColor = this.activity.getResources().getColor(R.color.t_4);
        // 16 dp and 5 dp are converted to pixels here so bindAttributes can reuse the values for
        // every icon.
        iconSize = ScreenUtil2.dpToPx(16.0F, this.activity);
        iconMargin = ScreenUtil2.dpToPx(5.0F, this.activity);
    }

    /**
     * A null or empty nickname shows "--", so a recycled row never keeps the previous name.
     */
    private void bindName(KingChessListHolder chessListHolder, ChessDetailBean bean) {
        String chessName = bean.getNickname();
        chessName = TextUtils.isEmpty(chessName) ? "--" : chessName;
        chessListHolder.nameText.setText(chessName);
    }

    /**
     * Collects races, then occupations, into one icon URL list and one label, appending "·" after
     * every name. Example: races [A] and occupations [B, C] build "A·B·C·", shown as "A·B·C", with
     * three icons in the same order. Null lists are skipped.
     */
    private void bindAttributes(KingChessListHolder chessListHolder, List<ChessFilterInfo> races, List<ChessFilterInfo> occupations) {
        //属性
        StringBuilder attrName = new StringBuilder();
        List<String> urls = new ArrayList<>();
        if (races != null) {
            for (int i = 0; i < races.size(); i++) {
                urls.add(races.get(i).getPic());
                attrName.append(races.get(i).getName());
                attrName.append("·");
            }
        }
        if (occupations != null) {
            for (int i = 0; i < occupations.size(); i++) {
                urls.add(occupations.get(i).getPic());
                attrName.append(occupations.get(i).getName());
                attrName.append("·");
            }
        }
        //线性布局
        chessListHolder.imagesLayout.removeAllViews();
        ImageView imageView;
        // Each icon gets the placeholder at once and again as Glide's placeholder, so it shows
        // something before and during the load.
        for (int i = 0; i < urls.size(); i++) {
            imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.zzq_jn_zwt);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.rightMargin = iconMargin;
            imageView.setLayoutParams(params);
            chessListHolder.imagesLayout.addView(imageView);

            com.bumptech.glide.Glide.with(activity).load(urls.get(i))
                    .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt))
                    .into(imageView);
        }
        //属性文字
        if (attrName.length() > 0) {
            // Drops the trailing separator; the length check keeps substring from being called
            // with an end of -1 on an empty label.
            chessListHolder.attrText.setText(attrName.substring(0, attrName.length() - 1));
        }
    }

    private void initListeners() {
        itemClickListener = new KingChessDetailClickListener(this);
    }

    @Override
    protected void bindChessItem(final BaseChessListHolder chessListHolder, ChessDetailBean bean, int position) {
        // The position tag is set before the null check, so even a row without a bean carries its
        // position for the shared click listener.
        chessListHolder.itemView.setTag(R.id.tag_first, position);
        if (bean == null) {
            return;
        }
        final KingChessListHolder kingChessListHolder = (KingChessListHolder) chessListHolder;
        //头像
        String bigPic = bean.getBig_pic();
        if (TextUtils.isEmpty(bigPic)) {
            kingChessListHolder.chessImage.setImageResource(R.drawable.blue_img_placeholder_large);
        } else {
            com.bumptech.glide.Glide.with(activity).load(bigPic)
                    .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.blue_img_placeholder_large))
                    .into(kingChessListHolder.chessImage);
        }
        //品质等级
        String qualityId = bean.getQuality_id();
        // A null quality_id is switched as "". Unknown ids use the same gray drawables as id 1.
        switch (qualityId == null ? "" : qualityId) {
            case "1": {//灰色 1
                kingChessListHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_gray_bk);
                kingChessListHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_gray_ic);
                break;
            }
            case "2": {//绿色 2
                // Ids 2 to 5 each pair a coloured frame with the matching non-big info background.
                kingChessListHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_green_bk);
                kingChessListHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_green_ic);
                break;
            }
            case "3": {//蓝色 3
                kingChessListHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_blue_bk);
                kingChessListHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_blue_ic);
                break;
            }
            case "4": {//紫色 4
                kingChessListHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_purple_bk);
                kingChessListHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_purple_ic);

                break;
            }
            case "5": {//金色 5
                kingChessListHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_gold_bk);
                kingChessListHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_gold_ic);
                break;
            }
            default: {
                kingChessListHolder.qualityImage.setBackgroundResource(R.drawable.zzq_king_qztj_gray_bk);
                kingChessListHolder.infoLayout.setBackgroundResource(R.drawable.zzq_king_qztj_gray_ic);
                break;
            }
        }
        //设置名称
        bindName(kingChessListHolder, bean);
        //设置属性
        bindAttributes(kingChessListHolder, bean.getRace(), bean.getOccupation());
    }

    @Override
    public KingChessListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.zzq_item_lol_chess_list, parent, false);
        return new KingChessListHolder(view);
    }

    /**
     * Finds the row views and attaches the shared item listener to the whole row; ll_info and
     * chess_image_layout must be LinearLayouts in the layout.
     */
    class KingChessListHolder extends BaseChessListHolder {
        private ImageView chessImage, qualityImage;
        private TextView nameText, attrText;
        private LinearLayout infoLayout, imagesLayout;

        public KingChessListHolder(View itemView) {
            super(itemView);
            chessImage = itemView.findViewById(R.id.chess_image);
            qualityImage = itemView.findViewById(R.id.img_quality_pic);
            infoLayout = itemView.findViewById(R.id.ll_info);
            nameText = itemView.findViewById(R.id.chess_name);
            imagesLayout = itemView.findViewById(R.id.chess_image_layout);
            attrText = itemView.findViewById(R.id.chess_attr_name);
            itemView.setOnClickListener(itemClickListener);
        }
    }
}
