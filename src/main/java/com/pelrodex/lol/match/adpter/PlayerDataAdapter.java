/*
 * Builds one table row per player, with one text cell per entry in the model's key list. Each cell
 * value is read by reflection from the player's property object, using the key string as a public
 * field name. Cells are created in onCreateViewHolder from the keys and filled by index in
 * onBindViewHolder, so cell i shows key i. The number of keys must match the number of cells a
 * holder has, and the view type keeps it that way. setData swaps the model and refreshes the whole
 * list.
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
import com.pelrodex.lol.match.entity.MatchPlayerListModel;
import com.pelrodex.lol.match.entity.MatchProperty;

import java.util.List;

public class PlayerDataAdapter extends RecyclerView.Adapter<PlayerDataAdapter.RecyclerViewHolder> {

    private Context context;
    private MatchPlayerListModel playerList;

    public PlayerDataAdapter(Context context,MatchPlayerListModel playerList) {
        this.context = context;
        this.playerList = playerList;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            List<MatchPlayerListModel.Key> keyList = playerList.getKeys();

            MatchProperty bean= playerList.getList().get(position).getProperties();
            // getField finds only public fields, including inherited ones. A key with no matching
            // public field throws, and the catch below ends filling for this row, leaving the
            // later cells as they were.
            Class ownerClass=bean.getClass();
            int count = holder.contentLayout.getChildCount();
            for (int i = 0 ;i < count;i++){
                View view = holder.contentLayout.getChildAt(i);
                TextView tv_name = view.findViewById(R.id.tv_name);
                String name = "";
                // The three rate keys get a percent sign appended, and an empty value blanks the
                // cell. For example, a win_rate value of 55 shows "55%".
                if ("win_rate".equals(keyList.get(i).getKey()) || "fb_rate".equals(keyList.get(i).getKey()) || "fb_victim".equals(keyList.get(i).getKey())) {
                    // Concatenating with the empty name turns whatever the field holds into a
                    // String.
                    String pre = name + ownerClass.getField(keyList.get(i).getKey()).get(bean);
                    if (TextUtils.isEmpty(pre)){
                        tv_name.setText("");
                        continue;
                    }
                    name = pre + "%";
                }else{
                    name = name + ownerClass.getField(keyList.get(i).getKey()).get(bean);
                    if (TextUtils.isEmpty(name)){
                        // An empty value for any non-rate key shows "-".
                        name = "-";
                    }
                }
                tv_name.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This field is read only in onCreateViewHolder, so it must be set before the RecyclerView
     * creates holders.
     */
    ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setData(MatchPlayerListModel playerList){
        this.playerList = playerList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null model, a null list or an empty list all give no rows.
        if (playerList == null || playerList.getList() == null || playerList.getList().size() <= 0){
            return 0;
        }
        return playerList.getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The key count is the view type, so a holder is only reused with the same number of cells.
        return playerList.getKeys().size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.lol_match_item_team_data, parent, false));

        // The cells are built once per holder from the keys present at that moment. Holders
        // created earlier keep their old cell widths.
        List<MatchPlayerListModel.Key> data = playerList.getKeys();

        for (int i =0;i < data.size();i++) {
            View view = View.inflate(context, R.layout.lol_match_item_team_name_text, null);
            RelativeLayout rlContent = view.findViewById(R.id.rlContent);

            // widen the cell for names longer than four characters
            if (data.get(i).getName().length() > 4){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                // Wide cells get 12dp per character plus 15dp. For example, a six-character name
                // gives dpToPx(12) × 6 + dpToPx(15) pixels. Names of four characters or fewer keep
                // the width from the layout.
                layoutParams.width = ScreenUtil2.dpToPx(12.0F,context) * data.get(i).getName().length() +
                        ScreenUtil2.dpToPx(15.0F,context);
                rlContent.setLayoutParams(layoutParams);
            }

            holder.contentLayout.addView(view);
        }

        if (itemClickListener != null){
            // The click listener is built from this adapter and the holder. It is attached only
            // when a listener was already registered.
            holder.itemView.setOnClickListener(new PlayerDataClickListener(this,holder));
        }
        return holder;
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        /**
         * This layout receives one inflated cell per key, in key order, and the bind step fills
         * them by the same index.
         */
        private LinearLayout contentLayout;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.llContent);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
