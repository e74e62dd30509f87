/*
 * RecyclerView adapter over a mixed list of section titles, followed-game beans and other-game
 * beans. getItemViewType maps each item's class to a code, and onCreateViewHolder inflates the
 * matching layout for that code. onBindViewHolder fills the views and stores the row position in
 * the item view's tag. Tapping a game row reads that tag, copies the bean into a new GameInfo and
 * opens CircleMainActivity.launchByGame with the stored activity.
 */
package com.pelrodex.moments.gameselect.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.gameselect.entity.GameInfo;
import com.pelrodex.moments.gameselect.entity.GameSelectDetailBean;
import com.pelrodex.moments.gameselect.entity.GameSelectTitleBean;
import com.pelrodex.moments.main.activity.CircleMainActivity;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class GameSelectAdapter extends RecyclerView.Adapter{

    /**
     * The adapter owns this list. setItems replaces its contents, and getItems returns the live
     * list, so edits made through it change what is shown without any notify call.
     */
    private List<Object> items = new ArrayList<>();

    private Activity activity;

    public GameSelectAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Width of one other-game icon: screen width minus 144 dp, split four ways with integer
     * division. If the screen is 1080 px and dpToPx(144) gives 432, each icon is (1080 - 432) / 4
     * = 162 px.
     */
    private int computeItemWidth() {
        return (ScreenUtil2.getScreenWidth(activity) - ScreenUtil2.dpToPx(144, activity)) / 4;
    }

    /**
     * Null or empty input returns early and keeps the current rows, so an empty list cannot clear
     * the adapter. Otherwise the contents are replaced and the whole list is redrawn.
     */
    public void setItems(List<Object> items){
        if (items == null || items.isEmpty()){
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A followed game gives 1, another game gives 2 and a title gives 3. Any other object falls
     * through to the RecyclerView default, which is 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof GameSelectDetailBean.FollowedGamesBean)
            return 1;
        else if (item instanceof GameSelectDetailBean.OtherGamesBean)
            return 2;
        else if (item instanceof GameSelectTitleBean)
            return 3;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Returns without binding when the position is past the end of the list.
        if (position >= items.size()){
            return ;
        }

        Object item = items.get(position);

        // The click listeners below read this tag at click time to find their item. It is
        // rewritten on every bind, so a recycled view always points at the row it currently shows.
        holder.itemView.setTag(position);
        if (holder instanceof SelectGameTitleViewHolder){

            SelectGameTitleViewHolder titleViewHolder = (SelectGameTitleViewHolder)holder;
            GameSelectTitleBean bean = (GameSelectTitleBean)item;
            titleViewHolder.title.setText(bean.getTitle());
            return;
        }

        if (holder instanceof FavGameViewHolder){
            FavGameViewHolder viewHolder = (FavGameViewHolder)holder;
            GameSelectDetailBean.FollowedGamesBean bean = (GameSelectDetailBean.FollowedGamesBean)item;
            // The followed-game row uses the small icon with a radius of 4 and no placeholder.
            com.bumptech.glide.Glide.with(activity).load(bean.getSmall_icon()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))).into(viewHolder.icon);
            viewHolder.name.setText(bean.getGame_name());
            // The user count is inserted into the moments_select_num resource string with
            // String.format.
            viewHolder.info.setText(String.format(activity.getResources().getString(R.string.moments_select_num),bean.getUsers_count_num()));
            // The item is looked up again by the tagged index when the row is tapped, not captured
            // at bind time. All eight fields are then copied into a new GameInfo.
            holder.itemView.setOnClickListener(view -> {
                int index =
         (int)view.getTag();
                GameInfo gameInfo = new GameInfo();
                GameSelectDetailBean.FollowedGamesBean b = (GameSelectDetailBean.FollowedGamesBean)items.get(index);
                gameInfo.setBig_icon(b.getBig_icon());
                gameInfo.setCover_url(b.getCover_url());
                gameInfo.setGame_name(b.getGame_name());
                gameInfo.setGame_tag_id(b.getGame_tag_id());
                gameInfo.setSmall_icon(b.getSmall_icon());
                gameInfo.setUsers_count_num(b.getUsers_count_num());
                gameInfo.setGame_alias(b.getGame_alias());
                gameInfo.setIs_group(b.getIs_group());
                
                CircleMainActivity.launchByGame(activity,gameInfo);
            });
            return;
        }

        if (holder instanceof OtherGameViewHolder){
            OtherGameViewHolder viewHolder = (OtherGameViewHolder)holder;
            GameSelectDetailBean.OtherGamesBean bean = (GameSelectDetailBean.OtherGamesBean)item;
            viewHolder.name.setText(bean.getGame_name());

            // The other-game row uses the big icon with a radius of 10. GameSelectImageListener
            // receives this adapter and the holder.
            com.bumptech.glide.Glide.with(activity).load(bean.getBig_icon()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(10)))
                    .listener(new GameSelectImageListener(this, viewHolder)).into(viewHolder.icon);

            holder.itemView.setOnClickListener(view -> {
                int index = (int)view.getTag();
                GameSelectDetailBean.OtherGamesBean b = (GameSelectDetailBean.OtherGamesBean)items.get(index);
                GameInfo gameInfo = new GameInfo();
                gameInfo.setBig_icon(b.getBig_icon());
                gameInfo.setCover_url(b.getCover_url());
                gameInfo.setGame_name(b.getGame_name());
                gameInfo.setGame_alias(b.getGame_alias());
                gameInfo.setGame_tag_id(b.getGame_tag_id());
                gameInfo.setSmall_icon(b.getSmall_icon());
                gameInfo.setUsers_count_num(b.getUsers_count_num());
                gameInfo.setIs_group(b.getIs_group());

                CircleMainActivity.launchByGame(activity,gameInfo);
            });
            return;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Type 1 inflates the followed-game layout and type 2 the other-game layout. Every other
        // value, including the default 0, inflates the title layout.
        if (viewType == 1){
            View viewItem = LayoutInflater.from(activity).inflate(R.layout.moments_item_select_game_fav, viewGroup, false);
            FavGameViewHolder viewHolder = new FavGameViewHolder(viewItem);
            return viewHolder;
        }else if (viewType == 2){
            View viewItem = LayoutInflater.from(activity).inflate(R.layout.moments_item_select_game_other, viewGroup,
                    false);
            OtherGameViewHolder viewHolder = new OtherGameViewHolder(viewItem);
            return viewHolder;
        }else{
            View viewItem = LayoutInflater.from(activity).inflate(R.layout.moments_item_select_game_title, viewGroup,
                    false);
            SelectGameTitleViewHolder viewHolder = new SelectGameTitleViewHolder(viewItem);
            return viewHolder;
        }
    }

    /**
     * These holders are inner, non-static classes, so OtherGameViewHolder can call
     * computeItemWidth, which needs the adapter's activity.
     */
    public class SelectGameTitleViewHolder extends RecyclerView.ViewHolder{

        public TextView title;

        public SelectGameTitleViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
        }
    }

    public class FavGameViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView name;
        public TextView info;

        public FavGameViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.game_bac);
            name = itemView.findViewById(R.id.game_name);
            info = itemView.findViewById(R.id.game_info);
        }
    }

    public class OtherGameViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView name;

        public OtherGameViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.game_icon);
            name = itemView.findViewById(R.id.game_name);

            // The cast requires game_icon to sit inside a ConstraintLayout; otherwise it throws
            // ClassCastException. Width and height both get the computed value, so the icon is a
            // square sized once when the holder is created.
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)icon.getLayoutParams();
            layoutParams1.width = computeItemWidth();
            layoutParams1.height = computeItemWidth();
            icon.setLayoutParams(layoutParams1);

        }
    }
}
