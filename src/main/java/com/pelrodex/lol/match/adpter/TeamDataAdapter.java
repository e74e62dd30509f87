/*
 * Builds a scrolling table of team statistics, with one row per team in the model's list and one
 * cell per column key. Cells are inflated when a holder is created, and cells for long key names
 * are widened. At bind time each cell is filled by reading, through reflection, the public field
 * whose name equals the key from the team's property object. Rate keys get a percent sign, and
 * empty values show a dash. Replacing the model through setTeamListModel refreshes the whole
 * table.
 */
package com.pelrodex.lol.match.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchTeamListModel;
import com.pelrodex.lol.match.entity.MatchTeamProperty;

import java.lang.reflect.Field;
import java.util.List;

public class TeamDataAdapter extends RecyclerView.Adapter<TeamDataAdapter.RecyclerViewHolder> {

    private Context context;
    private MatchTeamListModel teamListModel;
    /**
     * This field is read only in onCreateViewHolder, so it must be set before the list creates its
     * holders for the rows to be clickable.
     */
    OnItemClickListener itemClickListener;

    public TeamDataAdapter(Context context, MatchTeamListModel teamListModel) {
        this.context = context;
        this.teamListModel = teamListModel;
    }

    @Override
    public int getItemViewType(int position) {
        // The key count is the view type, so a holder is only reused with the same number of cells.
        return teamListModel.getKeys().size();
    }

    @Override
    public TeamDataAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Columns are built here, not in the bind step. A holder keeps the cell widths of the
        // keys that existed when it was created.
        TeamDataAdapter.RecyclerViewHolder holder = new TeamDataAdapter.RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_team_data, parent, false));

        List<MatchTeamListModel.Key> keys = teamListModel.getKeys();
        // Cells are added in key order, so child index i in contentLayout matches keys.get(i) at
        // bind time.
        for (int i = 0; i < keys.size(); i++) {
            View view = View.inflate(context, R.layout.lol_match_item_team_name_text, null);
            RelativeLayout relativeLayout = view.findViewById(R.id.rlContent);
            // Names of four characters or fewer keep the layout's own width. Longer names get 12dp
            // per character plus 15dp; for example, a 5-character name gets 60dp plus 15dp, about
            // 75dp. Each part is converted to pixels on its own.
            if (keys.get(i).getName().length()>4){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                layoutParams.width = ScreenUtil2.dpToPx(12.0F, context) * keys.get(i).getName().length() + ScreenUtil2.dpToPx(15.0F, context);
                relativeLayout.setLayoutParams(layoutParams);
            }
            holder.contentLayout.addView(view);
        }

        // The handler is attached only when a listener was set before this holder was created.
        // Holders created earlier get no click handler.
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(new TeamDataClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(TeamDataAdapter.RecyclerViewHolder holder, int position) {
        try {
            List<MatchTeamListModel.Key> keys = teamListModel.getKeys();
            // The property object comes from this row's team. getField finds only public fields,
            // so each key must name a public field of that object.
            MatchTeamProperty property = teamListModel.getList().get(position).getProperties();
            Class c = property.getClass();
            // The loop runs over the holder's cells. Because the view type is the key count, this
            // number matches the current key list.
            int num = holder.contentLayout.getChildCount();
            // Each column's value is read from the property field named by its key; rate keys get a percent sign
            for (int i = 0; i < num; i++) {
                View view = holder.contentLayout.getChildAt(i);
                TextView tvName = view.findViewById(R.id.tv_name);
                String string;
                // Rate keys are matched by exact string, so a new rate column must be added to
                // this list to get a percent sign. An empty rate shows a dash; any other value,
                // such as 52, is shown as 52%.
                if ("win_rate".equals(keys.get(i).getKey()) || "fb".equals(keys.get(i).getKey()) || "ft".equals(keys.get(i).getKey()) || "dra".equals(keys.get(i).getKey()) || "her".equals(keys.get(i).getKey()) || "nash".equals(keys.get(i).getKey())) {
                    string = c.getField(keys.get(i).getKey()).get(property) + "";
                    if (TextUtils.isEmpty(string)) {
                        tvName.setText("-");
                    }else{
                        string = string +"%";
                        tvName.setText(string);
                    }
                }else{
                    // Any other key shows the field's text as it is, or a dash when that text is
                    // empty.
                    final Field field = c.getField(keys.get(i).getKey());
                    string = field.get(property) + "";
                    if (TextUtils.isEmpty(string)) {
                        string = "-";
                    }

                    tvName.setText(string);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replacing the model redraws every row. Since the view type is the key count, a model with a
     * different key count gets freshly built holders.
     */
    public void setTeamListModel(MatchTeamListModel teamListModel) {
        this.teamListModel = teamListModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero for a missing model, a missing list or an empty list.
        return teamListModel != null && teamListModel.getList()!=null && teamListModel.getList().size()>0?teamListModel.getList().size():0;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.llContent);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
