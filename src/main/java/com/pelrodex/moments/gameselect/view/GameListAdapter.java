/*
 * Grid adapter for followed-game beans built on BaseQuickAdapter. For each bound row it loads the
 * game's big icon through Glide with 5-unit rounded corners and a placeholder, and attaches a
 * GameListImageListener. A row whose position falls outside the data list is hidden instead.
 */
package com.pelrodex.moments.gameselect.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.moments.R;
import com.pelrodex.moments.gameselect.entity.GameSelectDetailBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

/**
 * 游戏选择列表适配器
 */
public class GameListAdapter extends BaseQuickAdapter<GameSelectDetailBean.FollowedGamesBean, BaseViewHolder> {
    /**
     * Both fields are overwritten on every convert call. They hold the context of the most
     * recently bound row and the adapter's current data list.
     */
    private Context context;
    private List<GameSelectDetailBean.FollowedGamesBean> beans;

    protected GameListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameSelectDetailBean.FollowedGamesBean item) {
        // This is the position in the laid-out list, and it is checked against the data size
        // below.
        int position = helper.getLayoutPosition();
        context = helper.itemView.getContext();
        beans = getData();
        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        final ImageView imgIcon = helper.getView(R.id.img_icon);
        // Rows inside the data range are shown. Any other row is made INVISIBLE, so it keeps its
        // space but draws nothing. With 4 items, positions 0 to 3 load an icon and position 4 or
        // later stays blank.
        if (position < beans.size()){
            rl_content.setVisibility(View.VISIBLE);
            // The placeholder drawable shows until the icon loads. The listener gets both this
            // adapter and the target ImageView.
            com.bumptech.glide.Glide.with(context).load(item.getBig_icon())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5)).placeholder(R.drawable.img_placeholder_large))
                    .listener(new GameListImageListener(this, imgIcon)).into(imgIcon);
        }else {
            rl_content.setVisibility(View.INVISIBLE);
        }
    }
}
