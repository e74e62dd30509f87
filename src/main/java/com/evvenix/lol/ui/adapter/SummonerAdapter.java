/*
 * Shows summoner search results as list rows and opens that summoner's match-record page when a
 * row is tapped. The adapter keeps its own copy of the results, which setmList replaces as a whole
 * and getView reads by position. Rows are recycled through a ViewHolder tag. A tap hides the
 * keyboard and disables the row; 200 ms later it builds an AttentionInfo from the row's
 * SearchUser, starts the detail activity and re-enables the row.
 */
package com.evvenix.lol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.ui.matchrecord.lua.UserPlayRecordDetailLuaActivity;
import com.evvenix.lol.ui.matchrecord.lua.model.AttentionInfo;
import com.evvenix.lol.ui.matchrecord.lua.model.SearchUserModel;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SummonerAdapter extends LolBaseAdapter<BaseModel> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list. setmList copies entries into it, so later changes to the
     * caller's list do not show until setmList is called again.
     */
    private ArrayList<SearchUserModel.SearchUser> mList = new ArrayList();
    private String mType = "";

    public SummonerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Clearing before adding makes the list hold exactly the new results, and an empty argument
     * empties the view. notifyDataSetChanged then makes the attached list view redraw.
     */
    public void setmList(ArrayList<SearchUserModel.SearchUser> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it skip
     * notifyDataSetChanged.
     */
    public ArrayList<SearchUserModel.SearchUser> getData() {
        return this.mList;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not follow a summoner when setmList reorders
        // the results.
        return position;
    }

    /**
     * Holds a row's child views, looked up once at inflation, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView summoner_area;
        ImageView summoner_icon;
        TextView summoner_level;
        TextView summoner_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_summoner_layout, null);
            holder = new ViewHolder();
            holder.summoner_icon = (ImageView) convertView.findViewById(R.id.summoner_icon);
            holder.summoner_level = (TextView) convertView.findViewById(R.id.summoner_level);
            holder.summoner_name = (TextView) convertView.findViewById(R.id.summoner_name);
            holder.summoner_area = (TextView) convertView.findViewById(R.id.summoner_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is final so the click listener below captures it. The listener is replaced on
        // every bind, so a recycled row never opens a previous summoner.
        final SearchUserModel.SearchUser m = this.mList.get(position);
        Glide.with(this.mContext).load(m.icon_url).into(holder.summoner_icon);
        holder.summoner_level.setText(m.getLevel());
        holder.summoner_name.setText(m.getName());
        String areaStr = LOLParse.getAreaById(m.getArea());
        // The area line is the area name looked up from the id, then a space, then the server
        // label derived from that same name.
        holder.summoner_area.setText(areaStr + " " + LOLParse.getServerSn(areaStr));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                KeyboardUtil.hideSoftInput(v);
                // Open the detail page after a short delay; the item stays unclickable until then
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        AttentionInfo attentionInfo = new AttentionInfo();
                        // id and utime both take the click time in milliseconds. The remaining
                        // fields copy the search result field by field.
                        attentionInfo.id = System.currentTimeMillis();
                        attentionInfo.queue = m.getQueue();
                        attentionInfo.area = m.getArea();
                        attentionInfo.win_point = m.getWin_point();
                        attentionInfo.level = m.getLevel();
                        attentionInfo.tier = m.getTier();
                        attentionInfo.identity = m.getIdentity();
                        attentionInfo.icon = m.getIcon();
                        attentionInfo.name = m.getName();
                        attentionInfo.icon_url = m.icon_url;
                        attentionInfo.uid = m.getUid();
                        attentionInfo.utime = System.currentTimeMillis();
                        // This cast needs mContext to be an Activity, so the adapter must be built
                        // with an Activity context and not the application context.
                        UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity((Activity) SummonerAdapter.this.mContext, false, attentionInfo);
                        v.setClickable(true);
                    }
                }.sendEmptyMessageDelayed(10001, 200L);
                // This runs right after the message is scheduled and before it arrives, so further
                // taps within the 200 ms do nothing.
                v.setClickable(false);
            }
        });
        return convertView;
    }
}
