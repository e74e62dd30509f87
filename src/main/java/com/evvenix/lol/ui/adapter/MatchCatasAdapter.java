/*
 * Backs a list or grid of named categories, showing each item's name and drawing one selected
 * position in a highlight colour. The day or night palette is picked per row from
 * ThemeUtil.isNight(). The selection is one index in mSelectPosition, which starts at 0.
 * setSelectPosition toggles that index back to 0 when the same index is passed again. The adapter
 * does not refresh itself after the selection changes, so the caller has to redraw for the new
 * colour to show.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.model.MatchCataListModel;

import java.util.List;

public class MatchCatasAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MatchCataListModel.MatchCataListItemModel> mList;
	private boolean luaver;
	/**
	 * Index of the highlighted row. 0 is both the initial value and the value a toggle falls back
	 * to.
	 */
	private int mSelectPosition = 0;
	
	public int getSelectPosition() {
		return mSelectPosition;
	}

	/**
	 * Toggle rule, traced: with the selection at 3, calling with 3 sets it to 0, and calling with
	 * 5 sets it to 5. Because the fallback is 0, row 0 can never be deselected.
	 */
	public void setSelectPosition(int mSelectPosition) {
		if(mSelectPosition == this.mSelectPosition){
			this.mSelectPosition = 0;
		}else{
			this.mSelectPosition = mSelectPosition;
		}
		
	}

	static class ViewHolder {
		TextView name;
	}

	public MatchCatasAdapter(Context context,List<MatchCataListModel.MatchCataListItemModel> list,boolean luaver) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list;
		this.luaver = luaver;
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
		// When the position is out of range or the item is null, the incoming convertView is
		// returned untouched. That is null if no view was being recycled.
		if(mList.size() > position){
			MatchCataListModel.MatchCataListItemModel model = mList.get(position);
			if(null != model){
				ViewHolder viewHolder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.match_catas_grid_cell_lua, null);
					viewHolder = new ViewHolder();
					viewHolder.name = (TextView) convertView.findViewById(R.id.name);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// Colour is set on every bind because a recycled row may still carry the colour of
				// a previously selected position.
				if (ThemeUtil.isNight()) {
					
					if(mSelectPosition == position){
						viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.t_7_night));
					}else{
						viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.t_1_night));
					}
					
				} else {
					if(mSelectPosition == position){
						viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.t_7));
					}else{
						viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.t_1));
					}
				}

				viewHolder.name.setText(model.getName());
			}
		}		
		return convertView;
	}

}
