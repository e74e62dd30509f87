/*
 * Renders a ranked list of hero players, one row per HeroDataListEntity.DataEntity supplied
 * through BaseRecyclerAdapter. Each bind applies theme colours and then fills the rank cell: a
 * medal image for the first three rows, a themed number for the rest. It also shows a name built
 * from username and area, loads the avatar through ImageLoader, and colours the proficiency value
 * inside its formatted sentence.
 */
package com.evvenix.lol.ui.adapter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.enitity.HeroDataListEntity;
import com.evvenix.module.guess.util.FontBuild;
import com.evvenix.toolbox.FontUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HeroDataRankListAdapter extends BaseRecyclerAdapter<HeroDataListEntity.DataEntity, HeroDataRankListAdapter.ViewHolder> {

    public HeroDataRankListAdapter(List<HeroDataListEntity.DataEntity> entities) {
        super(entities);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_hero_list, parent, false));
    }

    /**
     * Rank comes from list position, not from the entity: position 0 becomes "1" and gets the
     * first medal, while position 3 becomes "4" and is drawn as plain text.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class bind runs first, before any row-specific views are touched.
        super.onBindViewHolder(holder, position);
        ThemeUtil.setTextColor(R.attr.t_3, holder.name);
        ThemeUtil.setBackGroundColor(R.attr.l_3, holder.background);
        HeroDataListEntity.DataEntity entity = getItem(position);
        // Clears whatever rank text or image span a recycled row still holds before one of the
        // branches sets the new one.
        holder.rank.setText("");
        String positionNew = String.valueOf(position + 1);
        if ("1".equals(positionNew)) {
            Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.rankfirst_l);
            ImageSpan imgSpan = new ImageSpan(getContext(), bmp);
            String iconStr = "icon";
            // The four characters of "icon" are fully covered by the ImageSpan from 0 to 4, so the
            // row shows only the medal bitmap; the span end must match the string length.
            SpannableString spanString = new SpannableString(iconStr);
            spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rank.setText(spanString);

        } else if ("2".equals(positionNew)) {
            Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ranksecond_l);
            ImageSpan imgSpan = new ImageSpan(getContext(), bmp);
            String iconStr = "icon";
            SpannableString spanString = new SpannableString(iconStr);
            spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rank.setText(spanString);

        } else if ("3".equals(positionNew)) {
            Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.rankthird_l);
            ImageSpan imgSpan = new ImageSpan(getContext(), bmp);
            String iconStr = "icon";
            SpannableString spanString = new SpannableString(iconStr);
            spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rank.setText(spanString);
        } else {
            // Rows from the fourth on get a custom typeface and a night or day text colour chosen
            // at bind time.
            holder.rank.setTypeface(FontUitl.getFontTypeface(getContext()));
            if (ThemeUtil.isNight()) {
                holder.rank.setTextColor(getContext().getResources().getColor(R.color.t_3_night));
            } else {
                holder.rank.setTextColor(getContext().getResources().getColor(R.color.t_3));
            }
            holder.rank.setText(positionNew);
        }
        // Username and area name fill the two arguments of a string resource.
        holder.name.setText(holder.itemView.getResources().getString(R.string.text_hero_detail_name, entity.getUsername(), entity.getArea_name()));
        ImageLoader.getInstance().displayImage(entity.getAvatar_url(), holder.head, GlobalDefine.heroAvatarOption);
        SpannableString text = null;
        // The highlight colour comes from the night or day palette, using the same check as the
        // rank colour.
        int dataColorId = ThemeUtil.isNight() ? holder.itemView.getResources().getColor(R.color.t_18_night)
                : holder.itemView.getResources().getColor(R.color.t_18);
        // The proficiency number is formatted into its sentence, then the same number, as text, is
        // passed to FontBuild together with the highlight colour.
        text = FontBuild.build(holder.itemView.getResources().getString(R.string.text_hero_detail_proficiency, entity.getProficiency()))
                .setFontColor(dataColorId, String.valueOf(entity.getProficiency()))
                .create();
        holder.proficiency.setText(text);
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView name;
        private TextView rank;
        private ImageView head;
        private TextView proficiency;
        private View background;


        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            rank = (TextView) view.findViewById(R.id.rank_num);
            head = (ImageView) view.findViewById(R.id.head);
            proficiency = (TextView) view.findViewById(R.id.proficiency);
            background = view.findViewById(R.id.view1);
        }
    }

}
