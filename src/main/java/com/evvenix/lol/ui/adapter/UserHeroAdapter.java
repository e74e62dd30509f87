/*
 * Lists a player's heroes, each row with its image, name and nickname, games played, win rate,
 * proficiency and star rating. The caller supplies the list through setMyHeroData and must refresh
 * the view itself. On every bind, getView first re-applies theme colors and the day or night
 * arrow, so recycled rows follow the current theme, and then fills in the data. Counts arrive as
 * strings and are parsed in getView; a parse or division failure falls back to 0.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.pelrodex.base.util.ThemeUtils;
import com.evvenix.lol.model.MyHeroDetailModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class UserHeroAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyHeroDetailModel> mList;

    public UserHeroAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Keeps the caller's list as it is and does not call notifyDataSetChanged, so the caller must
     * trigger a redraw after setting it. A null list shows no rows.
     */
    public void setMyHeroData(List<MyHeroDetailModel> data) {
        this.mList = data;
    }

    @Override
    public int getCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList == null ? this.mList.get(position) : this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class AdapterViewContainer {
        ImageView arrow;
        View divider;
        ImageView hero_img;
        TextView hero_name;
        TextView hero_skilled;
        RatingBar hero_star;
        TextView hero_times;
        TextView hero_win;
        RelativeLayout relativeLayout;
        TextView text1;
        TextView text2;
        TextView text3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewContainer viewContainer;
        float star_num;
        // winCount starts at 0 on every call, so a failed win-rate calculation shows 0% rather
        // than a value left from another row.
        int winCount = 0;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.user_hero_item, null);
            viewContainer = new AdapterViewContainer();
            viewContainer.hero_img = (ImageView) convertView.findViewById(R.id.hero_img);
            viewContainer.hero_name = (TextView) convertView.findViewById(R.id.hero_name);
            viewContainer.divider = convertView.findViewById(R.id.divider);
            viewContainer.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            viewContainer.hero_times = (TextView) convertView.findViewById(R.id.hero_use_times);
            viewContainer.hero_skilled = (TextView) convertView.findViewById(R.id.hero_use_skilled);
            viewContainer.hero_win = (TextView) convertView.findViewById(R.id.hero_win_rate);
            viewContainer.hero_star = (RatingBar) convertView.findViewById(R.id.hero_use_star);
            viewContainer.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout1);
            viewContainer.text1 = (TextView) convertView.findViewById(R.id.text1);
            viewContainer.text2 = (TextView) convertView.findViewById(R.id.text2);
            viewContainer.text3 = (TextView) convertView.findViewById(R.id.text3);
            convertView.setTag(viewContainer);
        } else {
            viewContainer = (AdapterViewContainer) convertView.getTag();
        }
        // Theme colors are applied on every bind, not only at inflation, because a recycled row
        // may have been colored under the other theme.
        onThemeChange(viewContainer);
        if (ThemeUtils.isNightMode()) {
            viewContainer.arrow.setImageResource(R.drawable.night_arrow_right);
        } else {
            viewContainer.arrow.setImageResource(R.drawable.arrow_bg_light);
        }
        MyHeroDetailModel mMyHeroDetailModel = this.mList.get(position);
        if (mMyHeroDetailModel != null) {
            // The image is cleared first so that a recycled row with an empty pic_url shows no
            // image instead of the previous hero's.
            viewContainer.hero_img.setImageBitmap(null);
            if (!TextUtils.isEmpty(mMyHeroDetailModel.getPic_url())) {
                Utils.loadImageFromAsset(mMyHeroDetailModel.getPic_url(), viewContainer.hero_img, GlobalDefine.HeroIconPath);
            }
            viewContainer.hero_name.setText(mMyHeroDetailModel.getHero_name() + "-" + mMyHeroDetailModel.getHero_nickname());
            // The my_hero_times string is a format pattern, and use_num is passed into it
            // unchanged as a string.
            viewContainer.hero_times.setText(String.format(this.mContext.getResources().getString(R.string.my_hero_times),
                    mMyHeroDetailModel.getUse_num()));
            try {
                // Win rate in whole percent, truncated by integer division: 7 wins in 10 games
                // give 70, and 2 wins in 3 give 66. A use_num of 0 throws ArithmeticException and
                // a non-numeric value throws NumberFormatException. Both are caught and leave
                // winCount at 0.
                winCount = (Integer.valueOf(mMyHeroDetailModel.getWin_num()).intValue() * 100) / Integer.valueOf(mMyHeroDetailModel.getUse_num()).intValue();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            viewContainer.hero_win.setText(winCount + "%");
            viewContainer.hero_skilled.setText(mMyHeroDetailModel.getUsed_exp_value());
            try {
                // The star count is parsed as a float, so a half value such as "3.5" passes
                // through. A null or non-numeric value falls back to 0 stars.
                star_num = Float.valueOf(mMyHeroDetailModel.getStar_num());
            } catch (Exception e3) {
                star_num = 0.0f;
                e3.printStackTrace();
            }
            viewContainer.hero_star.setRating(star_num);
        }
        return convertView;
    }

    /**
     * Maps each row view to a theme attribute through ThemeUtil, so the colors come from the
     * current theme rather than fixed values.
     */
    private void onThemeChange(AdapterViewContainer viewContainer) {
        ThemeUtil.setBackGroundColor(R.attr.b_2, viewContainer.relativeLayout);
        ThemeUtil.setBackGroundColor(R.attr.l_3, viewContainer.divider);
        ThemeUtil.setTextColor(R.attr.t_2, viewContainer.text1);
        ThemeUtil.setTextColor(R.attr.t_2, viewContainer.text2);
        ThemeUtil.setTextColor(R.attr.t_2, viewContainer.text3);
        ThemeUtil.setTextColor(R.attr.t_5, viewContainer.hero_times);
        ThemeUtil.setTextColor(R.attr.t_5, viewContainer.hero_win);
        ThemeUtil.setTextColor(R.attr.t_7, viewContainer.hero_skilled);
        ThemeUtil.setTextColor(R.attr.t_3, viewContainer.hero_name);
    }
}
