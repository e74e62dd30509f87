/*
 * Drives a two-level expandable list of album groups on top of SecondaryListAdapter, which holds
 * the inherited groups and pendingExpand state. Each group key is a MainAlbumBean shown as a
 * header with name, icon and expand arrow. Its children are AlbumCollectionBean entries, drawn as
 * round or square cards according to the key's cover_shape. Data arrives through
 * fillExpandedFlags, which passes it to setGroups. Tapping a child starts AlbumDetailActivity with
 * the child's id and the group's game_alias.
 */
package com.pelrodex.news.album.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.news.R;
import com.pelrodex.news.album.activity.AlbumDetailActivity;
import com.pelrodex.news.album.entity.MainAlbumBean;
import com.pelrodex.view.adapter.SecondaryListAdapter;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

public class MainAlbumAdapter extends SecondaryListAdapter<MainAlbumAdapter.TitleViewHolder,
        MainAlbumAdapter.SubItemViewHolder> {
    private Activity activity;

    public MainAlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.news_item_main_album_title,
                parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void bindGroupView(TitleViewHolder holder, int groupPosition) {
        Group2 group = groups.get(groupPosition);
        MainAlbumBean titelBean = (MainAlbumBean) group.getKey();
        //  group name
        String title = titelBean.getGroup_name();
        // An empty or null group name shows the "--" placeholder.
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setText("--");
        } else {
            holder.titleView.setText(title);
        }
        // group icon url
        String iconUrl = titelBean.getIcon_url();
        // Without an icon URL, the local red oval drawable is shown instead of a Glide load.
        if (TextUtils.isEmpty(iconUrl)) {
            holder.iconView.setImageResource(R.drawable.news_oval_red);
        } else {
            Glide.with(activity).load(iconUrl).into(holder.iconView);
        }
        // expand
        if (pendingExpand == groupPosition || (pendingExpand == -1 && groupPosition == 0)) {
            holder.spreadView.setImageResource(R.drawable.news_retract);
        } else {
            holder.spreadView.setImageResource(R.drawable.news_spread);
        }
    }

    @Override
    public void bindChildView(SubItemViewHolder holder, final int groupPosition, final int childPosition) {
        // The shape stays null when the group has no key, which falls through to the square card
        // below.
        String coverShape = null;
        Group2 group = groups.get(groupPosition);
        MainAlbumBean titelBean = (MainAlbumBean) group.getKey();
        if (titelBean != null) {
            coverShape = titelBean.getCover_shape();
        }

        List children = group.getChildren();
        // A group with no children binds nothing, leaving the holder's container as it was.
        if (children == null || children.isEmpty()) {
            return;
        }

        MainAlbumBean.AlbumCollectionBean child = (MainAlbumBean.AlbumCollectionBean) children.get(childPosition);
        if (child == null) {
            return;
        }

        // bind view
        if ("round".equals(coverShape)) {
            holder.bindCircleItem(child);
        } else {
            holder.bindSquareItem(child);
        }
    }

    @Override
    public void onGroupToggled(Boolean expand, MainAlbumAdapter.TitleViewHolder holder, int groupPosition) {
        // Only the arrow icon is swapped on toggle; the title and icon keep what bindGroupView
        // set.
        if (expand) {
            holder.spreadView.setImageResource(R.drawable.news_spread);
        } else {
            holder.spreadView.setImageResource(R.drawable.news_retract);
        }
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.news_item_main_album_sub,
                parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onChildClick(SubItemViewHolder holder, int groupPosition, int childPosition) {
        Group2 group = groups.get(groupPosition);
        // The id and game_alias stay null when the child or the key is null, and are still passed
        // on as extras.
        MainAlbumBean.AlbumCollectionBean dataBean = (MainAlbumBean.AlbumCollectionBean) group.getChildren().get(childPosition);
        String id = null;
        if (dataBean != null) {
            id = dataBean.getId();
        }

        String game_alias = null;
        MainAlbumBean keyData = (MainAlbumBean) group.getKey();
        if (keyData != null) {
            game_alias = keyData.getGame_alias();
        }

        // The extras are keyed "subId" and "game_alias" for the detail screen.
        Bundle bundle = new Bundle();
        bundle.putString("subId", id);
        bundle.putString("game_alias", game_alias);
        ActivityUtil.startActivity(activity, AlbumDetailActivity.class, bundle);
    }


    /**
     * Replaces the whole group list by delegating to the inherited setGroups.
     */
    public void fillExpandedFlags(List<Group2<MainAlbumBean, MainAlbumBean.AlbumCollectionBean>> result) {
        setGroups(result);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView spreadView;
        private TextView titleView;
        private ImageView iconView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.album_title_label);
            titleView = (TextView) itemView.findViewById(R.id.album_title_name);
            spreadView = (ImageView) itemView.findViewById(R.id.album_title_spread);
        }
    }

    /**
     * Each holder lazily inflates at most one circle card and one square card, keeps them, and
     * reuses them on later binds. The container holds whichever card the current bind shows.
     */
    class SubItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        // square view
        private View squareView;
        // circle view
        private View circleView;

        public SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.sub_container);
        }

        private void bindCircleItem(MainAlbumBean.AlbumCollectionBean item) {
            if (circleView == null) {
                // With a null parent, the inflated root's layout_ attributes are not applied, so
                // addView later gives it the container's default params.
                circleView = LayoutInflater.from(activity).inflate(R.layout.news_item_main_album_circle, null, false);
            }

            // Clearing first detaches the cached card from the earlier bind. Re-adding a view that
            // still has a parent would throw IllegalStateException, and clearing also drops a
            // square card when the holder switches to circle.
            container.removeAllViews();

            // album cover 圆形头像
            ImageView coverView = circleView.findViewById(R.id.album_cover);
            TextView nameView = circleView.findViewById(R.id.album_name);
            TextView dateView = circleView.findViewById(R.id.album_date);

            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 数据
            String cover = item.getPic();
            String name = item.getName();
            String update_time = item.getUpdate_time();

            nameView.setText(TextUtils.isEmpty(name) ? "" : name);
            // The circle card is added only when a cover URL exists. Without one, the name and
            // date are still set on the cached view, but the container stays empty.
            if (!TextUtils.isEmpty(cover)) {
                RequestBuilder<Drawable> glideBuilder = Glide.with(activity).load(cover);
                glideBuilder.placeholder(R.drawable.b1_placeholder_circle);
                glideBuilder.error(R.drawable.b1_placeholder_circle);

                glideBuilder.into(coverView);

                container.addView(circleView);
            }
            dateView.setText(DateUtils.formatRelativeTimeFromSeconds(update_time));
        }

        private void bindSquareItem(MainAlbumBean.AlbumCollectionBean item) {
            if (squareView == null) {
                squareView = LayoutInflater.from(activity).inflate(R.layout.news_item_main_album_square, null, false);
            }

            container.removeAllViews();

            // album cover
            ImageView coverView = squareView.findViewById(R.id.album_cover);
            TextView nameView = squareView.findViewById(R.id.album_name);
            TextView dateView = squareView.findViewById(R.id.album_date);

            String cover = item.getPic();
            String name = item.getName();
            String update_time = item.getUpdate_time();

            nameView.setText(TextUtils.isEmpty(name) ? "" : name);
            if (!TextUtils.isEmpty(cover)) {
                // Square covers get RoundedCornersTransform(2) as a bitmap transform, while circle
                // covers only use CENTER_CROP on the view.
                RequestBuilder<Drawable> glideBuilder = Glide.with(activity).load(cover).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2)));
                glideBuilder.placeholder(R.drawable.img_placeholder_large);
                glideBuilder.error(R.drawable.img_placeholder_large);
                glideBuilder.into(coverView);
            }
            dateView.setText(DateUtils.formatRelativeTimeFromSeconds(update_time));

            // Unlike the circle card, the square card is added whether or not a cover URL exists.
            container.addView(squareView);
        }
    }

}
