/*
 * Backs a drop-down list of filter names taken from a String array, drawing the selected name with
 * t_7 and every other name with t_1. The selection is held as a name, not an index. It starts as
 * the array's first element, and setSelectName replaces it without redrawing the list.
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

public class PopupFilterAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private String[] mFilterTypes;
	private String mSelName;
	static class ViewHolder {
		TextView nameBtn;
	}

	public PopupFilterAdapter(Context context,String[] typesArrays) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mFilterTypes = typesArrays;
		// Reads element 0, so the array must be non-null and non-empty. If element 0 is null,
		// mSelName stays null and no row is highlighted.
		if(null != mFilterTypes[0]){
			mSelName = mFilterTypes[0];
		}
	}
	
	public void setSelectName(String name){
		mSelName = name;
	}

	@Override
	public int getCount() {
		return mFilterTypes.length;
	}

	@Override
	public Object getItem(int position) {
		if (position >= getCount()) {
			return null;
		}
		return mFilterTypes.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.global_droplist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameBtn = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ThemeUtil.setBackGroundColor(R.attr.b_5, viewHolder.nameBtn);
		// The match is by string equality, so duplicate names are all highlighted. For
		// ["All","Hero","All"] with "All" selected, rows 0 and 2 both use t_7.
		if(null == mSelName || !mSelName.equals(mFilterTypes[position])){
			viewHolder.nameBtn.setText(mFilterTypes[position]);
			ThemeUtil.setTextColor(R.attr.t_1,viewHolder.nameBtn);
		}else{
			viewHolder.nameBtn.setText(mFilterTypes[position]);
			ThemeUtil.setTextColor(R.attr.t_7,viewHolder.nameBtn);
		}
		return convertView;
	}
}
