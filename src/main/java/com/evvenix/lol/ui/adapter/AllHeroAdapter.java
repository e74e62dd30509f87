/*
 * Adapter that binds a list of hero models to grid cells showing an icon, name, money and point
 * values. On every bind it recolours the text and the press background for the night or day theme.
 * The constructor stores the list as given, so later changes to it show after
 * notifyDataSetChanged.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.controller.ThemeManager;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class AllHeroAdapter extends BaseAdapter {

    private final Context ctx;
    private final List<HeroModel.HeroMasterModel> herModels;

    public AllHeroAdapter(Context context, List<HeroModel.HeroMasterModel> datas) {
        this.ctx = context;
        this.herModels = datas;
    }

    @Override
    public int getCount() {
        return herModels.size();
    }

    @Override
    public HeroModel.HeroMasterModel getItem(int position) {
        return herModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with no parent, so the root layout params of the item layout are ignored.
        // Recycled cells skip inflation and are only rebound below.
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.all_hero_item, null);
        ImageView cell_img = (ImageView) ViewHolder.get(convertView, R.id.cell_img);
        TextView hero_name = (TextView) ViewHolder.get(convertView, R.id.hero_name);
        TextView cell_money = (TextView) ViewHolder.get(convertView, R.id.cell_money);
        TextView cell_point = (TextView) ViewHolder.get(convertView, R.id.cell_point);
        View press_view = ViewHolder.get(convertView, R.id.press_view);

        // The theme is checked on each bind, so recycled cells also pick up the current colours
        // after a theme switch.
        if (ThemeManager.isNight()) {
            hero_name.setTextColor(Color.parseColor("#646773"));
            cell_money.setTextColor(Color.parseColor("#3d414c"));
            cell_point.setTextColor(Color.parseColor("#3d414c"));
            press_view.setBackgroundResource(R.drawable.local_img_dark_grid_bg);
        } else {
            hero_name.setTextColor(Color.parseColor("#40424b"));
            cell_money.setTextColor(Color.parseColor("#989eab"));
            cell_point.setTextColor(Color.parseColor("#989eab"));
            press_view.setBackgroundResource(R.drawable.local_img_grid_bg);
        }

        HeroModel.HeroMasterModel herModel = getItem(position);

        // The icon is loaded from assets under GlobalDefine.HeroIconPath only when pic_url is
        // non-empty. Otherwise the ImageView is not touched on this bind.
        if (!TextUtils.isEmpty(herModel.getPic_url())) {
            String imgUrl = herModel.getPic_url();
            Utils.loadImageFromAsset(imgUrl, cell_img, GlobalDefine.HeroIconPath);
        }

        // Each field goes through returnNonemptyString, so a null money, for example, shows as a
        // blank cell.
        hero_name.setText(returnNonemptyString(herModel.getNickname()));
        cell_money.setText(returnNonemptyString(herModel.getMoney()));
        cell_point.setText(returnNonemptyString(herModel.getPoint()));
        return convertView;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: null gives "", and "12" gives "12".
     */
    private String returnNonemptyString(String old) {
        return TextUtils.isEmpty(old) ? "" : old;
    }

}
