/*
 * Binds hero statistic charts into a RecyclerView, one card per Entity. Each Entity carries a
 * data-type key. Two lookup maps, filled once in the constructor, turn that key into a card title
 * and a help text. The title is joined with the nickname, the average-win string is shown as
 * given, and the nested point lists plus the y-axis prefix and suffix go to a DotAxisView. Tapping
 * the info icon opens a one-button dialog on the current activity that shows the help text for
 * that key.
 */
package com.evvenix.lol.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.evvenix.lol.R;
import com.pelrodex.lol.hero.view.DotAxisView;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroDataMoreChartAdapter extends RecyclerView.Adapter {

    private List<Entity> mEntities;
    private final FragmentManager mFragmentManager;

    /**
     * Maps each of the four data-type keys to the card title; any other key yields an empty title
     * through getDataType.
     */
    private Map<String, String> mDataType = new HashMap<>();

    /**
     * Maps the same four keys to the explanation shown in the info dialog; getToast falls back to
     * an empty message for any other key.
     */
    private Map<String, String> mToast = new HashMap<>();

    public HeroDataMoreChartAdapter(FragmentManager fm, List<Entity> entities) {
        this.mEntities = entities;
        this.mFragmentManager = fm;

        mDataType.put("patch_win", "版本胜率分布");
        mDataType.put("patch_play", "版本出场率分布");
        mDataType.put("game_length_win", "游戏时长胜率分布");
        mDataType.put("game_play_win", "游戏局数胜率分布");

        mToast.put("patch_win", "版本胜率分布主要展示在LOL的近期版本中，英雄在每个版本的胜率情况分布。");
        mToast.put("patch_play", "版本出场率分布主要展示在LOL的近期版本中，英雄在每个版本的出场率情况分布。");
        mToast.put("game_length_win", "游戏时长胜率分布主要展示在LOL比赛过程中，随着游戏时间的增加英雄胜率的变化情况。");
        mToast.put("game_play_win", "随着玩家同一英雄游戏局数的增加英雄胜率的变化。");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_hero_data_chart, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Entity entity = mEntities.get(position);

        // Title is the nickname, a separator, then the mapped label: nickname "X" with key
        // "patch_win" gives "X - " followed by that label, while an empty nickname drops the
        // separator and leaves only the label.
        String dataType = entity.getNickname() + (TextUtils.isEmpty(entity.getNickname()) ? "" : " - ")
                + getDataType(entity.getDataType());

        viewHolder.dataType.setText(dataType);
        viewHolder.nickname.setText(entity.getNickname());
        viewHolder.avgWin.setText(entity.getAvgWin());
        // A new listener is set on every bind, so a recycled holder's icon opens the help for the
        // entity bound now; entity is final so the anonymous class can capture it.
        viewHolder.moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AnzoUiDialog3Fragment dialog = AnzoUiDialogManager.initDialog3();
                dialog.setContentMessage(getToast(entity.getDataType()));
                dialog.setButtonMessage("确定");
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The current activity is cast to FragmentActivity, so the dialog can only be
                // shown while that activity is a FragmentActivity; otherwise the cast throws.
                dialog.showStyleDialog((FragmentActivity) BaseActivity.getCurrentActivity());
            }
        });
        // The y-axis affixes and the nested point lists are handed from the entity to the chart
        // with no conversion.
        viewHolder.axisView.setYFix(entity.getPrefix(), entity.getSuffix());
        viewHolder.axisView.setData(entity.getAxisData());
    }

    /**
     * Returns the help text for a key, or an empty string when the key is unknown; a null key
     * simply misses, since HashMap accepts null lookups.
     */
    private String getToast(String dataType) {
        if (mToast.containsKey(dataType)) {
            return mToast.get(dataType);
        }
        return "";
    }

    private String getDataType(String dataType) {
        if (mDataType.containsKey(dataType)) {
            return mDataType.get(dataType);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    /**
     * Plain holder for one chart card; the no-argument constructor with setters and the
     * six-argument constructor fill the same fields.
     */
    public static class Entity {
        private String dataType;
        private String nickname;
        private String avgWin;
        private List<List<DotAxisView.DataPoint>> axisData;
        private String prefix;
        private String suffix;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public Entity() {
        }

        /**
         * Arguments are stored as given, in the order dataType, nickname, avgWin, prefix, suffix,
         * axisData, with no null checks.
         */
        public Entity(String dataType, String nikname, String avgWin, String prefix, String suffix, List<List<DotAxisView.DataPoint>> axisData) {
            this.dataType = dataType;
            this.nickname = nikname;
            this.avgWin = avgWin;
            this.prefix = prefix;
            this.suffix = suffix;
            this.axisData = axisData;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvgWin() {
            return avgWin;
        }

        public void setAvgWin(String avgWin) {
            this.avgWin = avgWin;
        }

        public List<List<DotAxisView.DataPoint>> getAxisData() {
            return axisData;
        }

        public void setAxisData(List<List<DotAxisView.DataPoint>> axisData) {
            this.axisData = axisData;
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dataType;

        private ImageView moreInfo;

        private TextView nickname;

        private TextView avgWin;

        private DotAxisView axisView;

        public ViewHolder(View itemView) {
            super(itemView);
            dataType = (TextView) itemView.findViewById(R.id.data_type);
            moreInfo = (ImageView) itemView.findViewById(R.id.more_info);
            nickname = (TextView) itemView.findViewById(R.id.hero_nickname);
            avgWin = (TextView) itemView.findViewById(R.id.hero_avg_win);
            axisView = (DotAxisView) itemView.findViewById(R.id.hero_chart);
            // Gives the chart an empty series list as soon as the holder is built, before any
            // entity is bound.
            axisView.setData(new ArrayList<List<DotAxisView.DataPoint>>());
        }
    }

}
