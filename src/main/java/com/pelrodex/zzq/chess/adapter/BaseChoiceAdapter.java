/*
 * Binds chess-piece rows that show a name, a row of clickable star levels and race/occupation
 * icons, with their look chosen by the game type string. bindChessItem tags the row and its show
 * view with the position. It then calls bindNickname and bindStars, and then either
 * bindIconsAndNames or bindAvatars depending on the game type. The item and image listeners are
 * built in the constructor and attached by each ChessChoiceHolder when it is created. The star
 * listener is attached to each star at bind time.
 */
package com.pelrodex.zzq.chess.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.widget.CircleImageView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoiceAdapter extends BaseChessListAdapter {

    /**
     * Optional. Stars bound while this is null get no click handler.
     */
    private View.OnClickListener starClickListener;
    /**
     * The item and image listeners are created once in initListeners, receive this adapter, and
     * are shared by all holders.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener imageClickListener;
    /**
     * A null or unknown value falls into the else branches: black stars, circular avatars, and the
     * name color left untouched.
     */
    private String gameType;
    private int defaultTextColor;
    /**
     * Pixel sizes are computed once from dp. Stars use 24dp, or 28dp for lolchess and yxzj.
     */
    private int starSize, starSelectedSize;
    private int imageSize;
    private int imageMargin;

    public BaseChoiceAdapter(FragmentActivity activity) {
        super(activity);
        // This must run before any holder is created, because ChessChoiceHolder copies the item
        // and image listeners when it is constructed.
        initListeners();
        defaultTextColor = activity.getResources().getColor(R.color.t_4);
        starSize = ScreenUtil2.dpToPx(24.0F, activity);
        starSelectedSize = ScreenUtil2.dpToPx(28.0F, activity);
        imageSize = ScreenUtil2.dpToPx(16.0F, activity);
        imageMargin = ScreenUtil2.dpToPx(3.0F, activity);
    }

    /**
     * A null or empty nickname shows as "--". Only dotaac and autochess set the text color here.
     * Other game types leave the view's current color as it is.
     */
    private void bindNickname(ChessChoiceHolder chessChoiceHolder, ChessDetailBean data) {
        String nickname = data.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = "--";
        }
        chessChoiceHolder.nameView.setText(nickname);
        if ("dotaac".equals(gameType) || "autochess".equals(gameType)) {
            String color = data.getQuality_color();
            int nameColor = 0;
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor throws on malformed input. The failure is logged and nameColor
                // stays 0, so the t_4 default is used. A color that parses to 0, such as
                // "#00000000", is also treated as unset.
                try {
                    nameColor = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (nameColor != 0) {
                chessChoiceHolder.nameView.setTextColor(nameColor);
            } else {
                chessChoiceHolder.nameView.setTextColor(defaultTextColor);
            }
        }
    }

    /**
     * Rebuilds the star row. level_range is split on commas and each part becomes one star
     * labelled with it, e.g. "2,3,4" gives three stars 2, 3 and 4. An empty range, or one made
     * only of commas, takes the default below, because split drops trailing empty strings and ",,"
     * yields no parts.
     */
    private void bindStars(ChessChoiceHolder chessChoiceHolder, String level_range, String dataId,
                           int position) {
        String[] starLevels = null;
        if (!TextUtils.isEmpty(level_range)) {
            starLevels = level_range.split(",");
        }
        // without a level range, three stars numbered 1..3 are shown
        int starCount = 3;
        if (starLevels != null && starLevels.length != 0) {
            starCount = starLevels.length;
        }
        // Cleared first because the holder is recycled; otherwise the stars of a previous row
        // would remain.
        chessChoiceHolder.starLayout.removeAllViews();
        for (int i = 0; i < starCount; i++) {
            View starView = LayoutInflater.from(activity).inflate(R.layout.zzq_item_chess_star, chessChoiceHolder.starLayout, false);
            TextView starText = (TextView) starView;
            // Each star carries the row's id in tag_first and its label in tag_second, so a click
            // handler given only the view can tell which item and which level was tapped.
            starText.setTag(R.id.tag_first, dataId);
            if (starLevels != null && starLevels.length != 0) {
                starText.setText(starLevels[i]);
                starText.setTag(R.id.tag_second, starLevels[i]);
            } else {
                starText.setText(String.valueOf(i + 1));
                starText.setTag(R.id.tag_second, String.valueOf(i + 1));
            }
            // lolchess and yxzj use the white star with t_4 text at 28dp. Every other type,
            // including null, uses the black star with t_5 text at 24dp.
            int iconSize;
            String type = gameType;
            if ("lolchess".equals(type) || "yxzj".equals(type)) {
                starText.setBackgroundResource(R.drawable.zzq_white_start_ic);
                starText.setTextColor(activity.getResources().getColor(R.color.t_4));
                iconSize = starSelectedSize;
            } else {
                starText.setBackgroundResource(R.drawable.zzq_blake_start_ic);
                starText.setTextColor(activity.getResources().getColor(R.color.t_5));
                iconSize = starSize;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            // Weight 1 shares starLayout's spare width equally among the stars.
            params.weight = 1;
            starText.setLayoutParams(params);
            if (starClickListener != null) {
                starText.setOnClickListener(starClickListener);
            }
            chessChoiceHolder.starLayout.addView(starText);
        }
    }

    /**
     * Used for lolchess and yxzj. It collects race icons and then occupation icons into square
     * ImageViews and joins their names with "·". Each name is followed by a separator and the last
     * one is cut off, e.g. race [A] and occupation [B] build "A·B·" and show "A·B".
     */
    private void bindIconsAndNames(ChessChoiceHolder chessChoiceHolder, List<ChessFilterInfo> race,
                                   List<ChessFilterInfo> occupation) {
        StringBuilder attrNames = new StringBuilder();
        List<String> iconUrls = new ArrayList<>();
        if (race != null) {
            for (int i = 0; i < race.size(); i++) {
                iconUrls.add(race.get(i).getPic());
                attrNames.append(race.get(i).getName()).append("·");
            }
        }
        if (occupation != null) {
            for (int i = 0; i < occupation.size(); i++) {
                iconUrls.add(occupation.get(i).getPic());
                attrNames.append(occupation.get(i).getName()).append("·");
            }
        }
        chessChoiceHolder.imageLayout.removeAllViews();
        for (int i = 0; i < iconUrls.size(); i++) {
            ImageView imageView = new ImageView(activity);
            // The local placeholder shows until Glide delivers the image.
            // DiskCacheStrategy.RESOURCE keeps the decoded resource on disk for reuse.
            imageView.setImageResource(R.drawable.zzq_jn_zwt);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            // Every icon, including the last one, gets a 5dp right margin.
            params.rightMargin = ScreenUtil2.dpToPx(5.0F, activity);
            imageView.setLayoutParams(params);
            chessChoiceHolder.imageLayout.addView(imageView);
            String attrIconUrl = iconUrls.get(i);
            Glide.with(activity)
                    .load(attrIconUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt))
                    .into(imageView);
        }
        // Guarded so substring is only called when there is at least one trailing separator to
        // remove.
        if (attrNames.length() > 0) {
            chessChoiceHolder.attrNameView.setText(attrNames.substring(0, attrNames.length() - 1));
        }
    }

    /**
     * Used for the other game types. Race entries and then occupation entries become circular 16dp
     * icons in the given layout, with a 3dp gap before each icon after the first. A null entry
     * still gets a placeholder icon, so the icon count equals the combined list size. Entries with
     * an empty pic keep the placeholder.
     */
    private void bindAvatars(List<ChessFilterInfo> race, List<ChessFilterInfo> occupation, LinearLayout layout) {
        List<ChessFilterInfo> iconBeans = new ArrayList<>();
        if (race != null && !race.isEmpty()) {
            iconBeans.addAll(race);
        }
        if (occupation != null && !occupation.isEmpty()) {
            iconBeans.addAll(occupation);
        }
        // Cleared so a recycled row does not keep the previous item's icons.
        layout.removeAllViews();
        int imageIndex = 0;
        for (int i = 0; i < iconBeans.size(); i++) {
            ChessFilterInfo bean = iconBeans.get(i);
            CircleImageView imageView = new CircleImageView(activity);
            imageView.setImageResource(R.drawable.zzq_jn_zwt);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            if (imageIndex > 0) {
                params.leftMargin = imageMargin;
            }
            imageView.setLayoutParams(params);
            layout.addView(imageView);
            imageIndex++;
            if (bean != null) {
                String imageUrl = bean.getPic();
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(activity)
                            .load(imageUrl)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt))
                            .into(imageView);
                }
            }
        }
    }

    private void initListeners() {
        itemClickListener = new BaseChoiceHintListener(this);
        imageClickListener = new ChoiceDetailClickListener(this);
    }

    public void setStarClickListener(View.OnClickListener starClickListener) {
        this.starClickListener = starClickListener;
    }

    @Override
    protected void bindChessItem(BaseChessListAdapter.BaseChessListHolder holder, ChessDetailBean data,
                                 int position) {
        // Set before the null check, so even a row with no data carries its position.
        holder.itemView.setTag(R.id.tag_first, position);
        if (data == null) {
            return;
        }
        // The subclass's onCreateViewHolder must return ChessChoiceHolder instances; any other
        // holder type throws ClassCastException here.
        ChessChoiceHolder chessChoiceHolder = (ChessChoiceHolder) holder;
        chessChoiceHolder.showView.setTag(R.id.tag_first, position);
        bindNickname(chessChoiceHolder, data);
        bindStars(chessChoiceHolder, data.getLevel_range(), data.getId(), position);
        List<ChessFilterInfo> race = data.getRace();
        List<ChessFilterInfo> occupation = data.getOccupation();
        String type = gameType;
        // This is the same game type test as the star styling, so a row's star style and icon
        // style switch together.
        if ("lolchess".equals(type) || "yxzj".equals(type)) {
            bindIconsAndNames(chessChoiceHolder, race, occupation);
        } else {
            bindAvatars(race, occupation, chessChoiceHolder.imageLayout);
        }
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * Looks up its views once and attaches the adapter's item and image listeners. Those two
     * listeners are therefore fixed per holder, unlike the star listener, which is applied on each
     * bind.
     */
    protected class ChessChoiceHolder extends BaseChessListHolder {

        private LinearLayout starLayout;
        private LinearLayout imageLayout;
        private ImageView showView;
        private TextView nameView;
        private TextView attrNameView;

        public ChessChoiceHolder(@NonNull View itemView) {
            super(itemView);
            starLayout = itemView.findViewById(R.id.chess_star_layout);
            imageLayout = itemView.findViewById(R.id.chess_image_layout);
            showView = itemView.findViewById(R.id.chess_show_view);
            showView.setOnClickListener(imageClickListener);
            nameView = itemView.findViewById(R.id.chess_name);
            attrNameView = itemView.findViewById(R.id.chess_attr_name);
            itemView.setOnClickListener(itemClickListener);
        }
    }

}
