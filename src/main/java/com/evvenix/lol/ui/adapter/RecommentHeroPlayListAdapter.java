/*
 * Supplies rows of recommended hero guides to a list. Each row reads a locally stored, encoded
 * detail file for its entry, decodes it and parses it into a HeroPlayDetailModel. It then fills
 * the title, skill, rune, genius, icon and late-equipment views from that model. Row views are
 * reused through a ViewHolder stored in the view tag. Each getView applies theme colours, then
 * clears the texts, the grid adapter and the click listeners before binding, so an early return
 * leaves those parts empty. Tapping a row's content opens the guide detail screen. The share view
 * is hidden but forwards clicks to an optional OnShareClickListener.
 */
package com.evvenix.lol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.model.HeroPlayDetailModel;
import com.pelrodex.lol.hero.entity.HeroPlayListModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.heroplay.HeroPlayDetailActivityLol;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.util.AnzoTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的英雄攻略列表
 *
 */
public class RecommentHeroPlayListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and read local files. It is also cast to Activity when a row is tapped,
     * so an Activity must be passed for that click to work.
     */
    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied; getCount and getItem read it directly.
     */
    private List<HeroPlayListModel.HeroPlayListMasterModel> mPlayList;
    /**
     * May stay null; share clicks then do nothing.
     */
    private OnShareClickListener mOnShareClickListener;

    public void setmOnShareClickListener(OnShareClickListener mOnShareClickListener) {
        this.mOnShareClickListener = mOnShareClickListener;
    }

    public RecommentHeroPlayListAdapter(Context mContext, List<HeroPlayListModel.HeroPlayListMasterModel> mPlayList) {
        this.mContext = mContext;
        this.mPlayList = mPlayList;
    }

    @Override
    public int getCount() {
        return mPlayList.size();
    }

    @Override
    public HeroPlayListModel.HeroPlayListMasterModel getItem(int position) {
        return mPlayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the guide's own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; reused rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hero_recomment_play_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.play_title);
            holder.play_skill_desc = (TextView) convertView.findViewById(R.id.play_skill_desc);

            holder.play_dw = (TextView) convertView.findViewById(R.id.play_dw);
            holder.play_fy = (TextView) convertView.findViewById(R.id.play_fy);
            holder.play_yj = (TextView) convertView.findViewById(R.id.play_yj);
            holder.play_jh = (TextView) convertView.findViewById(R.id.play_jh);

            holder.play_off = (TextView) convertView.findViewById(R.id.play_off);
            holder.play_def = (TextView) convertView.findViewById(R.id.play_def);
            holder.play_com = (TextView) convertView.findViewById(R.id.play_com);

            holder.play_equip_grid = (NoScrollGridView) convertView.findViewById(R.id.play_equip_grid);
            holder.content = (LinearLayout) convertView.findViewById(R.id.content);
            holder.play_share = (TextView) convertView.findViewById(R.id.play_share);
            holder.off_icon = (ImageView) convertView.findViewById(R.id.play_off_icon);
            holder.def_icon = (ImageView) convertView.findViewById(R.id.play_def_icon);
            holder.com_icon = (ImageView) convertView.findViewById(R.id.play_com_icon);
            // Hidden when the row is created, though a share listener is still attached on each
            // bind.
            holder.play_share.setVisibility(View.GONE);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Sets both a bold typeface and fake-bold paint, which makes the title bold even if
            // the font has no bold face.
            holder.title.getPaint().setFakeBoldText(true);


            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.card = (RelativeLayout) convertView.findViewById(R.id.card);
            holder.div1 = convertView.findViewById(R.id.div1);
            holder.div2 = convertView.findViewById(R.id.div2);
            holder.div3 = convertView.findViewById(R.id.div3);
            holder.div4 = convertView.findViewById(R.id.div4);
            holder.skill = (TextView) convertView.findViewById(R.id.skill);
            holder.chuzhuang = (TextView) convertView.findViewById(R.id.chuzhuang);
            holder.rune = (TextView) convertView.findViewById(R.id.rune);
            holder.talent = (TextView) convertView.findViewById(R.id.talent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Theme is applied on every bind, so a reused row takes the current day or night colours.
        setTheme(holder);
        // Must run before the early returns below, so a reused row that cannot be bound does not
        // keep the previous entry's text, grid or listeners.
        clearRow(holder);

        final HeroPlayListModel.HeroPlayListMasterModel master = mPlayList.get(position);

        // Rows without a master or an id skip binding and return the cleared view.
        if (master == null || TextUtils.isEmpty(master.getId())) return convertView;
        String detailJson = "";
        try {
            // The file path comes from the entry's season and id. Any exception while reading or
            // decoding leaves detailJson as "", and the next check returns the cleared row.
            String textFromLocal = LolDataHelper.getTextFromLocal(mContext,
                    Utils.recommentPlayDataDir(master.getSeason(), master.getId()));
            detailJson = AnzoTool.decodeString(mContext, textFromLocal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(detailJson)) return convertView;

        // A null parse result also returns the cleared row. From here on, an exception not caught
        // by an inner try ends binding through the outer catch.
        final HeroPlayDetailModel mHeroPlayDetailModel = LolClientApi.parseJsonObject(detailJson, HeroPlayDetailModel.class);
        if (mHeroPlayDetailModel == null) return convertView;
        try {
            holder.title.setText(Html.fromHtml(mHeroPlayDetailModel.getTitle()));

            if (mHeroPlayDetailModel.getSkillsPre() != null) {
                // skill_pre is looked up by id on each bind rather than kept in the holder. It is
                // shown or hidden for every row, so a reused row never keeps another row's state.
                convertView.findViewById(R.id.skill_pre).setVisibility(View.VISIBLE);
                holder.play_skill_desc.setText(Html.fromHtml(mHeroPlayDetailModel.getSkillsPre()));
                Log.d("test", mHeroPlayDetailModel.getSkillsPre());
            } else {
                convertView.findViewById(R.id.skill_pre).setVisibility(View.GONE);
            }
            try {

                // If getRunesPre() returns null, the first call throws. All four rune fields then
                // keep the empty text set by clearRow.
                holder.play_dw.setText(mHeroPlayDetailModel.getRunesPre().getDw());
                holder.play_fy.setText(mHeroPlayDetailModel.getRunesPre().getFy());
                holder.play_yj.setText(mHeroPlayDetailModel.getRunesPre().getYj());
                holder.play_jh.setText(mHeroPlayDetailModel.getRunesPre().getJh());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Genius has its own try, so a missing genius block does not stop the rest of the row.
            try {
                holder.play_off.setText(mHeroPlayDetailModel.getGeniusPre().getOffensive());
                holder.play_def.setText(mHeroPlayDetailModel.getGeniusPre().getDefensive());
                holder.play_com.setText(mHeroPlayDetailModel.getGeniusPre().getCommon());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The season string is read as an integer. For example, "5" selects the older
                // icons, while "6" or "7" selects the s6 icons. A null or non-numeric season
                // throws NumberFormatException, and no icon is set in that bind.
                if (Integer.valueOf(mHeroPlayDetailModel.getSeason()) < 6) {
                    holder.off_icon.setImageResource(R.drawable.off);
                    holder.def_icon.setImageResource(R.drawable.def);
                    holder.com_icon.setImageResource(R.drawable.com);
                } else {
                    holder.off_icon.setImageResource(R.drawable.s6_off);
                    holder.def_icon.setImageResource(R.drawable.s6_def);
                    holder.com_icon.setImageResource(R.drawable.s6_com);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            ArrayList<HeroPlayDetailModel.equipsModel> lateEquips = mHeroPlayDetailModel.getLateEquips();
            // With no late equipment, the grid stays empty.
            if (lateEquips != null && lateEquips.size() > 0) {
                // A new grid adapter is built on every bind from the late-equipment list.
                HeroPlayEquipGridAdapter adapter = new HeroPlayEquipGridAdapter(mContext, lateEquips);
                holder.play_equip_grid.setAdapter(adapter);
            }

            // The listener captures this row's master and parsed model. clearRow removes it on the
            // next bind, so a reused row never opens the previous guide.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle data = new Bundle();
                    data.putString("id", master.getId());
                    data.putString("roleid", master.getRole_id());
                    data.putString("title", mHeroPlayDetailModel.getTitle());
                    // The hero name comes from HeroParse's map, keyed by the entry's role id.
                    data.putString("heroName", HeroParse.getAllHeroNameMaps().get(master.getRole_id()));
                    data.putString("season", master.getSeason());
                    // The cast requires mContext to be an Activity.
                    ActivityNavigator.next((Activity) mContext, HeroPlayDetailActivityLol.class, data);
                }
            });

            // Title, id and row view are captured at bind time for the listener. The listener gets
            // the row view as it was bound here.
            final String shareTitle = mHeroPlayDetailModel.getTitle();
            final String shareId = mHeroPlayDetailModel.getId();
            final View rowView = convertView;
            holder.play_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnShareClickListener != null) {
                        mOnShareClickListener.OnShareClick(rowView, shareTitle, shareId);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Besides the bound fields, root, card, the div views, skill, chuzhuang, rune and talent are
     * used only by setTheme.
     */
    private class ViewHolder {
        TextView title;
        TextView play_skill_desc;
        TextView play_dw;
        TextView play_fy;
        TextView play_yj;
        TextView play_jh;
        TextView play_off;
        TextView play_def;
        TextView play_com;
        NoScrollGridView play_equip_grid;
        LinearLayout content;
        TextView play_share;
        ImageView off_icon;
        ImageView def_icon;
        ImageView com_icon;


        LinearLayout root;
        RelativeLayout card;
        View div1;
        View div2;
        View div3;
        View div4;
        TextView skill;
        TextView chuzhuang;

        TextView rune;
        TextView talent;
    }

    /**
     * Resets the texts, the equipment grid and both listeners. Icon images and skill_pre
     * visibility are not reset here; they are set again during binding.
     */
    private void clearRow(ViewHolder holder) {
        holder.title.setText("");
        holder.play_skill_desc.setText("");
        holder.play_dw.setText("");
        holder.play_fy.setText("");
        holder.play_yj.setText("");
        holder.play_jh.setText("");
        holder.play_off.setText("");
        holder.play_def.setText("");
        holder.play_com.setText("");
        holder.play_equip_grid.setAdapter(null);
        holder.content.setOnClickListener(null);
        holder.play_share.setOnClickListener(null);
    }

    /**
     * Colours come from theme attributes through ThemeUtil. Only the card background picks a
     * drawable from isNight(), a separate one for night mode.
     */
    private void setTheme(ViewHolder viewHolder) {
        ThemeUtil.setTextColor(R.attr.t_3, viewHolder.title);

        ThemeUtil.setBackGroundColor(R.attr.b_3, viewHolder.root);
        if (ThemeUtil.isNight()) {
            viewHolder.card.setBackgroundResource(R.drawable.bg_b2_stroke_l2_night);
        } else {
            viewHolder.card.setBackgroundResource(R.drawable.bg_b2_stroke_l2_corner_4px);
        }
        ThemeUtil.setBackGroundColor(R.attr.l_1, viewHolder.div1);
        ThemeUtil.setBackGroundColor(R.attr.l_3, viewHolder.div2);
        ThemeUtil.setBackGroundColor(R.attr.l_3, viewHolder.div3);
        ThemeUtil.setBackGroundColor(R.attr.l_3, viewHolder.div4);

        ThemeUtil.setTextColor(R.attr.t_1, viewHolder.skill);
        ThemeUtil.setTextColor(R.attr.t_6, viewHolder.play_skill_desc);

        ThemeUtil.setTextColor(R.attr.t_1, viewHolder.chuzhuang);
        ThemeUtil.setTextColor(R.attr.t_6, viewHolder.rune);
        ThemeUtil.setTextColor(R.attr.t_1, viewHolder.play_yj);
        ThemeUtil.setTextColor(R.attr.t_1, viewHolder.play_fy);
        ThemeUtil.setTextColor(R.attr.t_1, viewHolder.play_dw);
        ThemeUtil.setTextColor(R.attr.t_1, viewHolder.play_jh);

        ThemeUtil.setTextColor(R.attr.t_6, viewHolder.talent);
        ThemeUtil.setTextColor(R.attr.t_6, viewHolder.play_off);
        ThemeUtil.setTextColor(R.attr.t_6, viewHolder.play_def);
        ThemeUtil.setTextColor(R.attr.t_6, viewHolder.play_com);
    }

    /**
     * Gets the row view plus the guide's title and id from the parsed detail model.
     */
    public interface OnShareClickListener {
        void OnShareClick(View view, String shareTitle, String shareId);
    }
}
