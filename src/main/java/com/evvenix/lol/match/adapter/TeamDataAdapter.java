/*
 * Builds a table-like team statistics list whose columns come from the model's key list rather
 * than from fixed views. Each holder gets one inflated cell per key when it is created, and
 * binding fills those cells by reading, through reflection, the public field named by each key on
 * the row's properties object. Because cells are built from getKeys at creation time, existing
 * holders only line up if the key list stays the same across setLists calls. Row clicks report the
 * layout position to the registered callback.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchTeamListModel;
import com.evvenix.lol.match.model.MatchTeamProperty;
import com.evvenix.support.component.util.UiUtils;

import java.util.List;

public class TeamDataAdapter extends RecyclerView.Adapter<TeamDataAdapter
        .RecyclerViewHolder> {
    private Context context;
    private MatchTeamListModel teamListModel;
    private TeamDataAdapter.OnCallBackListener onCallBackListener;

    /**
     * Must be called before holders are created, since onCreateViewHolder attaches the click
     * handler only when a listener already exists.
     */
    public void setCallBackListener(TeamDataAdapter.OnCallBackListener listener) {
        this.onCallBackListener = listener;
    }

    public TeamDataAdapter(Context context, MatchTeamListModel teamListModel) {
        this.context = context;
        this.teamListModel = teamListModel;
    }

    public void setLists(MatchTeamListModel teamListModel) {
        this.teamListModel = teamListModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows when the model or its list is null or empty; otherwise one row per list entry.
        return null == teamListModel || null == teamListModel.getList() || teamListModel
                .getList().size() <= 0 ? 0 : teamListModel.getList().size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final TeamDataAdapter.RecyclerViewHolder holder = new TeamDataAdapter.RecyclerViewHolder
                (LayoutInflater.from(context).inflate(R.layout.match_item_team_data, parent,
                        false));

        List<MatchTeamListModel.Key> keys = teamListModel.getKeys();
        RelativeLayout rlContent;
        for (int j = 0; j < keys.size(); j++) {
            View textView = View.inflate(context, R.layout.match_item_team_name_text, null);
            rlContent = (RelativeLayout) textView.findViewById(R.id.rlContent);
            // Names longer than four characters get a wider cell: 12dp per character plus 15dp,
            // converted to pixels, so a six-character name gets 6 × 12 + 15 = 87dp; shorter names
            // keep the layout's own width.
            if (keys.get(j).getName().length() > 4) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContent
                        .getLayoutParams();
                int onePadding = UiUtils.dip2px(context, 12);
                int textPadding = keys.get(j).getName().length() * onePadding;

                int extraPadding = UiUtils.dip2px(context, 15);//多余的距离
                lp.width = textPadding + extraPadding;
                rlContent.setLayoutParams(lp);
            }
            // Cells are added in key order, so child index i matches key i when binding.
            holder.llContent.addView(textView);
        }

        if (null != onCallBackListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row the holder is
                    // showing at that moment.
                    int position = holder.getLayoutPosition();
                    onCallBackListener.onItemClick(position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TeamDataAdapter.RecyclerViewHolder holder, final int position) {

        try {
            List<MatchTeamListModel.Key> keys = teamListModel.getKeys();
            MatchTeamProperty propertyObject = teamListModel.getList().get(position)
                    .getProperties();
            Class classData = propertyObject.getClass();
            int count = holder.llContent.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView textView = (TextView) holder.llContent.getChildAt(i).findViewById(R.id
                        .tv_name);
                // These keys are shown as percentages: the value gets a "%" suffix, or a single
                // dash when its string form is empty.
                if ("win_rate".equals(keys.get(i).getKey()) || "fb".equals(keys.get(i).getKey()) ||
                        "ft".equals(keys.get(i).getKey()) || "dra".equals(keys.get(i).getKey()
                ) || "her".equals(keys.get(i).getKey()) || "nash".equals(keys.get(i).getKey())) {
                    // getField finds only public fields, so each key must match a public field
                    // name on the properties class.
                    String info = classData.getField(keys.get(i).getKey()).get(propertyObject) +
                            "";
                    if (TextUtils.isEmpty(info)) {
                        textView.setText("-");
                    } else {
                        textView.setText(info + "%");
                    }
                } else {
                    String info = classData.getField(keys.get(i).getKey()).get(propertyObject) +
                            "";
                    if (TextUtils.isEmpty(info)) {
                        info = "-";
                    }
                    textView.setText(info);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a key with no matching field or a null properties object, is
            // caught here, and cells after the failing one keep whatever text they had.
            e.printStackTrace();
        }

    }

    public interface OnCallBackListener {
        void onItemClick(int pos);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llContent;

        public RecyclerViewHolder(View view) {
            super(view);

            llContent = (LinearLayout) view.findViewById(R.id.llContent);

        }
    }
}
