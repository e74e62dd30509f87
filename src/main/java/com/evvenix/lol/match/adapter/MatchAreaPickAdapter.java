package com.evvenix.lol.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.match.model.MatchAreaBpModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * Shows picked heroes as grid cells with an icon, a use count and a win rate, each filled into the
 * area_bp_used and area_bp_win format strings. Binding puts the champion id in the item view's tag
 * and loads the icon from assets through HeroParse's id-to-icon map. At most 18 items are shown
 * unless showAll is set, as PickAllActivity does. The click listener is copied into each holder at
 * creation, so setClickListener must come before the adapter is attached.
 */
public class MatchAreaPickAdapter extends
		RecyclerView.Adapter<MatchAreaPickAdapter.PickViewHolder> {

	private List<MatchAreaBpModel.PickModel> mPickHeroList;
	private boolean mShowAll = false;
	private Context mContext;
	private View.OnClickListener mClickListener;

	public MatchAreaPickAdapter(Context context, boolean showAll) {
		mContext = context;
		mShowAll = showAll;
	}

	public void setPickHeroData(List<MatchAreaBpModel.PickModel> pickList) {
		mPickHeroList = pickList;
	}

    public void setClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

	@Override
	public PickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(
				R.layout.item_match_area_pick, null);
		return new PickViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(PickViewHolder holder, int position) {
		MatchAreaBpModel.PickModel pickModel = mPickHeroList.get(position);

		if(pickModel != null) {

			String pickTimes = pickModel.getPicks();
			if(TextUtils.isEmpty(pickTimes)) {
				// "--" goes into the same format string, so the label text stays and only the
				// value is replaced.
				holder.mUsedTv.setText(String.format(mContext.getResources().getString(R.string.area_bp_used), "--"));
			} else {
				holder.mUsedTv.setText(String.format(mContext.getResources().getString(R.string.area_bp_used), pickTimes));
			}

			String pickWinRateTimes = pickModel.getWinrate();
			if(TextUtils.isEmpty(pickWinRateTimes)) {
				// Same fallback for the win rate: an empty value shows "--" inside the area_bp_win
				// label.
				holder.mWinRateTv.setText(String.format(mContext.getResources().getString(R.string.area_bp_win), "--"));
			} else {
				holder.mWinRateTv.setText(String.format(mContext.getResources().getString(R.string.area_bp_win), pickWinRateTimes));
			}

			String heroIcon = pickModel.getChampion_id();
            // Set before the empty check, so every bound row carries its own id (possibly empty)
            // rather than a recycled one.
            holder.itemView.setTag(heroIcon);

			if(!TextUtils.isEmpty(heroIcon)) {
				// If the map is null or has no URL for this id, no icon is loaded.
				Map<String, String> heroIconMaps = HeroParse.getAllHeroIconMaps();
				if(heroIconMaps != null) {
					String iconUrl = heroIconMaps.get(heroIcon);
					if(!TextUtils.isEmpty(iconUrl)) {
						Utils.loadImageFromAsset(iconUrl, holder.mHeroIv, GlobalDefine.HeroIconPath);
					}
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		if(mPickHeroList == null) {
			return 0;
		} else if(mShowAll) {
			return mPickHeroList.size();
		}

		// Caps the grid: 25 picks show 18 cells, and 12 picks show all 12.
		return mPickHeroList.size() < 18 ? mPickHeroList.size() : 18;
	}

	class PickViewHolder extends RecyclerView.ViewHolder {

		private ImageView mHeroIv;
		private TextView mUsedTv;
		private TextView mWinRateTv;

		public PickViewHolder(View itemView) {
			super(itemView);

			mHeroIv = (ImageView) itemView.findViewById(R.id.pick_hero_img);
			mUsedTv = (TextView) itemView.findViewById(R.id.pick_hero_all);
			mWinRateTv = (TextView) itemView.findViewById(R.id.pick_hero_win);

			// Uses the listener set before this holder was created; setClickListener afterwards
			// does not reach existing holders.
			itemView.setOnClickListener(mClickListener);
		}
	}
}
