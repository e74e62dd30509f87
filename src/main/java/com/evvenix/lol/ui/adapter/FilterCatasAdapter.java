/*
 * Shows the names array as grid cells inflated from their layout, coloring the name at the
 * selected position with t_7 and the others with t_1. setmSelectPosition moves the highlight and
 * redraws; position 0 is selected at first.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.lol.R;

/** Grid of filter names with the selected one highlighted. */
public class FilterCatasAdapter extends BaseAdapter {
	private final Context mContext;
	private final String[] mNames;
	private int mSelectPosition = 0;

	public FilterCatasAdapter(Context context, String[] names) {
		mContext = context;
		mNames = names;
	}

	public void setmSelectPosition(int selectPosition) {
		mSelectPosition = selectPosition;
		// Redraws the visible cells so the old highlight goes and the new one appears.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNames.length;
	}

	@Override
	public Object getItem(int position) {
		return mNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.match_catas_grid_cell_lua, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(mNames[position]);
		// The color is set on every bind because a recycled cell keeps its last color.
		name.setTextColor(mContext.getResources().getColor(position == mSelectPosition ? R.color.t_7 : R.color.t_1));
		return convertView;
	}
}
