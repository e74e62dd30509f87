/*
 * Lists a user's fans, one row each with avatar, nickname, an optional sex-and-age badge and one
 * or two lines of game profile text. The adapter is also the list's item-click listener: it opens
 * PersonalHomePageActivity with the chosen user's id in a Bundle. The click handler subtracts one
 * from the position, so it expects one row ahead of the fan data.
 */
package com.evvenix.lol.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.UserFanListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;
import com.evvenix.lol.ui.user.PersonalHomePageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FansAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	private final Activity mContext;

	private ArrayList<UserFanListModel.UserItemModel> fanList;

	public FansAdapter(Activity context, ArrayList<UserFanListModel.UserItemModel> fanList) {
		this.fanList = fanList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Needs a non-null fanList, although getItem checks for null.
		return fanList.size();
	}

	@Override
	public UserFanListModel.UserItemModel getItem(int position) {
		return (fanList != null && fanList.size() > position) ? fanList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0; onItemClick works from the position, not the id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with the parent and false gives the row the parent's layout params without
			// attaching it.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.user_cell, parent, false);

			holder.tvName = (TextView) convertView.findViewById(R.id.user_nickname);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.user_head);
			holder.saLayout = (LinearLayout) convertView.findViewById(R.id.user_sex_age_layout);
			holder.sexIV = (ImageView) convertView.findViewById(R.id.user_sex);
			holder.ageTV = (TextView) convertView.findViewById(R.id.user_age);
			holder.info1TV = (TextView) convertView.findViewById(R.id.info1);
			holder.info2TV = (TextView) convertView.findViewById(R.id.info2);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserFanListModel.UserItemModel user = getItem(position);
		if (user != null) {
			holder.tvName.setText(user.getNickname());
			ImageLoader.getInstance().displayImage(user.getAvatar_small(),
					holder.ivAvatar, GlobalDefine.avatarImageOption);

			// Sex codes 1 and 2 each pick an icon and background pair and show the age. Any other
			// value hides the whole badge.
			if (user.getSex() == 1) {
				holder.saLayout.setVisibility(View.VISIBLE);
				holder.sexIV.setImageResource(R.drawable.male_white);
				holder.saLayout.setBackgroundResource(R.drawable.fan_sex_bg_m);
				holder.ageTV.setText(user.getAge());
			} else if (user.getSex() == 2) {
				holder.saLayout.setVisibility(View.VISIBLE);
				holder.sexIV.setImageResource(R.drawable.female_white);
				holder.saLayout.setBackgroundResource(R.drawable.fan_sex_bg_w);
				holder.ageTV.setText(user.getAge());
			} else {
				holder.saLayout.setVisibility(View.GONE);
			}
			
			// Assumes getUser_lol_info() is non-null. Without a summoner, the second line is
			// hidden and the first shows a fixed notice text.
			if (TextUtils.isEmpty(user.getUser_lol_info().getSummoner())) {
				holder.info2TV.setVisibility(View.GONE);
				holder.info1TV.setText("游戏资料未绑定");
			} else {
				String summoner = user.getUser_lol_info().getSummoner();
				String area = user.getUser_lol_info().getArea();
				// Summoner and area are joined with two spaces.
				holder.info1TV.setText(summoner + "  " + area);
				
				// The second line gets text only from zdl when it is non-empty and not "0". For
				// example, "1234" gives "战斗力 1234" followed by two spaces. If nothing was
				// appended, the line is hidden.
				StringBuilder info2 = new StringBuilder();
				String zdl = user.getUser_lol_info().getZdl();
				if (!TextUtils.isEmpty(zdl) && !zdl.equals("0")) {
					info2.append("战斗力 ").append(zdl);
					info2.append("  ");
				}
				String rank = MatchRecondConstant.getDuan2(user.getUser_lol_info().getRank(), user.getUser_lol_info().getTier());
				if (!TextUtils.isEmpty(rank)) {
				}
				if (info2.length() != 0) {
					holder.info2TV.setVisibility(View.VISIBLE);
					holder.info2TV.setText(info2.toString());
				} else {
					holder.info2TV.setVisibility(View.GONE);
				}
			}
			
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView tvName;
		public ImageView ivAvatar;
		public LinearLayout saLayout;
		public ImageView sexIV;
		public TextView ageTV;
		public TextView info1TV;
		public TextView info2TV;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored and position n maps to fan n-1. For example, with 3 fans,
		// positions 1 to 3 open fans 0 to 2, and position 4 is ignored.
		if (position <= 0 || position > fanList.size()) {
			return;
		}
		Bundle b = new Bundle();
		if (getItem(position-1) != null) {
			b.putString("userid", getItem(position-1).getUserid());
		}
		ActivityNavigator.next(mContext, PersonalHomePageActivity.class, b,-1);
	}
}
