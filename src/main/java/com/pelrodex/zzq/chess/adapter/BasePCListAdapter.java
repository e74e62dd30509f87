/*
 * Binds rows that show a large picture and a colored name, replacing BaseListAdapter's race and
 * occupation binding entirely with its own bindChessItem. It casts holders to BasePCListHolder,
 * whose image and name views are not assigned here. It also caches one default name color across
 * all rows.
 */
package com.pelrodex.zzq.chess.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;

public abstract class BasePCListAdapter extends BaseListAdapter {

    /**
     * Zero until it is first captured from a bound name view; after that, every row shares it.
     */
    private int defaultTextColor2;

    protected BasePCListAdapter() {
        super(null);
    }

    @Override
    protected void bindChessItem(BaseChessListHolder holder, ChessDetailBean data, int position) {
        BasePCListAdapter.BasePCListHolder baseListHolder = (BasePCListAdapter.BasePCListHolder) holder;
        String nickname;
        // With no item, the row shows the large placeholder and "--". The name color is not
        // touched.
        if (data == null) {
            baseListHolder.imageView.setImageResource(R.drawable.img_placeholder_large);
            nickname = "--";
            baseListHolder.nameView.setText(nickname);
        } else {
            String imageUrl = data.getBig_pic();
            if (TextUtils.isEmpty(imageUrl)) {
                baseListHolder.imageView.setImageResource(R.drawable.img_placeholder_large);
            } else {
                // Only a non-empty URL reaches Glide, and the loaded resource is cached on disk in
                // decoded form.
                Glide.with(activity)
                        .load(imageUrl)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                        .into(baseListHolder.imageView);
            }
            nickname = data.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                nickname = "--";
            }
            baseListHolder.nameView.setText(nickname);
            String color = data.getQuality_color();
            int nameColor = 0;
            if (!TextUtils.isEmpty(color)) {
                try {
                    nameColor = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Captured before this row's color is applied, then reused. A reading of 0 is retried
            // on the next bind.
            if (defaultTextColor2 == 0) {
                defaultTextColor2 = baseListHolder.nameView.getCurrentTextColor();
            }
            // An empty, unparsable or zero-valued quality color falls back to the captured
            // default.
            if (nameColor != 0) {
                baseListHolder.nameView.setTextColor(nameColor);
            } else {
                baseListHolder.nameView.setTextColor(defaultTextColor2);
            }
        }
    }

    public class BasePCListHolder extends BaseChessListHolder {

        protected TextView nameView;
        protected ImageView imageView;

        protected BasePCListHolder() {
            super(null);
        }

    }

}
