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
 * Shows banned heroes as grid cells, each with an icon and a ban count. Binding puts the champion
 * id in the item view's tag, looks that id up in HeroParse's id-to-icon map and loads the icon
 * from assets. Unless the adapter is built with showAll, at most 24 items are shown. The click
 * listener is copied into each holder when it is created, so setClickListener has to be called
 * before the RecyclerView creates holders.
 */
public class MatchAreaBanAdapter extends RecyclerView.Adapter<MatchAreaBanAdapter.BanViewHolder> {

	private List<MatchAreaBpModel.BanModel> mBanHeroList;
	private boolean mShowAll = false;
	private View.OnClickListener mClickListener;
	private Context mContext;

	public MatchAreaBanAdapter(Context context, boolean showAll) {
		mContext = context;
		mShowAll = showAll;
	}

	public void setBanHeroData(List<MatchAreaBpModel.BanModel> banList) {
		mBanHeroList = banList;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.mClickListener = clickListener;
	}

	@Override
	public BanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_match_area_ban, null);
		return new BanViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(BanViewHolder holder, int position) {
		MatchAreaBpModel.BanModel banModel = mBanHeroList.get(position);
		if(banModel != null) {

			String banTimes = banModel.getNum();
			// An empty count shows "--"; otherwise the count is followed by 次.
			if(TextUtils.isEmpty(banTimes)) {
				holder.mBanTv.setText("--");
			} else {
				holder.mBanTv.setText(banTimes + "次");
			}

			String banIcon = banModel.getChampion_id();
			// The tag is set before the icon checks, so every bound row carries its own id, even a
			// null one, replacing the tag a recycled view held before.
			holder.itemView.setTag(banIcon);
			if(!TextUtils.isEmpty(banIcon)) {
				Map<String, String> heroIconMaps = HeroParse.getAllHeroIconMaps();
				// If the icon map or its entry is missing, no image is loaded for this row.
				if(heroIconMaps != null) {
					String iconUrl = heroIconMaps.get(banIcon);
					if(!TextUtils.isEmpty(iconUrl)) {
						Utils.loadImageFromAsset(iconUrl, holder.mHeroIv, GlobalDefine.HeroIconPath);
					}
				}
			}
		}

	}

	@Override
	public int getItemCount() {
		if(mBanHeroList == null) {
			return 0;
		} else if(mShowAll) {
			return mBanHeroList.size();
		}

		// Caps the list: 30 bans show 24 cells, while 10 bans show all 10.
		return mBanHeroList.size() < 24 ? mBanHeroList.size() : 24;
	}

	class BanViewHolder extends RecyclerView.ViewHolder {

		private ImageView mHeroIv;
		private TextView mBanTv;

		public BanViewHolder(View itemView) {
			super(itemView);

			mHeroIv = (ImageView) itemView.findViewById(R.id.ban_hero_icon);
			mBanTv = (TextView) itemView.findViewById(R.id.ban_times);

			// Reads mClickListener at construction time; a later setClickListener call only
			// affects holders created afterwards.
			itemView.setOnClickListener(mClickListener);
		}

	}
}
