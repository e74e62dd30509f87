/*
 * Shows a ranked list of players, each row with rank, avatar, name, tier and points. The caller
 * sets the list with setRankData, and getView binds each row. Ranks "1" to "3" get a medal image
 * in place of the number; other ranks get a styled number. Avatars load through Universal Image
 * Loader with one shared set of options. The tier text is reduced to a known level name taken from
 * a string-array resource.
 */
package com.evvenix.lol.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.model.ValuableUserModle;
import com.pelrodex.base.util.TypefaceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserRankListAdapter extends LolBaseAdapter {
    private String mCondition = "0";
    private Context mContext;
    /**
     * Known level names from R.array.lol_tgp_level, loaded once in the constructor.
     * filterLevelName searches them in array order.
     */
    private String[] mGameLevels;
    private LayoutInflater mInflater;
    private List<ValuableUserModle> mRankList;
    /**
     * Built once and reused for every avatar. It caches in memory and on disk, follows EXIF
     * orientation, and decodes to RGB_565, which uses half the memory per pixel of ARGB_8888. It
     * shows a placeholder while loading.
     */
    private DisplayImageOptions mUserAvaterOptions;

    public UserRankListAdapter(Context context, String condition) {
        this.mContext = context;
        this.mCondition = condition;
        this.mGameLevels = this.mContext.getResources().getStringArray(R.array.lol_tgp_level);
        this.mInflater = LayoutInflater.from(context);
        this.mUserAvaterOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).showImageOnLoading(R.drawable.global_grid_cell_default).build();
    }

    public void setRankData(List<ValuableUserModle> list) {
        // Stored without notifyDataSetChanged, so the caller must trigger the redraw. A null list
        // means no rows.
        this.mRankList = list;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position when no list is set, so callers cannot count on getting a
        // ValuableUserModle.
        return this.mRankList != null ? this.mRankList.get(position) : Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView nameTextView;
        TextView numTextView;
        LinearLayout oneLayoutView;
        TextView pointView;
        TextView positionView;
        LinearLayout twoLayoutView;
        ImageView urlView;
    }

    @Override
    @TargetApi(16)
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.more_user_rank_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.numTextView = (TextView) convertView.findViewById(R.id.num);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.urlView = (ImageView) convertView.findViewById(R.id.user_url);
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.user_position);
            viewHolder.pointView = (TextView) convertView.findViewById(R.id.user_point);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ValuableUserModle valuaUser = this.mRankList.get(position);
        if (valuaUser != null) {
            // Theme colors are re-applied on each bind because rows are recycled across theme
            // switches. The background and divider views are not in the holder, so they are looked
            // up by id each time.
            OnThemeChange(viewHolder, convertView);
            String num = valuaUser.getRank();
            // Cleared first so that a recycled row does not keep a previous medal span or number.
            viewHolder.numTextView.setText("");
            if ("1".equals(num)) {
                ImageSpan span = new ImageSpan(this.mContext, BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.rankfirst_l));
                // The span covers the whole four-character placeholder "icon", from 0 to 4, so
                // only the medal image is shown.
                SpannableString spanString = new SpannableString("icon");
                spanString.setSpan(span, 0, 4, 33);
                viewHolder.numTextView.setText(spanString);
            } else if ("2".equals(num)) {
                ImageSpan span2 = new ImageSpan(this.mContext, BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.ranksecond_l));
                SpannableString spanString2 = new SpannableString("icon");
                spanString2.setSpan(span2, 0, 4, 33);
                viewHolder.numTextView.setText(spanString2);
            } else if ("3".equals(num)) {
                ImageSpan span3 = new ImageSpan(this.mContext, BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.rankthird_l));
                SpannableString spanString3 = new SpannableString("icon");
                spanString3.setSpan(span3, 0, 4, 33);
                viewHolder.numTextView.setText(spanString3);
            } else {
                // Ranks past three are plain text, drawn in the rank typeface with a day or night
                // color chosen here.
                viewHolder.numTextView.setTypeface(TypefaceUtils.getRankTypeface(this.mContext));
                if (ThemeUtil.isNight()) {
                    viewHolder.numTextView.setTextColor(this.mContext.getResources().getColor(R.color.t_3_night));
                } else {
                    viewHolder.numTextView.setTextColor(this.mContext.getResources().getColor(R.color.t_3));
                }
                viewHolder.numTextView.setText(num);
            }
            // The avatar loads asynchronously, and the placeholder from mUserAvaterOptions shows
            // until it arrives.
            ImageLoader.getInstance().displayImage(valuaUser.getAvatar_url(), viewHolder.urlView, this.mUserAvaterOptions);
            viewHolder.nameTextView.setText(valuaUser.getUsername());
            viewHolder.positionView.setText(filterLevelName(valuaUser.getTierQueue()));
            viewHolder.pointView.setText(valuaUser.getWin_point());
        }
        return convertView;
    }

    private void OnThemeChange(ViewHolder viewHolder, View view) {
        ThemeUtil.setBackGroundColor(R.attr.bg_list_item, view.findViewById(R.id.share_content_layout));
        ThemeUtil.setTextColor(R.attr.t_3, viewHolder.numTextView);
        ThemeUtil.setTextColor(R.attr.t_3, viewHolder.nameTextView);
        ThemeUtil.setTextColor(R.attr.t_18, viewHolder.positionView);
        ThemeUtil.setTextColor(R.attr.t_3, viewHolder.pointView);
        ThemeUtil.setBackGroundColor(R.attr.l_2, view.findViewById(R.id.view1));
    }

    /**
     * Returns the first level name contained in the tier text, or "" if none matches, and null or
     * empty input also gives "". The raw text passes through only when mGameLevels is null. Array
     * order decides ties: with names ordered "A" then "AB", the tier "AB2" returns "A".
     */
    private String filterLevelName(String level) {
        String levelName = "";
        if (!TextUtils.isEmpty(level)) {
            if (this.mGameLevels != null) {
                for (int i = 0; i < this.mGameLevels.length; i++) {
                    levelName = this.mGameLevels[i];
                    if (level.contains(levelName)) {
                        return levelName;
                    }
                }
                return "";
            }
            levelName = level;
        }
        return levelName;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never called on it.
        return this.mRankList == null ? 0 : this.mRankList.size();
    }
}
