/*
 * Adapts chess detail beans into list rows for one list style. Each bound row shows a large
 * picture with rounded corners, a pair of backgrounds chosen by the quality id, the nickname, and
 * one small icon per race and occupation entry, with their names joined into one line. The
 * constructor creates the click listener and works out the pixel sizes once. Every holder built by
 * onCreateViewHolder then reuses them. bindChessItem, called through the base class, resolves the
 * images and quality before delegating to bindName and bindIcons.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseChessListAdapter for the activity field and for calling bindChessItem with holders
 * made by onCreateViewHolder.
 */
public class LolChessListAdapter extends BaseChessListAdapter {
    private View.OnClickListener itemClickListener;
    private int defaultTextColor;
    private int iconSize;
    private int iconMargin;

    /**
     * The click listener is created first because every LolChessHolder constructor attaches
     * itemClickListener. The icon side and gap are 16dp and 5dp, converted to pixels once here
     * instead of on each bind.
     */
    public LolChessListAdapter(FragmentActivity activity) {
        super(activity);
        initClickListener();
        defaultTextColor = this.activity.getResources().getColor(R.color.t_4);
        iconSize = ScreenUtil2.dpToPx(16.0F, this.activity);
        iconMargin = ScreenUtil2.dpToPx(5.0F, this.activity);
    }

    @Override
    protected void bindChessItem(BaseChessListAdapter.BaseChessListHolder holder, ChessDetailBean bean, int position) {
        // The position tag is stored before the null check, so every row carries its adapter
        // position under tag_first, even a row with no bean.
        holder.itemView.setTag(R.id.tag_first, position);
        // With a null bean the row keeps its tag, but none of its views are rebound.
        if (bean == null) {
            return;
        }
        LolChessHolder chessHolder = (LolChessHolder) holder;
        //背景图
        String bigImage = bean.getBig_pic();
        // A null or empty URL shows the large placeholder directly. Otherwise Glide rounds the
        // corners with radius 4 and caches the transformed resource on disk.
        if (TextUtils.isEmpty(bigImage)) {
            chessHolder.chessImage.setImageResource(R.drawable.blue_img_placeholder_large);
        } else {
            Glide.with(activity)
                    .load(bigImage)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                    .apply(RequestOptions.placeholderOf(R.drawable.blue_img_placeholder_large))
                    .into(chessHolder.chessImage);
        }
        //品质背景图
        String qualityId = bean.getQuality_id();
        int qualityQubeId = -1;
        // A null id is mapped to the empty string because switching on a null String throws
        // NullPointerException.
        switch (qualityId == null ? "" : qualityId) {
            case "1":
                qualityQubeId = 0;
                break;
            case "2":
                qualityQubeId = 1;
                break;
            case "3":
                qualityQubeId = 2;
                break;
            case "4":
                qualityQubeId = 3;
                break;
            case "5":
                qualityQubeId = 4;
                break;
        }
        // Each level sets a matching pair, one drawable for the quality image and one for the info
        // layout. For example, id "3" becomes 2 and gives the blue pair. Any id outside "1" to
        // "5", or a null one, stays at -1 and takes the gray pair, the same as "1".
        if (qualityQubeId == 0) {
            chessHolder.qualityImage.setBackgroundResource(R.drawable.zzq_qztj_gray_bk);
            chessHolder.infoLayout.setBackgroundResource(R.drawable.zzq_qztj_gray_ic);
        } else if (qualityQubeId == 1) {
            chessHolder.qualityImage.setBackgroundResource(R.drawable.zzq_qztj_green_bk);
            chessHolder.infoLayout.setBackgroundResource(R.drawable.zzq_qztj_green_ic);
        } else if (qualityQubeId == 2) {
            chessHolder.qualityImage.setBackgroundResource(R.drawable.zzq_qztj_blue_bk);
            chessHolder.infoLayout.setBackgroundResource(R.drawable.zzq_qztj_blue_ic);
        } else if (qualityQubeId == 3) {
            chessHolder.qualityImage.setBackgroundResource(R.drawable.zzq_qztj_purple_bk);
            chessHolder.infoLayout.setBackgroundResource(R.drawable.zzq_qztj_purple_ic);
        } else if (qualityQubeId == 4) {
            chessHolder.qualityImage.setBackgroundResource(R.drawable.zzq_qztj_gold_bk);
            chessHolder.infoLayout.setBackgroundResource(R.drawable.zzq_qztj_gold_ic);
        } else {
            chessHolder.qualityImage.setBackgroundResource(R.drawable.zzq_qztj_gray_bk);
            chessHolder.infoLayout.setBackgroundResource(R.drawable.zzq_qztj_gray_ic);
        }

        //棋子名字
        bindName(chessHolder, bean);
        //棋子羁绊
        bindIcons(chessHolder, bean.getRace(), bean.getOccupation());

    }

    private void bindName(LolChessHolder holder, ChessDetailBean bean) {
        String chessName = bean.getNickname();
        // A null or empty nickname is shown as "--".
        chessName = TextUtils.isEmpty(chessName) ? "--" : chessName;
        holder.nameView.setText(chessName);
    }

    /**
     * Race entries come first, then occupation entries, and either list may be null. Each entry
     * adds one picture URL and one name followed by a "·" separator.
     */
    private void bindIcons(LolChessHolder holder, List<ChessFilterInfo> listRace, List<ChessFilterInfo> listRole) {
        StringBuilder attrNames = new StringBuilder();
        List<String> filterInfoList = new ArrayList<>();
        if (listRace != null) {
            for (int i = 0; i < listRace.size(); i++) {
                filterInfoList.add(listRace.get(i).getPic());
                attrNames.append(listRace.get(i).getName()).append("·");
            }
        }
        if (listRole != null) {
            for (int i = 0; i < listRole.size(); i++) {
                filterInfoList.add(listRole.get(i).getPic());
                attrNames.append(listRole.get(i).getName()).append("·");
            }
        }
        // Holders are reused, so the previous row's icons are removed before new ones are added.
        // Without this, icons would pile up across binds.
        holder.iconLayout.removeAllViews();
        for (int i = 0; i < filterInfoList.size(); i++) {
            ImageView iconView = new ImageView(activity);
            // Each icon starts with the local placeholder at the fixed square size. Glide then
            // replaces it once the picture loads.
            iconView.setImageResource(R.drawable.zzq_jn_zwt);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.rightMargin = iconMargin;
            iconView.setLayoutParams(params);
            holder.iconLayout.addView(iconView);
            Glide.with(activity)
                    .load(filterInfoList.get(i))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt))
                    .into(iconView);
        }
        // The last separator is cut off. With race names A and B and occupation name C, the
        // builder holds "A·B·C·", and the text set is "A·B·C".
        if (attrNames.length() > 0) {
            holder.attrNameView.setText(attrNames.substring(0, attrNames.length() - 1));
        }
    }

    @Override
    public LolChessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.zzq_item_lol_chess_list, parent, false);
        return new LolChessHolder(convertView);
    }


    /**
     * Looks up the row's views once by id and attaches the adapter's shared click listener to the
     * whole item view.
     */
    class LolChessHolder extends BaseChessListHolder {

        private ImageView chessImage;
        private TextView nameView;
        private ImageView qualityImage;
        private LinearLayout iconLayout;
        private TextView attrNameView;
        private LinearLayout infoLayout;

        public LolChessHolder(View itemView) {
            super(itemView);
            chessImage = itemView.findViewById(R.id.chess_image);
            qualityImage = itemView.findViewById(R.id.img_quality_pic);
            infoLayout = itemView.findViewById(R.id.ll_info);
            nameView = itemView.findViewById(R.id.chess_name);
            iconLayout = itemView.findViewById(R.id.chess_image_layout);
            attrNameView = itemView.findViewById(R.id.chess_attr_name);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * The listener gets the adapter itself, so one instance serves every row.
     */
    private void initClickListener() {
        itemClickListener = new LolChessDetailClickListener(this);
    }

}
