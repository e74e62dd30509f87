/*
 * Renders a list of star entries as rows that each hold one text view with the star's name. A row
 * whose live status is "1" gets the t7 background and text color, and any other status, including
 * null, gets t8. Inflated rows keep a ViewHolder in their tag, so a recycled view skips the layout
 * lookup.
 */
package com.evvenix.videoLive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.videoLive.R;
import com.evvenix.videoLive.bean.StarsListDetailBean;

import java.util.List;

public class RoomsPopuAdapter extends BaseAdapter {

	private Context mContext;

	private List<StarsListDetailBean> mStarsList;

	public RoomsPopuAdapter(Context con, List<StarsListDetailBean> stars) {
		this.mContext = con;
		this.mStarsList = stars;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to index into it.
		return mStarsList == null ? 0 : mStarsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the bean, so callers must read the row's data
		// from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rooms_popu_item, null);
			holder.starNameTv = (TextView) convertView.findViewById(R.id.popu_item_star_name);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries a holder, because every inflated row gets its tag set
			// above.
			holder = (ViewHolder) convertView.getTag();
		}
		StarsListDetailBean starDetail = mStarsList.get(position);
		// A null entry leaves the recycled row showing its previous name and colors.
		if (starDetail != null) {
			holder.starNameTv.setText(starDetail.getName());
			if ("1".equals(starDetail.getLive_status())) {
				holder.starNameTv.setBackgroundResource(R.drawable.text_t7_bg);
				if (mContext != null) {
					ThemeUtil.setTextColor(R.attr.t_7, holder.starNameTv);
				}
			} else {
				ThemeUtil.setBackGroundResource(R.drawable.text_t8_bg, holder.starNameTv);
				if (mContext != null) {
					ThemeUtil.setTextColor(R.attr.t_8, holder.starNameTv);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {

		TextView starNameTv;
	}
}
