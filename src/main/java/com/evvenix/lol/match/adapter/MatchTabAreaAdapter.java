/*
 * Turns a list of season sections, each holding tournaments, into a pinned-header list: one header
 * per section showing the season text, then one row per tournament. The count methods and getItem
 * treat a null list, a section past the end or a null section entry as empty. getItemView does no
 * such checks and relies on the list view asking only for positions within getCountForSection.
 * Rows are recycled through a ViewHolder kept in the view tag, and setData fills every field on
 * each bind.
 */
package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.match.model.MatchAreaListModel;
import com.evvenix.support.lib.pinnedheaderlistview.SectionedBaseAdapter;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchTabAreaAdapter extends SectionedBaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so changes to the caller's list show up on the next count or bind call.
	 */
	private List<MatchAreaListModel> matchListBean;


	public MatchTabAreaAdapter(List<MatchAreaListModel> list, Context mContext) {
		this.matchListBean = list;
		this.mContext = mContext;
	}

	@Override
	public Object getItem(int section, int position) {
		List<MatchAreaListModel.Tournament> list = null;
		if (matchListBean != null && matchListBean.size() > section) {
			MatchAreaListModel temp = matchListBean.get(section);
			if (temp != null) {
				list = temp.getTournaments();
			}
		}

		// A position past the end of the tournament list, or a missing list, yields null rather
		// than an exception.
		return list != null && list.size() > position ? list.get(position) : null;
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is only the index within its section, so rows at the same index in different
		// sections share an id.
		return position;
	}

	@Override
	public int getSectionCount() {
		return matchListBean != null ? matchListBean.size() : 0;
	}

	@Override
	public int getCountForSection(int section) {
		List<MatchAreaListModel.Tournament> list = null;
		if (matchListBean != null && matchListBean.size() > section) {
			MatchAreaListModel temp = matchListBean.get(section);
			if (temp != null) {
				list = temp.getTournaments();
			}
		}

		return list != null ? list.size() : 0;
	}

	/**
	 * The title id comes from com.evvenix.R, not the app R. Any failure, such as a null entry or
	 * a root that is not a RelativeLayout, yields an empty View so the header slot still gets a
	 * view.
	 */
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				LayoutInflater layoutInflater =
						(LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.match_list_header, parent, false);
			}
			((TextView) ((RelativeLayout) convertView).findViewById(com.evvenix.R.id.title)).setText(matchListBean.get(section).getSeason());
		} catch (Exception e) {
			convertView = new View(mContext);
		}
		return convertView;
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Unlike getItem, this does no null or range checks, so the section and position must be
		// valid.
		final MatchAreaListModel.Tournament tournament = (MatchAreaListModel.Tournament) this.matchListBean.get(section).getTournaments()
				.get(position);
		if (convertView == null) {
			// 恢复布局并取得控件
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_tab_area, parent, false);
			holder.imgArea = (ImageView) convertView.findViewById(R.id.imgArea);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
			holder.tvGameNum = (TextView) convertView.findViewById(R.id.tvGameNum);
			holder.tvAverageTime = (TextView) convertView.findViewById(R.id.tvAverageTime);
			holder.tvAverageKill = (TextView) convertView.findViewById(R.id.tvAverageKill);
			holder.tvFirstTime = (TextView) convertView.findViewById(R.id.tvFirstTime);
			holder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
			// The holder is stored in the tag so a recycled row skips the eight findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, tournament);
		return convertView;
	}

	private void setData(ViewHolder holder, MatchAreaListModel.Tournament tournament) {
		Glide.with(mContext).load(tournament.getLogo()).into(holder.imgArea);
		holder.tvName.setText(tournament.getTournament_name());
		// Region, match count and averages are shown with fixed Chinese text around the raw model
		// values.
		holder.tvArea.setText(tournament.getRegion_name() + "地区");
		holder.tvGameNum.setText("共" + tournament.getTotal_matches_num() + "场比赛");
		holder.tvAverageTime.setText("均长" + tournament.getAvg_game_time());
		holder.tvAverageKill.setText("场均击杀" + tournament.getAvg_kills_game());
		// Appending "000" turns a seconds count into milliseconds as text, e.g. 1500000000 becomes
		// "1500000000000". A null value becomes "null000", which makes millisToYearMD throw
		// NumberFormatException.
		holder.tvFirstTime.setText("首场：" + millisToYearMD(tournament.getFirst_game_time() + "000"));
		holder.tvEndTime.setText("末场：" + millisToYearMD(tournament.getLast_game_time() + "000"));
	}

	/**
	 * Parses a decimal string as epoch milliseconds and formats only the month and day, in the
	 * default locale and time zone. The result has no year. A new formatter is made on each call,
	 * so no formatter state is shared between calls.
	 */
	public static String millisToYearMD(String s) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		long lt = new Long(s);
		Date date = new Date(lt);
		String res = format.format(date);
		return res;
	}

	public class ViewHolder {
		public ImageView imgArea;
		public TextView tvName;
		public TextView tvArea;
		public TextView tvGameNum;
		public TextView tvAverageTime;
		public TextView tvAverageKill;
		public TextView tvFirstTime;
		public TextView tvEndTime;
	}
}
