/*
 * Shows the player name column, with one row per entry in the model's list holding an icon loaded
 * by Glide and the name. Its row count uses the same formula as PlayerDataAdapter, so both show
 * the same number of rows when given the same model. setLists swaps the model and notifies the
 * adapter, and the click callback is attached only when a holder is created.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchPlayerListModel;
import com.bumptech.glide.Glide;

public class PlayerNameAdapter extends RecyclerView.Adapter<PlayerNameAdapter.RecyclerViewHolder>  {

    private Context context;
    private MatchPlayerListModel teamListModel;
    /**
     * Read only in onCreateViewHolder, so it must be set before rows are first created.
     */
    private OnCallBackListener onCallBackListener;

    /**
     * 创建一个回调接口
     */
    public interface OnCallBackListener{
        /**
         * 设置点击
         * @param position
         */
        void onItemClick(int position);
    }

    /**
     * 点击事件
     * @param onCallBackListener
     */
    public void setCallBackListener(OnCallBackListener onCallBackListener){
        this.onCallBackListener=onCallBackListener;
    }


    public PlayerNameAdapter(Context context, MatchPlayerListModel teamListModel){
        this.context = context;
        this.teamListModel = teamListModel;
    }

    public void setLists(MatchPlayerListModel teamListModel){
        this.teamListModel = teamListModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null model, a null list or an empty list all give zero rows.
        return teamListModel != null && teamListModel.getList() != null && teamListModel.getList().size()>0 ?teamListModel.getList().size():0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(context).inflate(R.layout.match_item_player_name, parent, false));
        if(onCallBackListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time from the current layout, not captured at
                    // bind.
                    int position = holder.getLayoutPosition();
                    onCallBackListener.onItemClick(position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // The list is non-null here because getItemCount returns rows only when it is. A failed
        // icon load falls back to the mrtx_bg drawable.
        Glide.with(context).load(teamListModel.getList().get(position).getIcon_url()).error(R.drawable.mrtx_bg).into(holder.img_icon);
        holder.tv_team_name.setText(teamListModel.getList().get(position).getName());
    }
    
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_icon;
        private TextView tv_team_name;
        public RecyclerViewHolder(View view) {
            super(view);
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
            tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
        }
    }
}
