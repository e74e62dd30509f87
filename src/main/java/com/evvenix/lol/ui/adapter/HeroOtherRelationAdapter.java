/*
 * Lists hero relation groups, one row per OtherRelationListModel.OtherRelationListMasterModel,
 * each with a description and a nested grid of hero icons. The row's roles JSON is parsed with
 * fastjson. Each role is copied into a HeroModel.HeroMasterModel that carries only id and picture
 * URL, and that list backs a new HeroAreaGridAdapter on the row's grid. Tapping an icon opens
 * HeroTabHostActivityLol with the hero id and closes the current activity, so the Context passed
 * in must be an Activity.
 */
package com.evvenix.lol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.OtherRelationListModel;
import com.evvenix.lol.model.OtherRelationModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.hero.HeroTabHostActivityLol;
import com.pelrodex.view.gridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HeroOtherRelationAdapter extends BaseAdapter {

    private List<OtherRelationListModel.OtherRelationListMasterModel> mList;

    private Context mContext;
    /**
     * Holds the grid adapter made by the most recent getView call; each row's grid gets its own
     * adapter.
     */
    HeroAreaGridAdapter hAdapter;

    public HeroOtherRelationAdapter(List<OtherRelationListModel.OtherRelationListMasterModel> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OtherRelationListModel.OtherRelationListMasterModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        OtherRelationListModel.OtherRelationListMasterModel model = mList.get(position);
        ViewHolder holder = null;
        // Rows are reused through the holder stored in the tag, so only the first inflation looks
        // up the views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hero_other_relation_item, null, false);
            holder = new ViewHolder();
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.hero_grid = (NoScrollGridView) convertView.findViewById(R.id.hero_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null description shows the placeholder text instead of a blank line.
        if (TextUtils.isEmpty(model.getDesc())) {
            holder.desc.setText("暂无");
        } else {
            holder.desc.setText(model.getDesc());
        }

        // The theme text colour is reapplied each time the row is bound.
        onThemeChange(holder);
        try {
            // roles is a JSON string parsed by fastjson. A null result clears the grid.
            OtherRelationModel roleModel = JSON.parseObject(model.getRoles(), OtherRelationModel.class);
            if (roleModel != null) {
                final List<HeroModel.HeroMasterModel> heroList = new ArrayList<HeroModel.HeroMasterModel>();
                // Only id and pic_url are copied from each role; other HeroMasterModel fields keep
                // their defaults.
                for (int i = 0; i < roleModel.getData().size(); i++) {
                    OtherRelationModel.OtherRelationMasterModel role = roleModel.getData().get(i);
                    HeroModel.HeroMasterModel hero = new HeroModel.HeroMasterModel();
                    hero.setId(role.getId());
                    hero.setPic_url(role.getPic_url());
                    heroList.add(hero);
                }
                hAdapter = new HeroAreaGridAdapter(heroList, mContext);
                holder.hero_grid.setAdapter(hAdapter);
                // heroList is final and captured per row, so a click looks up the hero by its
                // index in that row's own list.
                holder.hero_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("roleid", heroList.get(i).getId());
                        // The id is passed under the key "roleid"; finish() then removes this
                        // activity from the back stack once the new one is started.
                        ActivityNavigator.next((Activity) mContext, HeroTabHostActivityLol.class, mBundle);
                        ((Activity) mContext).finish();
                    }
                });
            } else {
                holder.hero_grid.setAdapter(null);
                holder.hero_grid.setOnItemClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private void onThemeChange(ViewHolder holder) {
        ThemeUtil.setTextColor(R.attr.t_6, holder.desc);
    }

    static class ViewHolder {
        private TextView desc;
        private NoScrollGridView hero_grid;
    }
}
