/*
 * Binds chess-piece rows that show a colored name and two separate icon strips, one for race and
 * one for occupation, each with a text of the joined names. bindChessItem tags the row with its
 * position and colors the name. It then runs bindIconsAndNames once per list, with that list's
 * layout and text view. One row click listener is built in the constructor and attached by each
 * ChessListHolder when the holder is created.
 */
package com.pelrodex.zzq.chess.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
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

import java.util.List;

public abstract class BaseListAdapter extends BaseChessListAdapter {

    private View.OnClickListener itemClickListener;
    private int defaultTextColor;
    private int iconSize;
    private int iconMargin;

    public BaseListAdapter(FragmentActivity activity) {
        super(activity);
        // Runs before any holder exists, so ChessListHolder picks up a non-null item listener.
        initListeners();
        defaultTextColor = activity.getResources().getColor(R.color.t_4);
        iconSize = ScreenUtil2.dpToPx(16.0F, activity);
        iconMargin = ScreenUtil2.dpToPx(3.0F, activity);
    }

    /**
     * A null or empty nickname shows "--". The quality color applies for every row here. An empty,
     * malformed or zero-valued color (e.g. "#00000000") resets the text to the t_4 default, so a
     * recycled row does not keep the previous row's color.
     */
    private void bindNickname(ChessListHolder chessHolder, ChessDetailBean data) {
        String nickname = data.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = "--";
        }
        chessHolder.nameView.setText(nickname);
        String color = data.getQuality_color();
        int nameColor = 0;
        if (!TextUtils.isEmpty(color)) {
            try {
                nameColor = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (nameColor != 0) {
            chessHolder.nameView.setTextColor(nameColor);
        } else {
            chessHolder.nameView.setTextColor(defaultTextColor);
        }
    }

    /**
     * Clears the strip and its text first, then returns if the list is null or empty, so rows
     * without entries show nothing. Each entry gets a circular 16dp icon, with a 3dp gap from the
     * second icon on. Names are joined with "·" only between non-empty names, e.g. names A, empty,
     * B give three icons and the text "A·B".
     */
    private void bindIconsAndNames(List<ChessFilterInfo> iconBeans, LinearLayout iconLayout,
                                   TextView nameView) {
        // If the item view has no such layout, the whole strip is skipped, including its name
        // text.
        if (iconLayout == null) {
            return;
        }
        iconLayout.removeAllViews();
        nameView.setText("");
        if (iconBeans == null || iconBeans.isEmpty()) {
            return;
        }
        StringBuilder attrNames = new StringBuilder();
        int imageIndex = 0;
        int nameIndex = 0;
        for (int i = 0; i < iconBeans.size(); i++) {
            CircleImageView imageView = new CircleImageView(activity);
            imageView.setImageResource(R.drawable.zzq_jn_zwt);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            if (imageIndex > 0) {
                params.leftMargin = iconMargin;
            }
            imageView.setLayoutParams(params);
            iconLayout.addView(imageView);
            imageIndex++;
            ChessFilterInfo bean = iconBeans.get(i);
            if (bean != null) {
                String imageUrl = bean.getPic();
                String name = bean.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (nameIndex > 0) {
                        attrNames.append("·");
                    }
                    attrNames.append(name);
                    nameIndex++;
                }
                // An empty pic keeps the placeholder icon and starts no load.
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(activity)
                            .load(imageUrl)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .apply(RequestOptions.placeholderOf(R.drawable.zzq_jn_zwt))
                            .into(imageView);
                }
            }
        }
        nameView.setText(attrNames.toString());
    }

    private void initListeners() {
        itemClickListener = new ListDetailClickListener(this);
    }

    @Override
    protected void bindChessItem(BaseChessListHolder holder, ChessDetailBean data, int position) {
        // Set before the null check, so every row carries its position even without data.
        holder.itemView.setTag(R.id.tag_first, position);
        if (data == null) {
            return;
        }
        // Subclasses must create ChessListHolder instances; any other holder type fails this cast.
        ChessListHolder chessHolder = (ChessListHolder) holder;
        bindNickname(chessHolder, data);
        List<ChessFilterInfo> race = data.getRace();
        List<ChessFilterInfo> occupation = data.getOccupation();
        bindIconsAndNames(race, chessHolder.raceIconLayout, chessHolder.raceNameView);
        bindIconsAndNames(occupation, chessHolder.roleIconLayout, chessHolder.roleNameView);
    }

    /**
     * Finds the name view and the race and role views once. The row listener attached here is the
     * one created by initListeners.
     */
    protected class ChessListHolder extends BaseChessListHolder {

        private TextView nameView;
        private LinearLayout raceIconLayout;
        private LinearLayout roleIconLayout;
        private TextView raceNameView;
        private TextView roleNameView;

        public ChessListHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.chess_name);
            raceIconLayout = itemView.findViewById(R.id.chess_race_image_layout);
            roleIconLayout = itemView.findViewById(R.id.chess_role_image_layout);
            raceNameView = itemView.findViewById(R.id.chess_race_name);
            roleNameView = itemView.findViewById(R.id.chess_role_name);
            itemView.setOnClickListener(itemClickListener);
        }

    }
}
