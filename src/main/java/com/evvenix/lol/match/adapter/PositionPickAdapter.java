/*
 * Lists hero picks with a hero icon from assets, a pick count with a "次" suffix, and a win rate.
 * Each row view is tagged with its champion id so one shared click listener can tell which hero
 * was tapped. The listener is attached in the holder constructor, so setClickListener must come
 * before rows are created. setPickHeroData does not notify the adapter.
 */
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

public class PositionPickAdapter extends RecyclerView.Adapter<PositionPickAdapter.PositionPickViewHolder> {

    private Context mContext;
    private List<MatchAreaBpModel.PickModel> mPickHeroList;
    /**
     * Copied onto each row when its holder is built, so replacing it later does not affect holders
     * that already exist.
     */
    private View.OnClickListener mClickListener;
    
    
    public PositionPickAdapter(Context context) {
        mContext = context;
    }
    
    public void setPickHeroData(List<MatchAreaBpModel.PickModel> mPickHeroList) {
        this.mPickHeroList = mPickHeroList;
    }
    
    public void setClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
    }
    
    @Override
    public PositionPickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_area_position_pick, parent, false);
        PositionPickViewHolder vh = new PositionPickViewHolder(view);
        return vh;
    }
    
    @Override
    public void onBindViewHolder(PositionPickViewHolder holder, int position) {
        MatchAreaBpModel.PickModel entry = mPickHeroList.get(position);
        if (entry != null) {
            String pickStr = entry.getPicks();
            // A null or empty pick count shows "--" instead of a number.
            if (TextUtils.isEmpty(pickStr)) {
                holder.mUsedTv.setText("--");
            } else {
                holder.mUsedTv.setText(pickStr + "次");
            }
            String rateStr = entry.getWinrate();
            if (TextUtils.isEmpty(rateStr)) {
                holder.mWinRateTv.setText("--");
            } else {
                holder.mWinRateTv.setText(rateStr);
            }
            String heroId = entry.getChampion_id();
            // The tag is set even when the id is empty, so a reused row never carries an earlier
            // hero's id.
            holder.itemView.setTag(heroId);
            if (!TextUtils.isEmpty(heroId)) {
                // The icon is updated only when the id maps to a non-empty icon name. Otherwise a
                // reused row keeps the icon from its previous bind.
                Map<String, String> icons = HeroParse.getAllHeroIconMaps();
                if (icons != null) {
                    String icon = icons.get(heroId);
                    if (!TextUtils.isEmpty(icon)) {
                        Utils.loadImageFromAsset(icon, holder.mHeroIv, GlobalDefine.HeroIconPath);
                    }
                }
            }
        }
    }
    
    @Override
    public int getItemCount() {
        return mPickHeroList == null ? 0 : mPickHeroList.size();
    }
    
    
    /**
     * Non-static, so its constructor can read the adapter's current mClickListener.
     */
    class PositionPickViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHeroIv;
        private TextView mUsedTv;
        private TextView mWinRateTv;
        
        public PositionPickViewHolder(View view) {
            super(view);
            mHeroIv = (ImageView) view.findViewById(R.id.position_pick_hero);
            mUsedTv = (TextView) view.findViewById(R.id.position_pick_times);
            mWinRateTv = (TextView) view.findViewById(R.id.position_pick_win);
            
            // A null listener at creation time leaves the row without click handling.
            view.setOnClickListener(mClickListener);
        }
    }
}
