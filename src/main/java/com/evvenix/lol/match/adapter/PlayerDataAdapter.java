/*
 * Renders a table of player statistics in which each row is a horizontal strip of cells, one per
 * key in the model's key list. Each cell's text is read by reflection from the public field of the
 * row's MatchProperty whose name equals the key. onCreateViewHolder builds the cells in key order
 * and onBindViewHolder fills child i from key i, so the two must see the same key list. setLists
 * swaps the model and calls notifyDataSetChanged, and the click callback reaches only holders
 * created after it is set.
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
import com.evvenix.lol.match.model.MatchPlayerListModel;
import com.evvenix.lol.match.model.MatchProperty;
import com.evvenix.support.component.util.UiUtils;

import java.lang.reflect.Field;
import java.util.List;

public class PlayerDataAdapter extends RecyclerView.Adapter<PlayerDataAdapter.RecyclerViewHolder>  {

    private Context context;
    private MatchPlayerListModel teamListModel;
    /**
     * Read only in onCreateViewHolder, so a listener set later does not reach existing holders.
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

    public PlayerDataAdapter(Context context, MatchPlayerListModel teamListModel){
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
    public int getItemViewType(int position) {
        // The key count is the view type, so a holder is only reused with the same number of cells.
        return teamListModel.getKeys().size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built once per holder from the keys present now. Holders made before setLists
        // changes the keys keep their old cell widths. The model and its keys must be non-null here.
        final RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item_team_data, parent, false));
        List<MatchPlayerListModel.Key> key = teamListModel.getKeys();
        for (int i = 0; i < key.size(); i++) {
            View view = View.inflate(context, R.layout.match_item_team_name_text, null);
            RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
            // Names of four characters or fewer keep the layout's width. Longer names get length ×
            // 12dp + 15dp, e.g. six characters give 87dp, which is 174px at density 2.
            if ( key.get(i).getName().length() > 4) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                int width = UiUtils.dip2px(context,12);
                int length = UiUtils.dip2px(context,15);
                int chooseWidth = key.get(i).getName().length() * width + length;
                params.width = chooseWidth;
                rlContent.setLayoutParams(params);
            }
            holder.llContent.addView(view);
        }
        if(onCallBackListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects the current layout rather
                    // than the bind-time position.
                    int position = holder.getLayoutPosition();
                    onCallBackListener.onItemClick(position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Any failure, such as an unknown key or a key list shorter than the cell count, is caught
        // and printed. Cells not yet written keep the text from their previous bind.
        try {
            List<MatchPlayerListModel.Key> list = teamListModel.getKeys();
            MatchProperty matchProperty = teamListModel.getList().get(position).getProperties();
            Class classt = matchProperty.getClass();

            int itemCount = holder.llContent.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View rs = holder.llContent.getChildAt(i);
                TextView tv_name = (TextView) rs.findViewById(R.id.tv_name);
                if ("win_rate".equals(list.get(i).getKey()) || "fb_rate".equals(list.get(i).getKey()) ||"fb_victim".equals(list.get(i).getKey())) {
                    // getField finds public fields only. A key with no matching public field
                    // throws NoSuchFieldException, which the catch below handles.
                    Field field = classt.getField(list.get(i).getKey());
                    // String concatenation turns a null field into the text "null", so the empty
                    // check only catches an empty string value.
                    String value = ""+ field.get(matchProperty);
                    // For the three rate keys an empty value leaves the cell blank, and any other
                    // value gets a "%" suffix.
                    if(TextUtils.isEmpty(value)){
                    	tv_name.setText("");
                    }else{
                    	tv_name.setText(value + "%");
                    }
                    
                }else{
                	Field field = classt.getField(list.get(i).getKey());
                	String value = ""+field.get(matchProperty);
                	if(TextUtils.isEmpty(value)){
                		// For the other keys an empty value is shown as "-".
                		value = "-";
                	}
                	tv_name.setText(value);
                }
                
            }
        } catch (Exception e){
           e.printStackTrace();
        }

    }
    
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llContent;
        public RecyclerViewHolder(View view) {
            super(view);
            llContent = (LinearLayout) view.findViewById(R.id.llContent);
        }
    }
}
