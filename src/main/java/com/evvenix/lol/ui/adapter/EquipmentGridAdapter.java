/*
 * Grid adapter that shows one cell per equipment entry, with its name and an image loaded from the
 * equipment asset path. getView inflates global_equip_grid_cell_large only when no recycled view
 * is given, caches the two child views in a ViewHolder tag, and rebinds both on every call.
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
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class EquipmentGridAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<EquipmentModel.EquipmentMasterModel> mList;
	
	public EquipmentGridAdapter(Context c, List<EquipmentModel.EquipmentMasterModel> list) {
		mList = list;
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;

		// Out-of-range positions and null entries return the given convertView unbound.
		if (mList.size() > position) {

			EquipmentModel.EquipmentMasterModel equ = mList.get(position);
			if (equ != null) {
				if (view == null) {
					view = mInflater.inflate(R.layout.global_equip_grid_cell_large, null);
					holder = new ViewHolder();

					holder.cellImg = (ImageView) view.findViewById(R.id.cell_img);
					holder.cellName = (TextView) view.findViewById(R.id.cell_name);

					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}

				// Unlike the discount adapters, the name is set without a null check and no theme
				// colours are applied.
				holder.cellName.setText(equ.getName());
				Utils.loadImageFromAsset(equ.getPic_url(), holder.cellImg, GlobalDefine.EquipPath);

			}
		}

		return view;
	}
	
	/**
	 * This is a non-static inner class, so each holder keeps a reference to the adapter.
	 */
	class ViewHolder {
		ImageView cellImg;
		TextView cellName;
	}

}
