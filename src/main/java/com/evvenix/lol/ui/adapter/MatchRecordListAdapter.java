/*
 * Shows a battle list, one row per entry, with a hero icon, a win or loss flag, an MVP badge, the
 * game type name and a formatted date. Rows come from the model's getData().getBattle_list(), and
 * getCount reports 0 only when the model itself is null. The type string picks between two row
 * layouts when a row is first inflated. The hero icon goes through a chain: champion id to a hero
 * key through MatchRecondConstant.heroIdsMaps, then to HeroParse detail, then to a picture loaded
 * from assets. Any gap in that chain shows photo_default.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataDataModel;
import com.evvenix.lol.ui.matchrecord.lua.model.MatchDataListModel;

public class MatchRecordListAdapter extends LolBaseAdapter {

    /**
     * Whenever this is non-null, getCount and getView call getData().getBattle_list() with no null
     * checks, so both must be present.
     */
    private MatchDataListModel mMatchDataListModel;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction and compared with MATCH_RECODER to choose the row layout.
     */
    private String type;

    /**
     * Returns the model passed to the constructor, despite the method's name.
     */
    public MatchDataListModel getNewsListModel() {
        return mMatchDataListModel;
    }

    public MatchRecordListAdapter(Context context, MatchDataListModel model, String type) {
        super();

        mContext = context;
        // With a null context, mInflater stays null. getView needs it whenever no recycled view is
        // supplied.
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }

        mMatchDataListModel = model;
        this.type = type;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null. When the model is null, getCount is 0, so every
        // position returns null.
        if (position >= getCount()) {
            return null;
        }

        MatchDataDataModel dataDataModel = mMatchDataListModel.getData();
        Object matchData = dataDataModel.getBattle_list().get(position);

        return matchData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView heroPhotoView;
        TextView match_type_name;
        ImageView match_state;
        ImageView match_mvp;
        TextView match_time;
        View div;
        View rootView;
        View bottomLine;
    }

    /**
     * Selects the alternate row layout when it equals the adapter's type.
     */
    public static final String MATCH_RECODER = "myrecoder";

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (convertView == null) {
            View view;
            // The layout is chosen only at inflation. Since type never changes, every recycled row
            // already has the right layout.
            if (MATCH_RECODER.equals(type)) {
                view = mInflater.inflate(R.layout.item_match_list_lua_myrecoder, null);
            } else {
                view = mInflater.inflate(R.layout.item_match_list_lua, null);
            }

            viewHolder = new ViewHolder();
            viewHolder.heroPhotoView = (ImageView) view.findViewById(R.id.hero_photo);
            viewHolder.match_type_name = (TextView) view.findViewById(R.id.match_type_name);
            viewHolder.match_state = (ImageView) view.findViewById(R.id.match_state);
            viewHolder.match_mvp = (ImageView) view.findViewById(R.id.match_mvp);
            viewHolder.match_time = (TextView) view.findViewById(R.id.match_time);
            viewHolder.div = view.findViewById(R.id.div);
            viewHolder.bottomLine = view.findViewById(R.id.bottom_line);
            viewHolder.rootView = view;
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Colours are re-applied on every bind, so recycled rows follow the current theme.
        onThemeChange(viewHolder);

        MatchDataDataModel dataDataModel = mMatchDataListModel.getData();
        MatchDataDataModel.MatchData matchData = dataDataModel.getBattle_list().get(position);
        String championId = matchData.getChampion_id();
        if (!TextUtils.isEmpty(championId)) {
            // A champion id with no mapped hero, or with no hero detail, falls through to
            // photo_default below.
            String heroKey = (String) MatchRecondConstant.heroIdsMaps.get(championId);
            HeroDetailModel.HeroDetailMasterModel heroDetail = HeroParse.getHeroDetail(heroKey);
            if (heroDetail != null) {
                String icon_Path_Url = heroDetail.getPic_url();
                Utils.loadImageFromAsset(icon_Path_Url, viewHolder.heroPhotoView, GlobalDefine.HeroIconPath);
            } else {
                viewHolder.heroPhotoView.setImageResource(R.drawable.photo_default);
            }

        } else {
            viewHolder.heroPhotoView.setImageResource(R.drawable.photo_default);
        }
        // Only the exact string "1" counts as a win. Null or any other value shows the loss flag,
        // and calling equals on the literal avoids a null dereference.
        if ("1".equals(matchData.getWin())) {
            // 胜利旗帜
            viewHolder.match_state.setBackgroundResource(R.drawable.bg_match_win_flag);
        } else {
            // 失败旗帜
            viewHolder.match_state.setBackgroundResource(R.drawable.bg_match_fail_flag);
        }

        // GONE removes the badge's space in the layout rather than leaving a gap. It is set on
        // every bind so recycled rows don't keep a stale badge.
        if ("1".equals(matchData.getFlag())) {
            // mvpiv显示
            viewHolder.match_mvp.setVisibility(View.VISIBLE);
        } else {
            // mvpiv隐藏
            viewHolder.match_mvp.setVisibility(View.GONE);
        }
        // The numeric game type is turned into a display name by MatchRecondConstant.
        viewHolder.match_type_name.setText(MatchRecondConstant.getMatchTypeById(matchData.getGame_type()));
        // 将时间转换
        String matchTimeStr = matchData.getBattle_time();
        viewHolder.match_time.setText(DateUtil.formatDateToMMDD(matchTimeStr));

        return convertView;
    }

    /**
     * Each attribute is resolved by ThemeUtil against the active theme and applied to the matching
     * part of the row.
     */
    private void onThemeChange(ViewHolder viewHolder) {
        ThemeUtil.setBackGroundColor(R.attr.b_1, viewHolder.heroPhotoView);
        ThemeUtil.setTextColor(R.attr.t_6, viewHolder.match_type_name);
        ThemeUtil.setTextColor(R.attr.t_2, viewHolder.match_time);
        ThemeUtil.setBackGroundColor(R.attr.l_1, viewHolder.div);
        ThemeUtil.setBackGroundColor(R.attr.bg_list_item, viewHolder.rootView);
        ThemeUtil.setBackGroundColor(R.attr.l_3, viewHolder.bottomLine);
    }

    @Override
    public int getCount() {
        // A non-null model with null data or a null battle list would throw here. The adapter
        // relies on the model always carrying both.
        if (mMatchDataListModel != null) {
            return mMatchDataListModel.getData().getBattle_list().size();
        }
        return 0;
    }
}
