/*
 * Shows a list of change entries, each with a line of relative time and game version, a content
 * text and a like count. setBeans stores the list and onCreateViewHolder inflates
 * zzq_item_chess_changed. onBindViewHolder fills the holder's views and tags the like view with
 * the row's position. The like listener is created in the constructor, receives this adapter, and
 * is attached to each holder's like view when the holder is created.
 */
package com.pelrodex.zzq.chess.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.base.util.DateUtils;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;

import java.util.List;

/**
 * 棋牌
 * 描述: 角色改动
 */
public class ChessChangedAdapter extends RecyclerView.Adapter<ChessChangedAdapter.ChessChangedHolder> {

    Activity activity;
    List<ChessChangedBean> beans;
    View.OnClickListener itemClickListener;
    private View.OnClickListener upClickListener;

    public ChessChangedAdapter(Activity activity) {
        this.activity = activity;
        initListeners();
    }

    private void initListeners() {
        upClickListener = new ChangedLikeClickListener(this);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChessChangedHolder holder, int position) {
        // A null entry returns early without touching the holder's views.
        ChessChangedBean data = beans.get(position);
        if (data == null) {
            return;
        }
        String version = data.getGame_version();
        // change_time goes through DateUtils.formatRelativeTime, and a null version becomes empty.
        // So version "1.2" gives "<time> -V1.2版本", and a missing version gives "<time> -V版本".
        String time = DateUtils.formatRelativeTime(data.getChange_time());
        if (version == null) {
            version = "";
        }
        String versionInfo = time + " -V" + version + "版本";
        holder.versionView.setText(versionInfo);
        String content = data.getContent();
        if (content == null) {
            content = "";
        }
        holder.contentView.setText(content);
        // The selected state follows the entry's is_up flag, so the layout can style the liked
        // state.
        holder.upCountView.setSelected(data.isIs_up());
        int count = data.getGood_count();
        // A count of zero or less shows blank text rather than "0".
        if (count <= 0) {
            holder.upCountView.setText("");
        } else {
            holder.upCountView.setText(String.valueOf(count));
        }
        // ChangedLikeClickListener reads the row position from tag_first.
        holder.upCountView.setTag(R.id.tag_first, position);
    }

    public void setBeans(List<ChessChangedBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }

    @NonNull
    @Override
    public ChessChangedHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.zzq_item_chess_changed, viewGroup, false);
        return new ChessChangedHolder(view);
    }

    class ChessChangedHolder extends RecyclerView.ViewHolder {

        private TextView versionView;
        private TextView upCountView;
        private TextView contentView;

        public ChessChangedHolder(@NonNull View itemView) {
            super(itemView);
            versionView = itemView.findViewById(R.id.chess_changed_version);
            upCountView = itemView.findViewById(R.id.chess_up_count);
            contentView = itemView.findViewById(R.id.chess_changed_content);
            // The listener is already set here, because initListeners runs in the adapter
            // constructor before any holder exists.
            upCountView.setOnClickListener(upClickListener);
        }
    }

}
