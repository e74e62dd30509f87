/*
 * Lists teams as rows of logo and name, both taken from the same entry of the model's list. Each
 * logo is loaded with Glide into a custom image target that swaps in a fallback picture and
 * background color when loading fails and clears that background when it succeeds. A row click
 * passes the holder's layout position to the listener set through setCallBackListener, which must
 * be registered before holders are created.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchTeamListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class TeamNameAdapter extends RecyclerView.Adapter<TeamNameAdapter.RecyclerViewHolder> {
    private Context context;
    private MatchTeamListModel teamListModel;
    private OnCallBackListener onCallBackListener;

    public void setCallBackListener(OnCallBackListener listener){
        this.onCallBackListener = listener;
    }

    public TeamNameAdapter(Context context, MatchTeamListModel teamListModel) {
        this.context = context;
        this.teamListModel = teamListModel;
    }

    public void setLists(MatchTeamListModel teamListModel) {
        this.teamListModel = teamListModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No rows when the model or its list is null or empty.
        return null == teamListModel || null == teamListModel.getList() || teamListModel.getList().size() <= 0 ? 0 : teamListModel.getList().size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_team_name, parent, false));

        // The click handler is attached only when a listener exists at creation time; holders
        // created before that get none.
        if (null != onCallBackListener)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    onCallBackListener.onItemClick(position);
                }
            });
        return holder;

    }

    @Override
    public void onBindViewHolder( final RecyclerViewHolder  holder, int position) {
        Glide.with(context).load(teamListModel.getList().get(position).getIcon_url()).into(new DrawableImageViewTarget(holder.img_icon){
            // Overridden with an empty body and no super call, so no placeholder is set and the
            // image view keeps its current drawable while loading.
            @Override
            public void onLoadStarted(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure, the default image is shown with the b_1 color behind it.
                holder.img_icon.setImageResource(R.drawable.mrzwt_bg);
                holder.img_icon.setBackgroundColor(context.getResources().getColor(R.color.b_1));
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                super.onResourceReady(resource, animation);
                // The background is reset to transparent so a b_1 color left from an earlier
                // failed load on this recycled view does not show behind the logo.
                holder.img_icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.img_icon.setImageDrawable(resource);
            }
        });

        holder.tv_team_name.setText(teamListModel.getList().get(position).getName());

    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_icon;
        private TextView  tv_team_name;

        public RecyclerViewHolder(View view) {
            super(view);
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
            tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
        }
    }

    public interface OnCallBackListener {
        void onItemClick(int pos);
    }
}
