/*
 * Shows each hero or equipment ranking entry as a grid cell, with its rate as a percentage and an
 * icon loaded from app assets. mType chooses the lookup: "equip" resolves the entry id through
 * LOLParse's equipment map, and any other value goes through HeroParse's hero map. The matched
 * model's pic_url is then loaded from the asset folder that GlobalDefine names for that kind.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.HeroRankDataModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class HeroDataGridAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<HeroRankDataModel.HeroItemDataModel> heroItemDataModels;
	private String mType;

	/**
	 * 构造函数
	 */
	public HeroDataGridAdapter(Context context,List<HeroRankDataModel.HeroItemDataModel> list, String mType) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
        this.heroItemDataModels = list;
        this.mType=mType;
	}

	@Override
	public int getCount() {
		return heroItemDataModels.size();
	}

	@Override
	public Object getItem(int position) {
		return (heroItemDataModels != null && heroItemDataModels.size() > position) ? heroItemDataModels.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hero_against_data_item, null);
		}
		TextView hero_rate = (TextView)ViewHolder.get(convertView, R.id.rate);
        // Appends "%" to the rate as returned, e.g. a rate of 52.3 shows as 52.3%.
        hero_rate.setText(heroItemDataModels.get(position).getRate()+"%");
		ImageView img = (ImageView)ViewHolder.get(convertView, R.id.img);
		if (heroItemDataModels != null && heroItemDataModels.size() > position && heroItemDataModels.get(position) != null) {
		    // A null mType or a failed cast throws inside the try and is only printed. When no
		    // model matches the id, the image view is left unchanged, so a recycled cell can keep
		    // an earlier icon.
		    try {
		        if(mType.equals("equip")){
		            EquipmentModel.EquipmentMasterModel m =(EquipmentModel.EquipmentMasterModel)LOLParse.getEquipmap().get(heroItemDataModels.get(position).getId());
		            if(m!=null){
		            	Utils.loadImageFromAsset(m.getPic_url(), img, GlobalDefine.EquipPath); 
		            }
		        }
		        else{
		            HeroModel.HeroMasterModel m = (HeroModel.HeroMasterModel)HeroParse.getAllHeroItemMaps().get(heroItemDataModels.get(position).getId());
		            if(m!=null){
		            	Utils.loadImageFromAsset(m.getPic_url(), img, GlobalDefine.HeroIconPath); 
		            }
		        }
		    } catch (Exception e) {
                e.printStackTrace();
            }
		}
		return convertView;
	}
}
