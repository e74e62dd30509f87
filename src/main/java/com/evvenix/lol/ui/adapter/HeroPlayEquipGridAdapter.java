/*
 * Binds a list of equipment entries to grid cells, each showing one image loaded from the
 * equipment asset path. getView inflates a fresh cell on every call and ignores convertView, so no
 * view state carries over between positions.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class HeroPlayEquipGridAdapter extends LolBaseAdapter<BaseModel> {
	
	/**
	 * Held by reference as passed in; getCount and getItem read it directly, so a null list fails
	 * on the first count.
	 */
	private List<HeroPlayDetailModel.equipsModel> mlists;

	/**
	 * The context argument is not kept; inflation in getView uses the parent's context instead.
	 */
	public HeroPlayEquipGridAdapter(Context context,List<HeroPlayDetailModel.equipsModel> mlists) {
		this.mlists = mlists;
	}

	@Override
	public int getCount() {
		return mlists.size();
	}

	@Override
	public HeroPlayDetailModel.equipsModel getItem(int position) {
		return mlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.hero_play_equip_item, parent, false);

		HeroPlayDetailModel.equipsModel model = mlists.get(position);
        ImageView icon = (ImageView) root.findViewById(R.id.cell_img);        
        try{
            // The image loads only for entries with a non-null id. Any exception from the load is
            // caught and only logged, and the cell keeps its image as inflated.
            if(model.getId() != null){
                Utils.loadImageFromAsset(model.getPic_url(),icon, GlobalDefine.EquipPath);
            }
        }catch(Exception e){
            Log.d("数据错误", "有空字符串");
        }

		return root;
	}

}
